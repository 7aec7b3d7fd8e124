package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;
import com.borland.dx.dataset.DataRow;

/**
 * Node of a table stream (type -32768). Its index and hidden row streams hang below it.
 */
public class DataSetTreeNode extends LeafTreeNode {

  String getTypeKey() {
    return Integer.toHexString(getDataStoreType());
  }

  public DataSetTreeNode(String name, DataRow directoryRow, DataStore store) {
    super(name, directoryRow, store);
  }
}
