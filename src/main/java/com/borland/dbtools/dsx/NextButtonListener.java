/*
 * Forwards clicks of the import wizard's Next button to the wizard dialog's onNext handler,
 * passing the event unchanged.
 */
package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextButtonListener implements ActionListener {
  final DataStorePumpDialog target;

  NextButtonListener(DataStorePumpDialog target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent e) {
    target.onNext(e);
  }
}
