package com.borland.dbtools.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every click, of any click count, to firstListClicked.
 */
class DualListsFirstMouseAdapter
  extends MouseAdapter
{
  final DualLists lists;
  
  DualListsFirstMouseAdapter(DualLists lists)
  {
    this.lists = lists;
  }
  
  public void mouseClicked(MouseEvent event)
  {
    this.lists.firstListClicked(event);
  }
}
