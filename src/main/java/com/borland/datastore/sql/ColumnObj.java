package com.borland.datastore.sql;

import com.borland.dx.dataset.Column;

/**
 * A column of a table in a query.
 */
public class ColumnObj {
  int tableno;          // the table it belongs to
  int ordinal;          // in the table's own cursor; negative: an internal row (-1 the first)
  int cursorOrdinal;    // in the cursor that reads it, a join's row for example
  int state;            // nonzero while the column is present in the query
  AST expr;             // computes the column when not null
  Column column;        // its description in the table's cursor
}
