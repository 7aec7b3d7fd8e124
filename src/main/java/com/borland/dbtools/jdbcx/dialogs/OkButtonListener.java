package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the events of the OK button to onOk on the EditDatabaseDialog.
 */
class OkButtonListener implements ActionListener {
  final EditDatabaseDialog adaptee;

  OkButtonListener(EditDatabaseDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.onOk(e);
  }
}
