// Stand-in for the engine's cursor services (com.borland.datastore) that a query context holds:
// sort cursors, and the blob store that cursors register with.
package com.borland.datastore;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;
import java.util.ArrayList;
import java.util.List;

public class CursorFactory {
  /**
   * A cursor over the source's rows (read through getVariant) in the order of the key ordinals,
   * keeping the source's internal rows; rows with equal keys keep their order. The arguments
   * after keys are not told by the one caller; the sort does without them.
   */
  public Cursor createSortCursor(Cursor source, Column[] columns, Column[] outColumns,
      SortDescriptor sort, int[] keys, Object unused, boolean b1, boolean b2, boolean b3) {
    List<Variant[]> rows = new ArrayList<>();
    List<Long> ids = new ArrayList<>();
    for (boolean ok = source.first(); ok; ok = source.next()) {
      Variant[] row = new Variant[columns.length];
      for (int i = 0; i < row.length; i++)
        source.getVariant(i, row[i] = new Variant());
      rows.add(row);
      ids.add(source.getThisInternalRow(0));
    }
    Integer[] order = new Integer[rows.size()];
    for (int i = 0; i < order.length; i++)
      order[i] = i;
    java.util.Arrays.sort(order, (a, b) -> {
      for (int k = 0; k < keys.length; k++) {
        int c = rows.get(a)[keys[k]].compareTo(rows.get(b)[keys[k]]);
        if (c != 0)
          return sort.isDescending(k) ? -c : c;
      }
      return 0;
    });
    Object[][] sorted = new Object[order.length][];
    long[] rowIds = new long[order.length];
    for (int r = 0; r < order.length; r++) {
      Variant[] row = rows.get(order[r]);
      sorted[r] = new Object[row.length];
      for (int i = 0; i < row.length; i++)
        sorted[r][i] = row[i].getAsObject();
      rowIds[r] = ids.get(order[r]);
    }
    return new Cursor(source.name(), columns, sorted, rowIds);
  }

  /** Rows in memory hold their blobs already: no cursor has to be asked for bytes later. */
  public void setBlobUser(Cursor user) {}
}
