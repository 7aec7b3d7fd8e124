package com.borland.datastore.sql;

/**
 * A table of a query and its columns.
 */
public class TableObj {
  int tableno;
  ColumnObj[] columns;
}
