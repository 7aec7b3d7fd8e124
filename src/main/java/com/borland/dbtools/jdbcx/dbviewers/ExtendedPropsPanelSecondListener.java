package com.borland.dbtools.jdbcx.dbviewers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to secondActionPerformed on the owning panel.
 */
class ExtendedPropsPanelSecondListener implements ActionListener {
  final ExtendedPropsPanel panel;

  public void actionPerformed(ActionEvent event) {
    panel.secondActionPerformed(event);
  }

  ExtendedPropsPanelSecondListener(ExtendedPropsPanel extendedPropsPanel) {
    super();
    panel = extendedPropsPanel;
  }
}
