package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event unchanged to the lists' thirdButtonPressed method.
 */
class DualListsThirdActionListener
  implements ActionListener
{
  final DualLists lists;
  
  DualListsThirdActionListener(DualLists lists)
  {
    this.lists = lists;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    this.lists.thirdButtonPressed(event);
  }
}
