/*
 * Forwards clicks of the import wizard's Finish button to the wizard dialog's onFinish handler,
 * passing the event unchanged.
 */
package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FinishButtonListener implements ActionListener {
  final DataStorePumpDialog target;

  FinishButtonListener(DataStorePumpDialog target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent e) {
    target.onFinish(e);
  }
}
