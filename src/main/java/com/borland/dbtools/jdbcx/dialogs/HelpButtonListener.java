package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the events of the Help button to showHelp on the EditDatabaseDialog.
 */
class HelpButtonListener implements ActionListener {
  final EditDatabaseDialog adaptee;

  HelpButtonListener(EditDatabaseDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.showHelp(e);
  }
}
