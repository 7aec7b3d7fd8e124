package com.borland.dbtools.jdbcx.dialogs;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and database files (*.gdb) in the chooser of the *.gdb URL builder.
 */
class InterbaseFileFilter extends FileFilter {
  public String getDescription() {
    return Res.bundle.getString(13);
  }

  public boolean accept(File file) {
    return file.isDirectory() || file.getName().toLowerCase().endsWith(".gdb");
  }
}
