package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fills the URL and the builder button for the driver chosen in the EditDatabasePanel.
 */
class DriverComboListener implements ActionListener {
  final EditDatabasePanel adaptee;

  DriverComboListener(EditDatabasePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.updateForDriver();
  }
}
