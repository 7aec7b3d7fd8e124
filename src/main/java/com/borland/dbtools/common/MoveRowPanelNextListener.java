/*
 * Forwards each action event unchanged to the panel's moveNext method.
 */
package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveRowPanelNextListener
  implements ActionListener
{
  final MoveRowPanel panel;
  
  MoveRowPanelNextListener(MoveRowPanel panel)
  {
    this.panel = panel;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    this.panel.moveNext(event);
  }
}
