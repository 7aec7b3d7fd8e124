package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to the owning panel's primaryActionPerformed method.
 */
class DbOptionsPanelAListener implements ActionListener {

  final DbOptionsPanel owner;

  DbOptionsPanelAListener(DbOptionsPanel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    owner.primaryActionPerformed(actionEvent);
  }
}
