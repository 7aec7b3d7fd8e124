package com.borland.dbtools.jdbcx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * New adapter; starts a new database URL.
 */
class NewMenuListener implements ActionListener {
  JdbcFrame adaptee;

  NewMenuListener(JdbcFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.newNode(e);
  }
}
