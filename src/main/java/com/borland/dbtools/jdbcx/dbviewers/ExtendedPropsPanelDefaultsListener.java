/*
 * Adapts the Defaults button's action callback to ExtendedPropsPanel.onDefaults, which resets the
 * driver's rows to their default values.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to onDefaults on the owning panel.
 */
class ExtendedPropsPanelDefaultsListener implements ActionListener {
  /**
   * The panel this listener serves.
   */
  final ExtendedPropsPanel panel;

  public void actionPerformed(ActionEvent event) {
    panel.onDefaults(event);
  }

  ExtendedPropsPanelDefaultsListener(ExtendedPropsPanel extendedPropsPanel) {
    super();
    panel = extendedPropsPanel;
  }
}
