/*
 * Keeps one settings directory under the user's home and builds paths to files inside it.
 * initializeProperties must run first; before that settingsRoot is null, and string concatenation
 * turns it into a "null" path prefix.
 */
package com.borland.dbtools.common;

import java.io.File;

public class PropertyManager {
  private static String settingsRoot = null;

  public static String getSettingsUrl(String fileName) {
    return settingsRoot + File.separator + fileName;
  }

  public static void initializeProperties() {
    settingsRoot = System.getProperties().getProperty("user.home") + File.separator + ".jdatastore4";
    // mkdirs creates any missing parent directories, and its result is ignored, so an existing
    // directory is fine.
    new File(settingsRoot).mkdirs();
  }

  public static String getSettingsRootUrl() {
    return settingsRoot;
  }

}
