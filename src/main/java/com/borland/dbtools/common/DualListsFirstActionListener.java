package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event unchanged to the lists' firstButtonPressed method.
 */
class DualListsFirstActionListener
  implements ActionListener
{
  final DualLists lists;
  
  DualListsFirstActionListener(DualLists lists)
  {
    this.lists = lists;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    this.lists.firstButtonPressed(event);
  }
}
