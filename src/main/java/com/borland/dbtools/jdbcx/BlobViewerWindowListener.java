package com.borland.dbtools.jdbcx;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Unchecks View | Blob Explorer when the blob viewer window is closed by the user.
 */
class BlobViewerWindowListener extends WindowAdapter {
  JdbcFrame adaptee;

  BlobViewerWindowListener(JdbcFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e) {
    adaptee.deselectBlobExplorer();
  }
}
