// Stand-in for the engine's cross-product cursor (com.borland.datastore), base of the joins:
// the row is the left cursor's columns followed by the right cursor's, read from the children's
// current rows, or from the values last handed over by SqlHelp.setJoinValues.
package com.borland.datastore;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

public class SqlCrossProductCursor extends Cursor {
  public Cursor[] cursors;
  private int columnCount0;
  Variant[] joinValues;

  protected void init(Cursor[] cursors) {
    this.cursors = cursors;
    Column[] left = cursors[0].getColumns(), right = cursors[1].getColumns();
    columnCount0 = left.length;
    columns = new Column[left.length + right.length];
    System.arraycopy(left, 0, columns, 0, left.length);
    System.arraycopy(right, 0, columns, left.length, right.length);
  }

  /** Advances from the children's current rows, the right side fastest. */
  public boolean next() {
    return cursors[1].next() || cursors[0].next() && cursors[1].first();
  }

  public Variant getValue(int ordinal) {
    if (joinValues != null)
      return joinValues[ordinal];
    return ordinal < columnCount0 ? cursors[0].getValue(ordinal)
        : cursors[1].getValue(ordinal - columnCount0);
  }

  public long getThisInternalRow(int which) {
    return cursors[which].getThisInternalRow(0);
  }
}
