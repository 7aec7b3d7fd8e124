package com.borland.dbtools.dsx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The explorer's settings: string values under dotted keys. The program registers its defaults in
 * code; loadPropertyFile then reads a ConfigRegistry.properties found beside the classes and the
 * user's own file, which override them. Values set after loading are the user's and are written
 * back by save.
 */
class ConfigRegistry {
  private static ConfigRegistry registry;

  /**
   * The user's settings file in the home folder.
   */
  static File getUserFile(String name) {
    return new File(System.getProperty("user.home"), name);
  }

  private Properties values = new Properties();
  private Properties userValues = new Properties();
  private boolean loaded;

  static synchronized ConfigRegistry getRegistry() {
    if (registry == null) {
      registry = new ConfigRegistry();
    }
    return registry;
  }

  String getString(String key, String dflt) {
    return values.getProperty(key, dflt);
  }

  void setString(String key, String value) {
    values.setProperty(key, value);
    if (loaded) {
      userValues.setProperty(key, value);
    }
  }

  int getInt(String key, int dflt) {
    try {
      return Integer.parseInt(getString(key, ""));
    } catch (NumberFormatException e) {
      return dflt;
    }
  }

  void setInt(String key, int value) {
    setString(key, String.valueOf(value));
  }

  /**
   * An unset key reads false.
   */
  boolean getBoolean(String key) {
    return Boolean.valueOf(getString(key, "false")).booleanValue();
  }

  void setBoolean(String key, boolean value) {
    setString(key, String.valueOf(value));
  }

  /**
   * The resource path of an image, relative to this package, or null.
   */
  String getImage(String key) {
    return getString(key, null);
  }

  void setImage(String key, String resourcePath) {
    setString(key, resourcePath);
  }

  /**
   * Reads the installed and then the user's settings over the registered defaults. Either file may
   * be missing.
   */
  void loadPropertyFile() {
    read(new File(DirectoryTreeControl.findPropertiesFile(getClass().getName())), values);
    userValues = new Properties();
    read(getUserFile(".dsx.properties"), userValues);
    values.putAll(userValues);
    loaded = true;
  }

  void save() throws IOException {
    write(getUserFile(".dsx.properties"), userValues);
  }

  static void read(File file, Properties properties) {
    if (file.isFile()) {
      try (InputStream in = new FileInputStream(file)) {
        properties.load(in);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  static void write(File file, Properties properties) throws IOException {
    try (OutputStream out = new FileOutputStream(file)) {
      properties.store(out, null);
    }
  }
}
