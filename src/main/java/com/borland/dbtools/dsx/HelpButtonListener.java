/*
 * Forwards clicks of the import wizard's Help button to the wizard dialog's onHelp handler,
 * passing the event unchanged.
 */
package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpButtonListener implements ActionListener {
  final DataStorePumpDialog target;

  HelpButtonListener(DataStorePumpDialog target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent e) {
    target.onHelp(e);
  }
}
