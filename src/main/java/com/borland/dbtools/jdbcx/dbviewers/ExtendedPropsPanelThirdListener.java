package com.borland.dbtools.jdbcx.dbviewers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to thirdActionPerformed on the owning panel.
 */
class ExtendedPropsPanelThirdListener implements ActionListener {
  final ExtendedPropsPanel panel;

  public void actionPerformed(ActionEvent event) {
    panel.thirdActionPerformed(event);
  }

  ExtendedPropsPanelThirdListener(ExtendedPropsPanel extendedPropsPanel) {
    super();
    panel = extendedPropsPanel;
  }
}
