package com.borland.dbtools.dsx;

import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

/**
 * The stores opened last, newest first, kept in a properties file in the user's home folder.
 */
class MruList {
  static int maxMruSize = DataStoreExplorerFrame.maxRecentFiles;

  private static final String FILE_NAME = ".dsx-recent.properties";
  private Vector files = new Vector();

  void load() {
    Properties properties = new Properties();
    ConfigRegistry.read(ConfigRegistry.getUserFile(FILE_NAME), properties);
    files.removeAllElements();
    for (int i = 0; i < maxMruSize && properties.getProperty("file." + i) != null; i++) {
      files.addElement(properties.getProperty("file." + i));
    }
  }

  void save() throws IOException {
    Properties properties = new Properties();
    for (int i = 0; i < files.size(); i++) {
      properties.setProperty("file." + i, getFile(i));
    }
    ConfigRegistry.write(ConfigRegistry.getUserFile(FILE_NAME), properties);
  }

  /**
   * Moves the name to the top, dropping the oldest beyond maxMruSize.
   */
  void add(String fileName) {
    files.removeElement(fileName);
    files.insertElementAt(fileName, 0);
    if (files.size() > maxMruSize) {
      files.setSize(maxMruSize);
    }
  }

  int size() {
    return files.size();
  }

  String getFile(int i) {
    return (String)files.elementAt(i);
  }
}
