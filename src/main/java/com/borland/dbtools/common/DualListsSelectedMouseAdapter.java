package com.borland.dbtools.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every click, of any click count, to selectedListClicked.
 */
class DualListsSelectedMouseAdapter
  extends MouseAdapter
{
  final DualLists lists;
  
  DualListsSelectedMouseAdapter(DualLists lists)
  {
    this.lists = lists;
  }
  
  public void mouseClicked(MouseEvent event)
  {
    this.lists.selectedListClicked(event);
  }
}
