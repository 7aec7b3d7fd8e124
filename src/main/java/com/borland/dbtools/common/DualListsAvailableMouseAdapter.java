package com.borland.dbtools.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every click, of any click count, to availableListClicked.
 */
class DualListsAvailableMouseAdapter
  extends MouseAdapter
{
  final DualLists lists;
  
  DualListsAvailableMouseAdapter(DualLists lists)
  {
    this.lists = lists;
  }
  
  public void mouseClicked(MouseEvent event)
  {
    this.lists.availableListClicked(event);
  }
}
