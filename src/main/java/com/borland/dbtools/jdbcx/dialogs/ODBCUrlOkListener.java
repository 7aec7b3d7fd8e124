/*
 * Passes each action event it receives straight to onOk of the ODBCUrlDialog given at
 * construction, which handles accepting the dialog.
 */
package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ODBCUrlOkListener implements ActionListener {

  final ODBCUrlDialog owner;

  ODBCUrlOkListener(ODBCUrlDialog owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    owner.onOk(actionEvent);
  }
}
