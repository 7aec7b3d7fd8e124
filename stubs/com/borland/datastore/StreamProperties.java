// Stand-in for the maker's StreamProperties (com.borland.datastore): what the directory row of
// an index (or table) stream describes: its key columns, each ascending or descending, its name and options.
// As in the store's index streams, the columns end with the internal row column after the keys.
package com.borland.datastore;

import com.borland.dx.dataset.Column;

public class StreamProperties {
  private final Column[] columns;
  private final boolean[] descending;
  private final String indexName;
  private final int options;

  StreamProperties(Column[] columns, boolean[] descending, String indexName, int options) {
    this.columns = columns;
    this.descending = descending;
    this.indexName = indexName;
    this.options = options;
  }

  public Column[] getColumns() { return columns; }
  public boolean[] getDescending() { return descending; }
  public boolean isDescending(int i) { return descending != null && i < descending.length && descending[i]; }
  public String getIndexName() { return indexName; }
  /** The index's option bits: 1 case-insensitive, 2 unique, 0x10 sort as inserted. */
  public int getOptions() { return options; }
  /** Indexes made through this store are named ones (primary keys are not kept apart). */
  public boolean isPrimary() { return false; }
}
