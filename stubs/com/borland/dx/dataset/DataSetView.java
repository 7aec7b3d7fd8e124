// Stand-in for the maker's DataSetView (com.borland.dx.dataset): a second cursor, with its own
// sort and current row, over the rows of a StorageDataSet. Opening it opens the storage.
package com.borland.dx.dataset;

public class DataSetView extends DataSet {
  private StorageDataSet storage;

  public StorageDataSet getStorageDataSet() {
    if (storage == null)
      throw new DataSetException("The view has no storage data set");
    return storage;
  }

  public void setStorageDataSet(StorageDataSet storage) {
    close();
    this.storage = storage;
  }

  public void open() {
    if (open)
      return;
    getStorageDataSet().open();
    storage.views.add(this);
    open = true;
    resync(null);
    out = cur < 0;
    fireNavigated();
  }

  public void close() {
    super.close();
    if (storage != null)
      storage.views.remove(this);
  }
}
