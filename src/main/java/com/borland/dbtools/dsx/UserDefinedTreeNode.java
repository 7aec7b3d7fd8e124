package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;
import com.borland.dx.dataset.DataRow;

/**
 * Node of a file stream. Its kind is the upper-case extension of its name, dot included, as
 * ".TXT"; a name without an extension has the empty kind.
 */
public class UserDefinedTreeNode extends LeafTreeNode {

  String getTypeKey() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? "" : name.substring(dot).toUpperCase();
  }

  public UserDefinedTreeNode(String name, DataRow directoryRow, DataStore store) {
    super(name, directoryRow, store);
  }
}
