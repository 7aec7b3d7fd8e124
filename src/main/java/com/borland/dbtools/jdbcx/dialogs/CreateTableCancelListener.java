/*
 * Forwards each action event it receives to the owning CreateTableDialog's cancel method, passing
 * the event through unchanged.
 */
package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateTableCancelListener implements ActionListener {

  final CreateTableDialog owner;

  CreateTableCancelListener(CreateTableDialog owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    owner.cancel(actionEvent);
  }
}
