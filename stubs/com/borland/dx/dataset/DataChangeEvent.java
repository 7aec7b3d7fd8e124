// Stand-in for the maker's DataChangeEvent (com.borland.dx.dataset): what changed (getID) and
// the row index in the receiving data set (getRowAffected, -1 when not one row).
package com.borland.dx.dataset;

public class DataChangeEvent extends java.util.EventObject {
  public static final int DATA_CHANGED = 0, ROW_ADDED = 1, ROW_DELETED = 2, ROW_CHANGED = 3,
      POST_ROW = 4;
  private final int id, row;

  public DataChangeEvent(DataSet source, int id, int row) {
    super(source);
    this.id = id;
    this.row = row;
  }

  public int getID() {
    return id;
  }

  public int getRowAffected() {
    return row;
  }
}
