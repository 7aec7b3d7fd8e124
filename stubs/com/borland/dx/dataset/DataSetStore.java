// Stand-in hook of the data set stand-in (com.borland.dx.dataset), implemented by the store
// stand-in (com.borland.datastore.DataStore). A StorageDataSet with setStore(store) and
// setStoreName(name) keeps its rows in the store's table of that name through these calls:
// - load: on open. If the table does not exist it is created from dataSet.getColumns() (with
//   dataSet.getLocale() and isResolvable()); a data set without columns for a missing table is a
//   DataSetException. A data set without columns is given the table's (dataSet.setColumns, and
//   setLocale / setResolvable). Then each row is handed to row.accept(values, id): values in the
//   data set's column order (matched by name, null where the table lacks the column), as the
//   Java classes of Variant.convert, and the store's row id (> 0).
// - write: after each post and delete. id 0: insert values, return the new id; values null:
//   delete row id; else update row id to values. Returns the row's id.
// - restructure: replace the table's columns by dataSet.getColumns() (and locale, resolvable)
//   and its rows by rows (already in the new column order and types).
// - index: a sort with an index name was set on the open data set: create that index.
package com.borland.dx.dataset;

import java.util.List;
import java.util.function.ObjLongConsumer;

public interface DataSetStore {
  void load(StorageDataSet dataSet, ObjLongConsumer<Object[]> row);

  long write(StorageDataSet dataSet, long id, Object[] values);

  void restructure(StorageDataSet dataSet, List<Object[]> rows);

  void index(StorageDataSet dataSet, SortDescriptor sort);
}
