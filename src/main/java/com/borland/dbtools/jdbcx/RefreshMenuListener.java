/*
 * Forwards every Refresh menu action it receives to refreshNode on the JdbcFrame given at
 * construction, passing the event through unchanged.
 */
package com.borland.dbtools.jdbcx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh adapter; re-reads the selected node.
 */
class RefreshMenuListener implements ActionListener {
  JdbcFrame adaptee;

  RefreshMenuListener(JdbcFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.refreshNode(e);
  }
}
