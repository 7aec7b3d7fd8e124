/*
 * Forwards a menu action to the frame's deleteNode, which asks the selected tree node to delete
 * itself.
 */
package com.borland.dbtools.jdbcx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteMenuListener implements ActionListener {
  JdbcFrame adaptee;

  DeleteMenuListener(JdbcFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.deleteNode(e);
  }
}
