/*
 * Forwards every Cancel action it receives to handleCancel on the JdbcFrame given at construction,
 * passing the event unchanged.
 */
package com.borland.dbtools.jdbcx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toolbar Cancel button adapter.
 */
class CancelButtonListener implements ActionListener {
  JdbcFrame adaptee;

  CancelButtonListener(JdbcFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.handleCancel(e);
  }
}
