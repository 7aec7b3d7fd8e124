package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;
import com.borland.dx.dataset.DataRow;

/**
 * Node of one directory entry of a store. It keeps its own copy of the entry's key columns
 * (State, DelTime, StoreName, Type, Id). All entries of one kind share the registry key
 * "tre." plus getTypeKey(), which a PrototypeLeafTreeNode registers.
 */
public abstract class LeafTreeNode extends DirectoryTreeNode {
  private DataRow directoryRow;

  /**
   * The part of the registry key after "tre.": the entry's type in hex, or a file extension.
   */
  abstract String getTypeKey();

  public String getRegistryKey() {
    return TREE_TYPE + "." + getTypeKey();
  }

  /**
   * An entry kind with no icon of its own shows the unknown icon.
   */
  public String getIcon() {
    String icon = super.getIcon();
    return icon != null ? icon : registry.getImage("tre.unknown");
  }

  /**
   * A leaf adds no path level: it is found by its parent's lookup path plus its name.
   */
  public String getDirectoryLookupPath() {
    return ((DirectoryTreeNode)getParent()).getDirectoryLookupPath();
  }

  public DataRow getDirectoryRow() {
    return directoryRow;
  }

  public String getDataStoreName() {
    return directoryRow.getString("StoreName");
  }

  /**
   * 4 marks a deleted entry.
   */
  public short getDataStoreState() {
    return directoryRow.getShort("State");
  }

  public long getDataStoreDelTime() {
    return directoryRow.getLong("DelTime");
  }

  public int getDataStoreType() {
    return directoryRow.getShort("Type");
  }

  protected LeafTreeNode(String name, DataRow directoryRow, DataStore store) {
    super(name, store);
    this.directoryRow = directoryRow;
  }
}
