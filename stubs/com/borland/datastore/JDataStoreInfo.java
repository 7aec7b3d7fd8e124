// Stand-in for the maker's licence information class of the store engine
// (com.borland.datastore): the licence check stays in force and always refuses. No key is ever
// valid (see info.InfoStore), so the store engine is never licensed.
package com.borland.datastore;

import com.borland.datastore.info.InfoStore;

import java.io.IOException;

public class JDataStoreInfo {
  /** Name of the licence file (in the user's home folder unless chosen otherwise). */
  public static String licenseFileName = "datastore.license";

  /** Reads the licence file again; whatever it holds, no licence is granted. */
  public static void init() throws IOException {
    new InfoStore().read();
  }

  /** Always false: no key is valid here. */
  public static boolean isLicensed(boolean showMessage) {
    return false;
  }
}
