/*
 * Passes each action event it receives straight to onHelp of the ODBCUrlDialog given at
 * construction, which decides what help shows.
 */
package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ODBCUrlHelpListener implements ActionListener {

  final ODBCUrlDialog owner;

  ODBCUrlHelpListener(ODBCUrlDialog owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    owner.onHelp(actionEvent);
  }
}
