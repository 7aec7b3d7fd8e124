/*
 * Forwards each action event it receives to the owning OracleOptionsPanel's browseTnsNames method,
 * passing the event through unchanged.
 */
package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OracleOptionsPanelListener implements ActionListener {

  final OracleOptionsPanel owner;

  OracleOptionsPanelListener(OracleOptionsPanel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    owner.browseTnsNames(actionEvent);
  }
}
