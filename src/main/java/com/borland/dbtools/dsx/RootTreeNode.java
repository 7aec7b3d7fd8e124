package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;

/**
 * This class is a tree node for managing the root node of the tree.
 */
public class RootTreeNode extends DirectoryTreeNode {

  int getKind() {
    return 0;
  }

  /**
   * The root's lookup path is the path separator character by itself.
   */
  public String getDirectoryLookupPath() {
    return String.valueOf(DirectoryTreeModel.readPathSeparator());
  }

  public RootTreeNode(String storeName, DataStore dataStore) {
    super(storeName, dataStore);
  }

  public String getRegistryKey() {
    return "tre.root";
  }
}
