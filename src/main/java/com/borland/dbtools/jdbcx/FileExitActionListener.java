/*
 * Forwards every Exit action it receives to fileExit_actionPerformed on the JdbcFrame given at
 * construction, passing the event unchanged.
 */
package com.borland.dbtools.jdbcx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Exit adapter.
 */
class FileExitActionListener implements ActionListener {
  JdbcFrame adaptee;

  FileExitActionListener(JdbcFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.fileExit_actionPerformed(e);
  }
}
