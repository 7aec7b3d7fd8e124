package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event unchanged to the panel's moveNext method.
 */
class MoveRowPanelForwarder
  implements ActionListener
{
  final MoveRowPanel panel;
  
  MoveRowPanelForwarder(MoveRowPanel panel)
  {
    this.panel = panel;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    this.panel.moveNext(event);
  }
}
