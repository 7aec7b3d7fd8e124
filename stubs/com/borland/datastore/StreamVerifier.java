// Stand-in for the maker's StreamVerifier (com.borland.datastore): reads back every stream of a
// store (see DataStoreConnection.verify), prints what it checks and returns the error count.
package com.borland.datastore;

import java.io.PrintStream;

public class StreamVerifier {
  /** level is accepted for the callers' sake: everything is always checked; stops after maxErrors. */
  public static int verify(DataStoreConnection store, PrintStream out, int level, int maxErrors) {
    return store.verify(out, maxErrors);
  }
}
