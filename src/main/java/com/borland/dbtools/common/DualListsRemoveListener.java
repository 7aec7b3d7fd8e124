package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event unchanged to the lists' removeButtonPressed method.
 */
class DualListsRemoveListener
  implements ActionListener
{
  final DualLists lists;
  
  DualListsRemoveListener(DualLists lists)
  {
    this.lists = lists;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    this.lists.removeButtonPressed(event);
  }
}
