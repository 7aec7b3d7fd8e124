/*
 * Forwards every help contents action it receives to showHelp on the JdbcFrame given at
 * construction, passing the event unchanged.
 */
package com.borland.dbtools.jdbcx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Help contents adapter.
 */
class HelpContentsListener implements ActionListener {
  JdbcFrame adaptee;

  HelpContentsListener(JdbcFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.showHelp(e);
  }
}
