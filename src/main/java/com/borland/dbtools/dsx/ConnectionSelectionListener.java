/*
 * Forwards a change of the chosen connection to connectionChanged on the pump dialog page,
 * skipping deselection events.
 */
package com.borland.dbtools.dsx;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ConnectionSelectionListener implements ItemListener {
  final DataStorePumpDialogPage1 target;

  ConnectionSelectionListener(DataStorePumpDialogPage1 target) {
    this.target = target;
  }

  /**
   * Only the newly selected item reloads the tables.
   */
  public void itemStateChanged(ItemEvent e) {
    // Item events also report the deselection of the previous item; skipping those gives one
    // connectionChanged call per change.
    if (e.getStateChange() == ItemEvent.SELECTED) {
      target.connectionChanged(e);
    }
  }
}
