/*
 * Forwards every Options menu action it receives to showOptions on the JdbcFrame given at
 * construction, passing the event through unchanged.
 */
package com.borland.dbtools.jdbcx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Options adapter; opens the options dialog.
 */
class OptionsMenuListener implements ActionListener {
  JdbcFrame adaptee;

  OptionsMenuListener(JdbcFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.showOptions(e);
  }
}
