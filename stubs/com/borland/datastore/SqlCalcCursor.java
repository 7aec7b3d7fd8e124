// Stand-in for the engine's calc cursor (com.borland.datastore): the current row of a source
// cursor with some columns taken from the source and the others computed by calc(int, Variant).
package com.borland.datastore;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

public class SqlCalcCursor extends Cursor {
  private Cursor source;
  private int[] ordinals;
  Variant[] calcValues;

  /** Output column i is source column ordinals[i], or computed when ordinals[i] is negative. */
  protected void init(Object owner, Cursor source, int[] ordinals, int computedCount,
      Column[] columns, boolean forceNewColumns) {
    this.source = source;
    this.ordinals = ordinals;
    this.columns = columns;
    calcValues = new Variant[columns.length];
    for (int i = 0; i < columns.length; i++)
      calcValues[i] = new Variant(columns[i].getDataType());
  }

  /** Computes every computed column of the current row. */
  protected void calc() {
    for (int i = 0; i < ordinals.length; i++)
      if (ordinals[i] < 0)
        calc(i, calcValues[i]);
  }

  protected void calc(int ordinal, Variant value) {}

  public Variant getValue(int ordinal) {
    return ordinals[ordinal] < 0 ? calcValues[ordinal] : source.getValue(ordinals[ordinal]);
  }

  public void getVariant(int ordinal, Variant value) {
    if (ordinals[ordinal] < 0)
      value.setVariant(calcValues[ordinal]);
    else
      source.getVariant(ordinals[ordinal], value);
  }

  public long getThisInternalRow(int which) {
    return source.getThisInternalRow(which);
  }
}
