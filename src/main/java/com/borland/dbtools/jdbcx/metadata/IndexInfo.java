/*
 * Index description built up row by row by the metadata reader: the name and uniqueness are fixed
 * at creation, and columns are appended in the order their rows arrive.
 */
package com.borland.dbtools.jdbcx.metadata;

import java.util.Vector;

/**
 * One index of a table and its columns in index order.
 */
public class IndexInfo {
  String name;
  boolean unique;
  Vector columns = new Vector();

  public IndexInfo(String name, boolean unique) {
    this.name = name;
    this.unique = unique;
  }

  public String getName() {
    return name;
  }

  public boolean getUnique() {
    return unique;
  }

  public void addIndexedColumn(IndexColumn column) {
    columns.addElement(column);
  }

  public IndexColumn[] getIndexedColumns() {
    // A new array is built on each call, so changing the returned array leaves the column list
    // unchanged.
    IndexColumn[] rv = new IndexColumn[columns.size()];
    columns.copyInto(rv);
    return rv;
  }

  public String toString() {
    return name;
  }
}
