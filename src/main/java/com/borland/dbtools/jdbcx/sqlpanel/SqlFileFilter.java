/*
 * Limits the SQL panel's file chooser to directories and to files whose names end in ".sql",
 * checked without regard to case.
 */
package com.borland.dbtools.jdbcx.sqlpanel;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class SqlFileFilter extends FileFilter {
  public String getDescription () {return Res.bundle.getString(13); }

  /**
   * Directories are accepted so the user can still browse into folders.
   */
  public boolean accept(File f) {
    //Accept directories and .sql files
    return (f.isDirectory() || f.toString().toLowerCase().endsWith(".sql"));
  }
}
