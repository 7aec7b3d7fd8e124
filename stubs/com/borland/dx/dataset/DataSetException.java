// Stand-in for the maker's DataSetException (com.borland.dx.dataset): the unchecked error of
// the data set stand-ins.
package com.borland.dx.dataset;

public class DataSetException extends RuntimeException {
  public DataSetException(String message) {
    super(message);
  }

  public DataSetException(String message, Throwable cause) {
    super(message, cause);
  }
}
