/*
 * Forwards each action it receives to toggleBlobViewer on the JdbcFrame given at construction,
 * passing the event through unchanged.
 */
package com.borland.dbtools.jdbcx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows or hides the blob viewer window.
 */
class BlobViewerToggleListener implements ActionListener {
  JdbcFrame adaptee;

  BlobViewerToggleListener(JdbcFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.toggleBlobViewer(e);
  }
}
