package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event unchanged to the panel's propertiesButtonPressed method.
 */
class ConnectionPanelPropertiesListener
  implements ActionListener
{
  final ConnectionPanel panel;
  
  ConnectionPanelPropertiesListener(ConnectionPanel panel)
  {
    this.panel = panel;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    this.panel.propertiesButtonPressed(event);
  }
}
