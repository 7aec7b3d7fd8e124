/*
 * Forwards a menu action to the frame's applyEdit, which commits pending edits and refreshes the
 * view.
 */
package com.borland.dbtools.jdbcx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyMenuListener implements ActionListener {
  JdbcFrame adaptee;

  ApplyMenuListener(JdbcFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.applyEdit(e);
  }
}
