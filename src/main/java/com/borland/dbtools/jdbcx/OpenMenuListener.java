/*
 * Forwards every Open menu action it receives to openNode on the JdbcFrame given at construction,
 * passing the event through unchanged.
 */
package com.borland.dbtools.jdbcx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Open adapter; connects the selected database.
 */
class OpenMenuListener implements ActionListener {
  JdbcFrame adaptee;

  OpenMenuListener(JdbcFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.openNode(e);
  }
}
