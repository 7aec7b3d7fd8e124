package com.borland.dbtools.jdbcx.metadata;

/**
 * The primary key of a table: its name and its columns in key order.
 */
public class PrimaryKey {
  String name;
  String[] columns;

  public PrimaryKey(String name, String[] columns) {
    this.name = name == null ? "" : name;
    this.columns = columns;
  }

  public String getName() {
    return name;
  }

  public String[] getColumns() {
    return columns;
  }
}
