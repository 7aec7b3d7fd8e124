package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;

/**
 * Folder node for one element of the stores' path names, such as "SYS" in "/SYS/USERS".
 */
public class PathTreeNode extends DirectoryTreeNode {

  int getKind() {
    return 2;
  }

  public String getRegistryKey() {
    return "tre.path";
  }

  public PathTreeNode(String name, DataStore store) {
    super(name, store);
  }
}
