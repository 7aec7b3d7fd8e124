package com.borland.dbtools.jdbcx.metadata;

/**
 * The tree node object of a table's primary key, which lists the key's columns.
 */
public class PrimaryKeyGroup {
  PrimaryKey primaryKey;

  public PrimaryKeyGroup(PrimaryKey primaryKey) {
    this.primaryKey = primaryKey;
  }

  public PrimaryKey getPrimaryKey() {
    return primaryKey;
  }

  public String toString() {
    return primaryKey.getName().length() > 0 ? Res.bundle.getString(34) + " " + primaryKey.getName() :
        Res.bundle.getString(34);
  }
}
