// Stand-in for the maker's MetaData (com.borland.dx.sql.metadata): getURLs lists the ODBC data
// source names of the ODBC ini files ($ODBCINI, ~/.odbc.ini, /etc/odbc.ini) as jdbc:odbc:NAME.
package com.borland.dx.sql.metadata;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

public class MetaData {
  public static Enumeration<String> getURLs() {
    Set<String> urls = new LinkedHashSet<>();
    String[] files = {System.getenv("ODBCINI"), System.getProperty("user.home") + "/.odbc.ini", "/etc/odbc.ini"};
    for (String f : files) {
      Path p = f == null ? null : Paths.get(f);
      if (p == null || !Files.isReadable(p))
        continue;
      try {
        String section = "";
        for (String line : Files.readAllLines(p)) {
          line = line.trim();
          if (line.startsWith("[") && line.endsWith("]")) {
            section = line.substring(1, line.length() - 1).trim();
            if (!section.equalsIgnoreCase("ODBC Data Sources") && !section.equalsIgnoreCase("ODBC"))
              urls.add("jdbc:odbc:" + section);
          } else if (section.equalsIgnoreCase("ODBC Data Sources") && line.indexOf('=') > 0
              && !line.startsWith(";") && !line.startsWith("#")) {
            urls.add("jdbc:odbc:" + line.substring(0, line.indexOf('=')).trim());
          }
        }
      } catch (IOException | RuntimeException e) {
        // an unreadable file adds no names
      }
    }
    return java.util.Collections.enumeration(urls);
  }
}
