package com.borland.datastore.sql;

import com.borland.datastore.CursorFactory;
import com.borland.dx.dataset.Variant;

/**
 * What the cursors of one query share: the engine's services and the evaluator of their
 * expressions.
 */
public class QueryContext {
  Object owner;
  Object calcContext;
  CursorFactory cursorFactory = new CursorFactory();
  CursorFactory blobStore = cursorFactory;
  /** The result of the last evaluate. */
  Variant value = new Variant();
  /** The cursor whose current row column references read. */
  ExpressionCursor currentCursor;

  /**
   * Leaves in value the value of a column reference (tag 80) or of an aggregate result of the
   * source (tags 56 to 60) in the current row, of a select item's expression, or of a literal.
   */
  void evaluate(AST nd) {
    if (nd.tag == 80)
      value.setVariant(currentCursor.getValue((ColumnObj)nd.value2));
    else if (nd.tag >= 56 && nd.tag <= 60)
      value.setVariant(currentCursor.getValue(nd.intValue2));
    else if (nd.args != null)
      evaluate(nd.args[0]);
    else
      value.setObject(nd.value);
  }
}
