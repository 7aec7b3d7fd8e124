package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event unchanged to the lists' fourthButtonPressed method.
 */
class DualListsFourthActionListener
  implements ActionListener
{
  final DualLists lists;
  
  DualListsFourthActionListener(DualLists lists)
  {
    this.lists = lists;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    this.lists.fourthButtonPressed(event);
  }
}
