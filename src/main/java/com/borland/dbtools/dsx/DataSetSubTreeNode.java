package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;
import com.borland.dx.dataset.DataRow;

/**
 * Node of a stream that belongs to a table: an index or the deleted, inserted or updated rows. The
 * label is what the tree shows; the entry's StoreName is the table's.
 */
public class DataSetSubTreeNode extends LeafTreeNode {
  String getTypeKey() {
    return Integer.toHexString(getDataStoreType());
  }

  public DataSetSubTreeNode(String label, DataSetTreeNode table, DataRow directoryRow, DataStore store) {
    super(label, directoryRow, store);
  }
}
