package com.borland.dbtools.common;

/**
 * A data type for a table column: its name and its precision and scale. The constructor used
 * tells which of the two the type takes; -1 stands for none.
 */
public class ColumnType {
  private String name;
  private int precision;
  private int scale;
  private boolean hasPrecision;
  private boolean hasScale;

  public ColumnType(String name) {
    this(name, -1, -1, false, false);
  }

  public ColumnType(String name, int precision) {
    this(name, precision, -1, true, false);
  }

  public ColumnType(String name, int precision, int scale) {
    this(name, precision, scale, true, true);
  }

  public ColumnType(String name, int precision, int scale, boolean hasPrecision, boolean hasScale) {
    this.name = name;
    this.precision = precision;
    this.scale = scale;
    this.hasPrecision = hasPrecision;
    this.hasScale = hasScale;
  }

  public String getName() {
    return name;
  }

  public int getPrecision() {
    return precision;
  }

  public int getScale() {
    return scale;
  }

  public boolean getHasPrecision() {
    return hasPrecision;
  }

  public boolean getHasScale() {
    return hasScale;
  }
}
