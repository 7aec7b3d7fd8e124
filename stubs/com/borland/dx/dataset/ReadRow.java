// Stand-in for the maker's ReadRow (com.borland.dx.dataset): reading the values of one row by
// column name or ordinal (getString gives "" for a null value, as the callers test length()).
// Subclasses say where the columns and the values are.
package com.borland.dx.dataset;

public abstract class ReadRow {
  abstract Column[] columns();

  abstract Object value(int ordinal);

  public int getColumnCount() {
    return columns().length;
  }

  public Column[] getColumns() {
    return columns().clone();
  }

  public Column getColumn(int ordinal) {
    return columns()[ordinal];
  }

  public Column getColumn(String name) {
    return columns()[ordinalOf(name)];
  }

  public boolean hasColumn(String name) {
    for (Column c : columns())
      if (c.getColumnName() != null && c.getColumnName().equalsIgnoreCase(name))
        return true;
    return false;
  }

  /** The ordinal of the named column (names match ignoring case). */
  public int ordinalOf(String name) {
    Column[] cs = columns();
    for (int i = 0; i < cs.length; i++)
      if (cs[i].getColumnName() != null && cs[i].getColumnName().equalsIgnoreCase(name))
        return i;
    throw new DataSetException("No column named " + name);
  }

  Object typed(String name, int type) {
    return Variant.convert(value(ordinalOf(name)), type);
  }

  public boolean isNull(String name) { return value(ordinalOf(name)) == null; }
  public Object getObject(String name) { return value(ordinalOf(name)); }
  public String getString(String name) { Object o = value(ordinalOf(name)); return o == null ? "" : o.toString(); }
  public boolean getBoolean(String name) { Object o = typed(name, Variant.BOOLEAN); return o != null && (Boolean)o; }
  public short getShort(String name) { Object o = typed(name, Variant.SHORT); return o == null ? 0 : (Short)o; }
  public int getInt(String name) { Object o = typed(name, Variant.INT); return o == null ? 0 : (Integer)o; }
  public long getLong(String name) { Object o = typed(name, Variant.LONG); return o == null ? 0 : (Long)o; }

  /** A null value has no type, as callers test the type before reading the value. */
  public void getVariant(int ordinal, Variant v) {
    Object o = value(ordinal);
    v.setAsObject(o, o == null ? 0 : columns()[ordinal].getDataType());
  }

  /** Copies the values of the columns that row has into row. */
  public void copyTo(DataRow row) {
    Column[] cs = row.columns();
    for (int i = 0; i < cs.length; i++)
      row.values[i] = Variant.convert(value(ordinalOf(cs[i].getColumnName())), cs[i].getDataType());
  }
}
