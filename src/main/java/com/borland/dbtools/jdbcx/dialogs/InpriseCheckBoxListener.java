package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Sends the events of the transaction-service check box to onInpriseToggled on the EditDatabasePanel.
 */
class InpriseCheckBoxListener implements ItemListener {
  final EditDatabasePanel adaptee;

  InpriseCheckBoxListener(EditDatabasePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    adaptee.onInpriseToggled(e);
  }
}
