package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event unchanged to the panel's chooseButtonPressed method.
 */
class ConnectionPanelChooseListener
  implements ActionListener
{
  final ConnectionPanel panel;
  
  ConnectionPanelChooseListener(ConnectionPanel panel)
  {
    this.panel = panel;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    this.panel.chooseButtonPressed(event);
  }
}
