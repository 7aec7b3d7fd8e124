package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event unchanged to the lists' secondButtonPressed method.
 */
class DualListsSecondActionListener
  implements ActionListener
{
  final DualLists lists;
  
  DualListsSecondActionListener(DualLists lists)
  {
    this.lists = lists;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    this.lists.secondButtonPressed(event);
  }
}
