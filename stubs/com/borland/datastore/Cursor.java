// Stand-in for the engine's cursor base (com.borland.datastore): a cursor over rows held in
// memory, one Object[] per row, read as Variants typed by the columns. Subclasses (the calc,
// group and cross-product cursors) hold no rows of their own and override what they read.
package com.borland.datastore;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

public class Cursor {
  protected Column[] columns;
  private String name;
  private Object[][] rows;
  private long[] rowIds;
  private Variant[] current;
  private int row = -1;

  protected Cursor() {}

  public Cursor(String name, Column[] columns, Object[][] rows) {
    this(name, columns, rows, null);
  }

  /** rowIds: the internal row of each row (null: its position). */
  Cursor(String name, Column[] columns, Object[][] rows, long[] rowIds) {
    this.name = name;
    this.columns = columns;
    this.rows = rows;
    this.rowIds = rowIds;
    current = new Variant[columns.length];
    for (int i = 0; i < columns.length; i++)
      current[i] = new Variant(columns[i].getDataType());
  }

  public String name() { return name; }
  public Column[] getColumns() { return columns; }
  public int getColumnCount() { return getColumns().length; }
  public int getRowCount() { return rows == null ? -1 : rows.length; }

  public boolean first() {
    row = 0;
    return row < rows.length;
  }

  public boolean next() {
    if (row < rows.length)
      row++;
    return row < rows.length;
  }

  /** Makes row number rowIndex (0-based, as counted from first()) the current row. */
  public void findPosition(int rowIndex) {
    row = rowIndex;
  }

  /** The value of column ordinal in the current row; the Variant is reused by the next read. */
  public Variant getValue(int ordinal) {
    current[ordinal].setAsObject(rows[row][ordinal], columns[ordinal].getDataType());
    return current[ordinal];
  }

  /** Copies the value of output column ordinal of the current row into value. */
  public void getVariant(int ordinal, Variant value) {
    value.setVariant(getValue(ordinal));
  }

  /** The internal row of the current row; which picks the table in a join. */
  public long getThisInternalRow(int which) {
    return rowIds == null ? row : rowIds[row];
  }

  /** Rows in memory have their bytes at hand: nothing to provide. */
  public void provideFieldBytes(int currentRow, int ord) {}

  public void close() {}
}
