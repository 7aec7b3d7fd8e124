package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event unchanged to the panel's secondButtonPressed method.
 */
class ConnectionPanelSecondListener
  implements ActionListener
{
  final ConnectionPanel panel;
  
  ConnectionPanelSecondListener(ConnectionPanel panel)
  {
    this.panel = panel;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    this.panel.secondButtonPressed(event);
  }
}
