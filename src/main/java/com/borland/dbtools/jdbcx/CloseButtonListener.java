/*
 * Forwards every Close action it receives to handleClose on the JdbcFrame given at construction,
 * passing the event unchanged.
 */
package com.borland.dbtools.jdbcx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toolbar Close button adapter.
 */
class CloseButtonListener implements ActionListener {
  JdbcFrame adaptee;

  CloseButtonListener(JdbcFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.handleClose(e);
  }
}
