package com.borland.dbtools.jdbcx.dbviewers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to firstActionPerformed on the owning panel.
 */
class ExtendedPropsPanelFirstListener implements ActionListener {
  final ExtendedPropsPanel panel;

  public void actionPerformed(ActionEvent event) {
    panel.firstActionPerformed(event);
  }

  ExtendedPropsPanelFirstListener(ExtendedPropsPanel extendedPropsPanel) {
    super();
    panel = extendedPropsPanel;
  }
}
