package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;

/**
 * A panel shown as a tab for the selected tree node. The controller creates viewers by class name
 * from the node's viewer list, keeps those that support the node, opens them and closes them when
 * the selection changes.
 */
public interface Viewer {
  void open(DirectoryTreeNode node, DataStore store, ViewerController controller);

  void close();

  boolean isTypeSupported(DirectoryTreeNode node);

  String getTabName();
}
