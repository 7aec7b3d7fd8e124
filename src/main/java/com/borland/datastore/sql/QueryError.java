package com.borland.datastore.sql;

/**
 * An error in the text of a query, at a line and a column counted from 1.
 */
public class QueryError extends RuntimeException {
  private final int lineNumber;
  private final int columnNumber;

  public QueryError(String message, int lineNumber, int columnNumber) {
    super(message);
    this.lineNumber = lineNumber;
    this.columnNumber = columnNumber;
  }

  public int getLineNumber() {
    return lineNumber;
  }

  public int getColumnNumber() {
    return columnNumber;
  }
}
