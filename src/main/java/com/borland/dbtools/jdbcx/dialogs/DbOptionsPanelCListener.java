package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to the owning panel's tertiaryActionPerformed method.
 */
class DbOptionsPanelCListener implements ActionListener {

  final DbOptionsPanel owner;

  DbOptionsPanelCListener(DbOptionsPanel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    owner.tertiaryActionPerformed(actionEvent);
  }
}
