package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event unchanged to the lists' addButtonPressed method.
 */
class DualListsAddListener
  implements ActionListener
{
  final DualLists lists;
  
  DualListsAddListener(DualLists lists)
  {
    this.lists = lists;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    this.lists.addButtonPressed(event);
  }
}
