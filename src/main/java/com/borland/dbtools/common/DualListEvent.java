package com.borland.dbtools.common;

import java.util.EventObject;

import javax.swing.JList;

/**
 * Tells that one item moved from one list of a DualLists to the other.
 */
public class DualListEvent
  extends EventObject
{
  private final Object item;
  private final JList sourceList;

  public DualListEvent(DualLists source, Object item, JList sourceList)
  {
    super(source);
    this.item = item;
    this.sourceList = sourceList;
  }

  public Object getItem()
  {
    return this.item;
  }

  /**
   * @return the list the item left
   */
  public JList getSourceList()
  {
    return this.sourceList;
  }
}
