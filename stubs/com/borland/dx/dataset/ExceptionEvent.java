// Stand-in for the maker's ExceptionEvent (com.borland.dx.dataset): carries the exception.
package com.borland.dx.dataset;

public class ExceptionEvent extends java.util.EventObject {
  private final Exception exception;

  public ExceptionEvent(Object source, Exception exception) {
    super(source);
    this.exception = exception;
  }

  public Exception getException() {
    return exception;
  }
}
