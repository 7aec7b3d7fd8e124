package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event unchanged to the lists' downButtonPressed method.
 */
class DualListsDownListener
  implements ActionListener
{
  final DualLists lists;
  
  DualListsDownListener(DualLists lists)
  {
    this.lists = lists;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    this.lists.downButtonPressed(event);
  }
}
