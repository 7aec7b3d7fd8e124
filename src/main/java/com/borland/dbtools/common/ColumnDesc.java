package com.borland.dbtools.common;

/**
 * The definition of one table column: name, type and constraints. Callers match descriptors by
 * identity, so it is never copied or compared by value.
 */
public class ColumnDesc {
  private String name;
  private ColumnType columnType;
  private ColumnConstraint[] columnConstraints;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ColumnType getColumnType() {
    return columnType;
  }

  public void setColumnType(ColumnType columnType) {
    this.columnType = columnType;
  }

  public ColumnConstraint[] getColumnConstraints() {
    return columnConstraints;
  }

  public void setColumnConstraints(ColumnConstraint[] columnConstraints) {
    this.columnConstraints = columnConstraints;
  }
}
