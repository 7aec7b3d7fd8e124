/*
 * Forwards each action event unchanged to the panel's movePrevious method.
 */
package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveRowPanelPreviousListener
  implements ActionListener
{
  final MoveRowPanel panel;
  
  MoveRowPanelPreviousListener(MoveRowPanel panel)
  {
    this.panel = panel;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    this.panel.movePrevious(event);
  }
}
