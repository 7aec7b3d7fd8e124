/*
 * Caches, for each DataStore, one open DataSetView over the store's directory and one DataRow
 * holding directoryColumns, in two static Hashtables keyed by the store. getView creates both on
 * first use and reopens a cached view that was closed. evict drops both entries, so the next
 * getView builds them again.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetView;

import java.util.Hashtable;

public class DataStoreDirectoryCache {

  static String[] directoryColumns = new String[] {"State", "DelTime", "StoreName", "Type", "Id"};
  private static Hashtable viewCache = new Hashtable();
  private static Hashtable rowCache = new Hashtable();

  static void evict(DataStore store) {
    viewCache.remove(store);
    rowCache.remove(store);
  }

  /**
   * Returns null until getView has run for this store, and again after evict.
   */
  static DataRow getCachedRow(DataStore store) {
    return (DataRow)rowCache.get(store);
  }

  static DataSetView getView(DataStore store) {
    DataSetView v = null;

    Object o = viewCache.get(store);

    if (o == null) {
      v = new DataSetView();
      v.setStorageDataSet(store.openDirectory());
      v.open();

      DataRow row = new DataRow(v, directoryColumns);

      viewCache.put(store, v);
      rowCache.put(store, row);
    } else {
      v = (DataSetView)o;
      if (!v.isOpen()) {
        v.open();
      }
    }

    return v;
  }
}
