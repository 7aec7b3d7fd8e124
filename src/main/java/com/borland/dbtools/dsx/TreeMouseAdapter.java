/*
 * Passes each mouse click, with its DirectoryTreeControl, to that class's static
 * dispatchMouseEvent; other mouse events keep MouseAdapter's empty handlers.
 */
package com.borland.dbtools.dsx;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands the tree's mouse clicks to its control.
 */
class TreeMouseAdapter extends MouseAdapter {
  final DirectoryTreeControl treeControl;

  TreeMouseAdapter(DirectoryTreeControl treeControl) {
    this.treeControl = treeControl;
  }

  public void mouseClicked(MouseEvent e) {
    DirectoryTreeControl.dispatchMouseEvent(treeControl, e);
  }
}
