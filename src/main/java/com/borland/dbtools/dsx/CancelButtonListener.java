/*
 * Hands each action event unchanged to onCancel of the pump dialog it was created for.
 */
package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
  final DataStorePumpDialog target;

  CancelButtonListener(DataStorePumpDialog target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent e) {
    target.onCancel(e);
  }
}
