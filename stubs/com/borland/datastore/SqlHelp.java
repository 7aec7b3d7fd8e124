// Stand-in for the engine's helper of the outer joins (com.borland.datastore): it copies a
// cursor's row, makes an array of values the join's current row, and allocates the join's
// value arrays.
package com.borland.datastore;

import com.borland.datastore.sql.SqlLeftOuterJoinCursor;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

public class SqlHelp {
  public static void getCursorValues(Cursor c, Variant[] into) {
    for (int i = 0; i < into.length; i++)
      into[i].setVariant(c.getValue(i));
  }

  public static void setJoinValues(SqlCrossProductCursor c, Variant[] values, int count) {
    c.joinValues = values;
  }

  /** Gives the join its values, aNullValues and bNullValues: one null per column, typed. */
  public static void initCalcElementsAndValues(SqlLeftOuterJoinCursor c, Column[] columns,
      Object calcContext) {
    c.values = nulls(columns);
    c.aNullValues = nulls(columns);
    c.bNullValues = nulls(columns);
  }

  private static Variant[] nulls(Column[] columns) {
    Variant[] values = new Variant[columns.length];
    for (int i = 0; i < columns.length; i++)
      values[i] = new Variant(columns[i].getDataType());
    return values;
  }
}
