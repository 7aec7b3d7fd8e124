/*
 * Forwards every About action it receives to helpAbout_actionPerformed on the JdbcFrame given at
 * construction, passing the event through unchanged.
 */
package com.borland.dbtools.jdbcx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * About adapter.
 */
class HelpAboutActionListener implements ActionListener {
  JdbcFrame adaptee;

  HelpAboutActionListener(JdbcFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.helpAbout_actionPerformed(e);
  }
}
