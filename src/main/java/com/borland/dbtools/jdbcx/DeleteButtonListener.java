/*
 * Forwards every Delete action it receives to handleDelete on the JdbcFrame given at construction,
 * passing the event unchanged.
 */
package com.borland.dbtools.jdbcx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toolbar Delete button adapter.
 */
class DeleteButtonListener implements ActionListener {
  JdbcFrame adaptee;

  DeleteButtonListener(JdbcFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.handleDelete(e);
  }
}
