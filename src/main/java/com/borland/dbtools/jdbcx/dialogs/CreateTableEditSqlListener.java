/*
 * Forwards each action event it receives to the owning CreateTableDialog's confirmEdit method,
 * passing the event through unchanged.
 */
package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateTableEditSqlListener implements ActionListener {

  final CreateTableDialog owner;

  CreateTableEditSqlListener(CreateTableDialog owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    owner.confirmEdit(actionEvent);
  }
}
