package com.borland.dbtools.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every click, of any click count, to secondListClicked.
 */
class DualListsSecondMouseAdapter
  extends MouseAdapter
{
  final DualLists lists;
  
  DualListsSecondMouseAdapter(DualLists lists)
  {
    this.lists = lists;
  }
  
  public void mouseClicked(MouseEvent event)
  {
    this.lists.secondListClicked(event);
  }
}
