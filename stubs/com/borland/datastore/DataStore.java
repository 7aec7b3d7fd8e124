// Stand-in for the maker's DataStore (com.borland.datastore): a store connection that also
// creates and shuts down the store and holds its settings (block size, version, TxManager),
// which are kept in the store's SQLite file (see DataStoreConnection).
package com.borland.datastore;

import com.borland.dx.dataset.DataSetException;

public class DataStore extends DataStoreConnection {
  /** The version of stores made here unless setVersion says otherwise; 327680 is the older one. */
  static final int VERSION = 393216;
  private int blockSize = 4, version = VERSION;
  private TxManager pending;
  private boolean txSet;

  /** Makes a new store file (an existing file is refused) and leaves it open. */
  public void create() {
    connect(true);
    info("blocksize", "" + blockSize);
    info("version", "" + version);
    txSet = true;
    applyTx();
  }

  public void open() {
    super.open();
    applyTx();
  }

  /** Closes every connection to this store's file. */
  public void shutdown() {
    for (DataStoreConnection c : openConnections())
      if (c == this || sameFile(c.getFileName(), getFileName()))
        c.close();
  }

  /** Block size in K (kept in the file). */
  public int getBlockSize() {
    return isOpen() && info("blocksize") != null ? Integer.parseInt(info("blocksize")) : blockSize;
  }

  public void setBlockSize(int size) {
    blockSize = size;
  }

  public int getVersion() {
    return isOpen() && info("version") != null ? Integer.parseInt(info("version")) : version;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  public boolean isEncrypted() {
    return Boolean.parseBoolean(info("encrypted"));
  }

  /** The store's TxManager, or null when it is not transactional. */
  public TxManager getTxManager() {
    return isOpen() || !txSet ? tx : pending;
  }

  /** Installs (null: removes) the TxManager; kept in the file now, or on the next open. */
  public void setTxManager(TxManager manager) {
    pending = manager;
    txSet = true;
    if (isOpen())
      applyTx();
  }

  private void applyTx() {
    if (!txSet)
      return;
    if (isReadOnly())
      throw new DataSetException("The store " + getFileName() + " is read only");
    txSet = false;
    try {
      info("txmanager", pending == null ? null : pending.format());
      if (!db.getAutoCommit())
        db.commit();
      tx = pending;
      status("TxManager installed");
      db.setAutoCommit(tx == null);
    } catch (java.sql.SQLException e) {
      throw fail(e);
    }
  }
}
