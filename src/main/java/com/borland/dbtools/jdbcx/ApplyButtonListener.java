/*
 * Forwards every Apply action it receives to handleApply on the JdbcFrame given at construction,
 * passing the event unchanged.
 */
package com.borland.dbtools.jdbcx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toolbar Apply button adapter.
 */
class ApplyButtonListener implements ActionListener {
  JdbcFrame adaptee;

  ApplyButtonListener(JdbcFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.handleApply(e);
  }
}
