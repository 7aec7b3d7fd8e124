package com.borland.dbtools.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Versions of the jars and class folders the program runs from, as their manifests tell.
 */
class DbVersion
{
  /**
   * @return one {name, version} pair per class path entry; "Unknown" where no manifest gives a version
   */
  static String[][] getImplementationVersions()
  {
    ArrayList entries = new ArrayList();
    ClassLoader loader = DbVersion.class.getClassLoader();
    if (loader instanceof URLClassLoader) {
      // Started inside another program (such as a build tool) with a class loader of its own.
      URL[] urls = ((URLClassLoader)loader).getURLs();
      for (int i = 0; i < urls.length; i++) {
        entries.add(urls[i].getPath());
      }
    } else {
      String[] path = System.getProperty("java.class.path").split(File.pathSeparator);
      for (int i = 0; i < path.length; i++) {
        entries.add(path[i]);
      }
    }
    String[][] versions = new String[entries.size()][];
    for (int i = 0; i < versions.length; i++) {
      File file = new File((String)entries.get(i));
      String version = null;
      try {
        Manifest manifest = null;
        if (file.isDirectory()) {
          File mf = new File(file, JarFile.MANIFEST_NAME);
          if (mf.isFile()) {
            InputStream in = new FileInputStream(mf);
            try {
              manifest = new Manifest(in);
            } finally {
              in.close();
            }
          }
        } else if (file.isFile()) {
          JarFile jar = new JarFile(file);
          try {
            manifest = jar.getManifest();
          } finally {
            jar.close();
          }
        }
        if (manifest != null) {
          version = manifest.getMainAttributes().getValue("Implementation-Version");
        }
      } catch (java.io.IOException e) {
        // An unreadable entry is listed without a version.
      }
      versions[i] = new String[] { file.getName(), version == null ? Res.bundle.getString(43) : version };
    }
    return versions;
  }
}
