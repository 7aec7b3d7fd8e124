package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event unchanged to the panel's firstButtonPressed method.
 */
class ConnectionPanelFirstListener
  implements ActionListener
{
  final ConnectionPanel panel;
  
  ConnectionPanelFirstListener(ConnectionPanel panel)
  {
    this.panel = panel;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    this.panel.firstButtonPressed(event);
  }
}
