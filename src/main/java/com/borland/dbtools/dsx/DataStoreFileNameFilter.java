package com.borland.dbtools.dsx;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts a store's file and its companion files by name prefix: the store's name without its
 * extension and an underscore, followed by a suffix with no extension (x_STATUS_0000000000 for
 * x.jds). Other stores and files that merely share the prefix, as x_old.jds, are not accepted.
 */
class DataStoreFileNameFilter implements FilenameFilter {
  private final String fileName;
  private final String prefix;

  public boolean accept(File dir, String name) {
    return name.equals(fileName)
        || name.startsWith(prefix) && name.indexOf('.', prefix.length()) < 0;
  }

  DataStoreFileNameFilter(String fileName) {
    this.fileName = fileName;
    int dot = fileName.lastIndexOf('.');
    prefix = (dot < 0 ? fileName : fileName.substring(0, dot)) + "_";
  }
}
