// Stand-in for the maker's StreamProperties (com.borland.datastore): what the directory row of
// an index (or table) stream describes: its key columns, each ascending or descending, its name.
// As in the store's index streams, the columns end with the internal row column after the keys.
package com.borland.datastore;

import com.borland.dx.dataset.Column;

public class StreamProperties {
  private final Column[] columns;
  private final boolean[] descending;
  private final String indexName;

  StreamProperties(Column[] columns, boolean[] descending, String indexName) {
    this.columns = columns;
    this.descending = descending;
    this.indexName = indexName;
  }

  public Column[] getColumns() { return columns; }
  public boolean[] getDescending() { return descending; }
  public boolean isDescending(int i) { return descending != null && i < descending.length && descending[i]; }
  public String getIndexName() { return indexName; }
  /** Indexes made through this store are named ones (primary keys are not kept apart). */
  public boolean isPrimary() { return false; }
}
