// Stand-in for the maker's DataRow (com.borland.dx.dataset): a free row holding copies of some
// (or all) columns of a data set, used for lookups (DataSet.locate) and for copies of a row.
package com.borland.dx.dataset;

public class DataRow extends ReadWriteRow {
  private final Column[] columns;
  final Object[] values;

  public DataRow(DataSet dataSet, String column) {
    this(dataSet, new String[] {column});
  }

  public DataRow(DataSet dataSet, String[] columnNames) {
    columns = new Column[columnNames.length];
    for (int i = 0; i < columns.length; i++)
      columns[i] = dataSet.getColumn(columnNames[i]).copy();
    values = new Object[columns.length];
  }

  Column[] columns() {
    return columns;
  }

  Object value(int ordinal) {
    return values[ordinal];
  }

  void store(int ordinal, Object value) {
    values[ordinal] = value;
  }
}
