/*
 * Forwards a menu action to the frame's closeNode, which closes the selected node and updates
 * menus.
 */
package com.borland.dbtools.jdbcx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseMenuListener implements ActionListener {
  JdbcFrame adaptee;

  CloseMenuListener(JdbcFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.closeNode(e);
  }
}
