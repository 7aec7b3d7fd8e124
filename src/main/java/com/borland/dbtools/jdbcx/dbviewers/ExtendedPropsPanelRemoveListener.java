package com.borland.dbtools.jdbcx.dbviewers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to onRemove on the owning panel.
 */
class ExtendedPropsPanelRemoveListener implements ActionListener {
  final ExtendedPropsPanel panel;

  public void actionPerformed(ActionEvent event) {
    panel.onRemove(event);
  }

  ExtendedPropsPanelRemoveListener(ExtendedPropsPanel extendedPropsPanel) {
    super();
    panel = extendedPropsPanel;
  }
}
