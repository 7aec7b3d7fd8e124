/*
 * Forwards each action event it receives to the owning OptionsDialog's onCancel method, passing
 * the event through unchanged.
 */
package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsCancelListener implements ActionListener {

  final OptionsDialog owner;

  OptionsCancelListener(OptionsDialog owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    owner.onCancel(actionEvent);
  }
}
