package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event unchanged to the panel's movePrevious method.
 */
class MoveRowPanelActionForwarder
  implements ActionListener
{
  final MoveRowPanel panel;
  
  MoveRowPanelActionForwarder(MoveRowPanel panel)
  {
    this.panel = panel;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    this.panel.movePrevious(event);
  }
}
