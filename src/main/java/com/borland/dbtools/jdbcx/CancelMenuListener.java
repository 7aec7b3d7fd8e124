/*
 * Forwards a menu action to the frame's cancelEdit, which discards pending edits and refreshes the
 * view.
 */
package com.borland.dbtools.jdbcx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelMenuListener implements ActionListener {
  JdbcFrame adaptee;

  CancelMenuListener(JdbcFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cancelEdit(e);
  }
}
