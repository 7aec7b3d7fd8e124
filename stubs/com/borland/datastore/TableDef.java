// Stand-in for the maker's TableDef (com.borland.datastore): one source table to import into a
// store: its name, the query that reads it, the store name it goes to, its indexes, and whether
// the stored query may save changes back and refresh.
package com.borland.datastore;

import com.borland.dx.dataset.SortDescriptor;

public class TableDef implements Cloneable {
  public String table, query, storeName;
  public SortDescriptor[] indexes;
  public boolean enableSave, enableRefresh;

  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  public String toString() {
    return table;
  }
}
