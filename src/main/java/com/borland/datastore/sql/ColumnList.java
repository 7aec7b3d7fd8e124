package com.borland.datastore.sql;

/**
 * The first count entries of columns are the columns of the list.
 */
public class ColumnList {
  int count;
  ColumnObj[] columns;
}
