// Stand-in for the maker's chained exception (com.borland.jb.util): an exception that carries a
// chain of further exceptions.
package com.borland.jb.util;

public class ChainedException extends Exception {
  private ExceptionChain chain;

  public ChainedException(String message) {
    super(message);
  }

  public ChainedException(String message, Throwable cause) {
    super(message, cause);
    chain = new ExceptionChain(cause, null);
  }

  public ExceptionChain getExceptionChain() {
    return chain;
  }
}
