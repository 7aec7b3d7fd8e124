// Stand-in for the engine's group cursor (com.borland.datastore): one row per group of a source
// sorted on its first canReuse columns (the group key). For each group it calls
// resetAccumulators(), accumulate() per source row, then calc(); the key columns are output
// first unless forceNewColumn is set.
package com.borland.datastore;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

public class SqlGroupCursor extends SqlCalcCursor {
  protected Cursor cursor;
  /** True while the source row repeats the previous row of the group in the watched column. */
  protected boolean sameColumnData;
  private Variant[] key;
  private int watched;
  private boolean keyOut, more;

  /** groupedByColumn watches the column after the key, the first aggregate's argument. */
  protected void init(Object owner, Cursor source, int canReuse, int[] ordinals, int computedCount,
      Column[] columns, boolean groupedByColumn, boolean forceNewColumn) {
    super.init(owner, source, ordinals, computedCount, columns, forceNewColumn);
    cursor = source;
    key = new Variant[canReuse];
    for (int i = 0; i < canReuse; i++)
      key[i] = new Variant();
    watched = groupedByColumn ? canReuse : -1;
    keyOut = !forceNewColumn;
  }

  protected void resetAccumulators() {}

  protected void accumulate() {}

  public boolean first() {
    more = cursor.first();
    return next();
  }

  public boolean next() {
    if (!more)
      return false;
    for (int i = 0; i < key.length; i++)
      key[i].setVariant(cursor.getValue(i));
    resetAccumulators();
    Variant last = new Variant();
    boolean start = true;
    do {
      if (watched >= 0) {
        Variant v = cursor.getValue(watched);
        sameColumnData = !start && v.compareTo(last) == 0;
        last.setVariant(v);
      }
      accumulate();
      start = false;
    } while ((more = cursor.next()) && sameKey());
    for (int i = 0; keyOut && i < key.length; i++)
      calcValues[i].setVariant(key[i]);
    calc();
    return true;
  }

  private boolean sameKey() {
    for (int i = 0; i < key.length; i++)
      if (cursor.getValue(i).compareTo(key[i]) != 0)
        return false;
    return true;
  }
}
