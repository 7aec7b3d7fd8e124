/*
 * Forwards the Toolbar check item to the frame's toggleToolbar, which shows or hides the toolbar.
 */
package com.borland.dbtools.jdbcx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolbarToggleListener implements ActionListener {
  JdbcFrame adaptee;

  ToolbarToggleListener(JdbcFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.toggleToolbar(e);
  }
}
