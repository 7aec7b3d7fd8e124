// Stand-in for the maker's PickListDescriptor (com.borland.dx.dataset): a plain lookup. The
// value of destColumns[0] in a row is looked up in pickListColumns[0] of the pick list data set,
// and lookup (which opens the pick list data set) gives that row's displayColumn value.
package com.borland.dx.dataset;

public class PickListDescriptor {
  public final DataSet pickListDataSet;
  public final String[] pickListColumns, pickListDisplayColumns, destColumns;
  public final String displayColumn;
  public final boolean enforceIntegrity;

  public PickListDescriptor(DataSet pickListDataSet, String[] pickListColumns,
      String[] pickListDisplayColumns, String[] destColumns, String displayColumn,
      boolean enforceIntegrity) {
    this.pickListDataSet = pickListDataSet;
    this.pickListColumns = pickListColumns;
    this.pickListDisplayColumns = pickListDisplayColumns;
    this.destColumns = destColumns;
    this.displayColumn = displayColumn;
    this.enforceIntegrity = enforceIntegrity;
  }

  /** The display value of the pick list row whose key equals key, or null. */
  public Object lookup(Object key) {
    DataSet ds = pickListDataSet;
    ds.open();
    int k = ds.ordinalOf(pickListColumns[0]), d = ds.ordinalOf(displayColumn);
    for (int r = 0; r < ds.getRowCount(); r++)
      if (Variant.compare(ds.valueAt(r, k), key) == 0)
        return ds.valueAt(r, d);
    return null;
  }
}
