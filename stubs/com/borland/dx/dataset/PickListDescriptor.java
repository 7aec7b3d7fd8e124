// Stand-in for the maker's PickListDescriptor (com.borland.dx.dataset): the project gives columns
// pick lists but reads none back, so nothing of one is kept.
package com.borland.dx.dataset;

public class PickListDescriptor {
  public PickListDescriptor(DataSet pickListDataSet, String[] pickListColumns,
      String[] pickListDisplayColumns, String[] destColumns, String displayColumn,
      boolean enforceIntegrity) {
  }
}
