// Stand-in for the maker's chained exception (com.borland.jb.util): an unchecked exception that
// carries a chain of further exceptions: its cause, then the cause's own causes.
package com.borland.jb.util;

public class ChainedException extends RuntimeException {
  private ExceptionChain chain;

  public ChainedException(String message) {
    super(message);
  }

  public ChainedException(String message, Throwable cause) {
    super(message, cause);
    chain = link(cause);
  }

  private static ExceptionChain link(Throwable cause) {
    return cause == null ? null : new ExceptionChain(cause, link(cause.getCause()));
  }

  public ExceptionChain getExceptionChain() {
    return chain;
  }
}
