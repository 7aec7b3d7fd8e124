package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event unchanged to the lists' upButtonPressed method.
 */
class DualListsUpListener
  implements ActionListener
{
  final DualLists lists;
  
  DualListsUpListener(DualLists lists)
  {
    this.lists = lists;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    this.lists.upButtonPressed(event);
  }
}
