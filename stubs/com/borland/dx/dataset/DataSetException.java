// Stand-in for the maker's DataSetException (com.borland.dx.dataset): the unchecked error of
// the data set stand-ins, chaining the exception it wraps.
package com.borland.dx.dataset;

import com.borland.jb.util.ChainedException;

public class DataSetException extends ChainedException {
  public DataSetException(String message) {
    super(message);
  }

  public DataSetException(String message, Throwable cause) {
    super(message, cause);
  }
}
