/*
 * Forwards each action event it receives to the owning CreateTableDialog's showHelp method,
 * passing the event through unchanged.
 */
package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateTableHelpListener implements ActionListener {

  final CreateTableDialog owner;

  CreateTableHelpListener(CreateTableDialog owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    owner.showHelp(actionEvent);
  }
}
