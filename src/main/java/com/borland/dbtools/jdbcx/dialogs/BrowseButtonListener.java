package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the events of the URL builder button to browseUrl on the EditDatabasePanel.
 */
class BrowseButtonListener implements ActionListener {
  final EditDatabasePanel adaptee;

  BrowseButtonListener(EditDatabasePanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.browseUrl(e);
  }
}
