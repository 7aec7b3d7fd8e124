// Stand-in for the maker's StatementTokenizer (com.borland.dx.util): splits an SQL script into
// its statements at each ';' outside quotes and comments. nextToken gives the next non-empty
// statement, trimmed, or null at the end.
package com.borland.dx.util;

import com.borland.dx.sql.dataset.Database;

public class StatementTokenizer {
  private String sql = "";
  private int pos;

  public void setSQLString(String sql) {
    this.sql = sql == null ? "" : sql;
    pos = 0;
  }

  /** The statements are split the same way for every database. */
  public void setDatabase(Database database) {}

  public String nextToken() {
    while (pos < sql.length()) {
      int start = pos;
      char quote = 0;
      for (; pos < sql.length(); pos++) {
        char c = sql.charAt(pos);
        if (quote != 0) {
          if (c == quote)
            quote = 0;
        } else if (c == '\'' || c == '"') {
          quote = c;
        } else if (sql.startsWith("--", pos)) {
          int end = sql.indexOf('\n', pos);
          pos = end < 0 ? sql.length() - 1 : end;
        } else if (sql.startsWith("/*", pos)) {
          int end = sql.indexOf("*/", pos + 2);
          pos = end < 0 ? sql.length() - 1 : end + 1;
        } else if (c == ';') {
          break;
        }
      }
      String s = sql.substring(start, Math.min(pos, sql.length())).trim();
      pos++;
      if (s.length() > 0)
        return s;
    }
    return null;
  }
}
