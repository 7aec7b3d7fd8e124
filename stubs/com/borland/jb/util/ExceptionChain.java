// Stand-in for the maker's exception chain (com.borland.jb.util): a linked list of exceptions.
package com.borland.jb.util;

public class ExceptionChain {
  private final Throwable exception;
  private final ExceptionChain next;

  public ExceptionChain(Throwable exception, ExceptionChain next) {
    this.exception = exception;
    this.next = next;
  }

  public Throwable getException() {
    return exception;
  }

  public ExceptionChain getNext() {
    return next;
  }
}
