package com.borland.datastore.sql;

/**
 * Names the engine gives to columns it makes.
 */
public class SqlNames {
  static final String rowId = "ROWID";
}
