package com.borland.dbtools.jdbcx.dbviewers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to onAdd on the owning panel.
 */
class ExtendedPropsPanelAddListener implements ActionListener {
  final ExtendedPropsPanel panel;

  public void actionPerformed(ActionEvent event) {
    panel.onAdd(event);
  }

  ExtendedPropsPanelAddListener(ExtendedPropsPanel extendedPropsPanel) {
    super();
    panel = extendedPropsPanel;
  }
}
