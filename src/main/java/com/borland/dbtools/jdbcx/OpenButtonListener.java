/*
 * Forwards every Open action it receives to handleOpen on the JdbcFrame given at construction,
 * passing the event unchanged.
 */
package com.borland.dbtools.jdbcx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toolbar Open button adapter.
 */
class OpenButtonListener implements ActionListener {
  JdbcFrame adaptee;

  OpenButtonListener(JdbcFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.handleOpen(e);
  }
}
