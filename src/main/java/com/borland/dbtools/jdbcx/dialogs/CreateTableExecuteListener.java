/*
 * Forwards each action event it receives to the owning CreateTableDialog's execute method, passing
 * the event through unchanged.
 */
package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateTableExecuteListener implements ActionListener {

  final CreateTableDialog owner;

  CreateTableExecuteListener(CreateTableDialog owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    owner.execute(actionEvent);
  }
}
