package com.borland.dbtools.common;

import java.util.EventListener;

public interface DualListEventListener
  extends EventListener
{
  /**
   * Called once per moved item, after both list models have changed.
   */
  void dualListItemMoved(DualListEvent event);
}
