// Stand-in for the maker's ReadWriteRow (com.borland.dx.dataset): a ReadRow whose values can be
// set by column name. Values are converted to the column's type.
package com.borland.dx.dataset;

public abstract class ReadWriteRow extends ReadRow {
  abstract void store(int ordinal, Object value);

  void set(String name, Object value) {
    int i = ordinalOf(name);
    store(i, Variant.convert(value, columns()[i].getDataType()));
  }

  public void setObject(String name, Object value) { set(name, value); }
  public void setString(String name, String value) { set(name, value); }
  public void setBoolean(String name, boolean value) { set(name, value); }
  public void setShort(String name, short value) { set(name, value); }
  public void setInt(String name, int value) { set(name, value); }
  public void setLong(String name, long value) { set(name, value); }
  public void setVariant(String name, Variant value) { set(name, value.getObject()); }
}
