package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the events of the Cancel button to onCancel on the EditDatabaseDialog.
 */
class CancelButtonListener implements ActionListener {
  final EditDatabaseDialog adaptee;

  CancelButtonListener(EditDatabaseDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.onCancel(e);
  }
}
