/*
 * Forwards a menu action to the frame's createTable, which runs the create-table dialog for the
 * selected node.
 */
package com.borland.dbtools.jdbcx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateTableListener implements ActionListener {
  JdbcFrame adaptee;

  CreateTableListener(JdbcFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.createTable(e);
  }
}
