/*
 * Forwards each action it receives to toggleStatusbar on the JdbcFrame given at construction,
 * passing the event through unchanged.
 */
package com.borland.dbtools.jdbcx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows or hides the status bar.
 */
class StatusbarToggleListener implements ActionListener {
  JdbcFrame adaptee;

  StatusbarToggleListener(JdbcFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.toggleStatusbar(e);
  }
}
