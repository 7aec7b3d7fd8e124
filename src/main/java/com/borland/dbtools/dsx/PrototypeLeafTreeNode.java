package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;

/**
 * Prototype of one kind of leaf, used only to register that kind's settings: the kind is an
 * entry type in hex (byType) or a file extension such as ".TXT". It has no directory entry.
 */
public class PrototypeLeafTreeNode extends LeafTreeNode {
  private String typeKey;

  String getTypeKey() {
    return typeKey;
  }

  public PrototypeLeafTreeNode(DataStore store, boolean byType, String typeKey) {
    super("", null, store);
    this.typeKey = byType ? typeKey : typeKey.toUpperCase();
  }
}
