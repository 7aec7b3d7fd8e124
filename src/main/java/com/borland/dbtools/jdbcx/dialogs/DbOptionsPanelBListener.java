package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to the owning panel's secondaryActionPerformed method.
 */
class DbOptionsPanelBListener implements ActionListener {

  final DbOptionsPanel owner;

  DbOptionsPanelBListener(DbOptionsPanel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    owner.secondaryActionPerformed(actionEvent);
  }
}
