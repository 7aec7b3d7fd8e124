package com.borland.datastore.sql;

import com.borland.dx.dataset.Column;

/**
 * Finds the source column behind a select item.
 */
public class ColumnResolver {
  /** The column a select item (or its expression) refers to, or null when it is computed. */
  static Column resolveColumn(AST nd) {
    if (nd.tag != 80 && nd.args != null)
      nd = nd.args[0];
    return nd.tag == 80 ? ((ColumnObj)nd.value2).column : null;
  }
}
