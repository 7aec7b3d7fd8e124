/*
 * Hands each action event unchanged to onBack of the pump dialog it was created for.
 */
package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackButtonListener implements ActionListener {
  final DataStorePumpDialog target;

  BackButtonListener(DataStorePumpDialog target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent e) {
    target.onBack(e);
  }
}
