package com.borland.dbtools.jdbcx.dialogs;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Fills the Drivers tab's form from the selected driver and enables Edit and Remove.
 */
class SelectionListener implements ListSelectionListener {
  final DriversPanel panel;

  SelectionListener(DriversPanel panel) {
    this.panel = panel;
  }

  public void valueChanged(ListSelectionEvent e) {
    panel.onSelectionChanged(e);
    panel.updateButtonStates();
  }
}
