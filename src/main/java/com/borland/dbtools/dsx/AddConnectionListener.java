/*
 * Forwards each action event unchanged to addConnection on the pump dialog page it was built with.
 */
package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddConnectionListener implements ActionListener {
  final DataStorePumpDialogPage1 target;

  AddConnectionListener(DataStorePumpDialogPage1 target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent e) {
    target.addConnection(e);
  }
}
