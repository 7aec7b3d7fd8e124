// Stand-in for the maker's DataStoreSync (com.borland.datastore): works on the tables that a
// DataStorePump imported and recorded in /SYS/QUERIES. Refresh re-runs a table's stored query on
// its stored connection and replaces the table's rows (queries marked ENABLEREFRESH). Save writes
// the table back to its source (queries marked ENABLESAVE): source rows the table no longer holds
// are deleted and table rows the source lacks are inserted (a changed row is both), through the
// query's parameterised writes, in one source transaction.
package com.borland.datastore;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataStoreSync {
  private DataStore store;
  private final Map<Integer, Database> databases = new HashMap<>();

  public void setDataStore(DataStore store) {
    close();
    this.store = store;
  }

  /** Closes the source connections opened so far. */
  public void close() {
    for (Database d : databases.values())
      d.closeConnection();
    databases.clear();
  }

  public void refreshTable(String storeName) { run(storeName, -1, false); }
  public void refreshConnectionTables(int connection) { run(null, connection, false); }
  public void refreshAllTables() { run(null, -1, false); }
  public void saveTable(String storeName) { run(storeName, -1, true); }
  public void saveConnectionTables(int connection) { run(null, connection, true); }
  public void saveAllTables() { run(null, -1, true); }

  /** Refreshes or saves the stored queries of table storeName, or of a connection, or all (null, -1). */
  private void run(String storeName, int connection, boolean save) {
    if (store == null)
      throw new DataSetException("No store is set");
    List<Object[]> work = new ArrayList<>();
    TableDataSet t = DataStorePump.getQueriesTable();
    t.setStore(store);
    if (!store.tableExists(DataStorePump.QUERIES))
      return;
    t.open();
    try {
      for (t.first(); t.inBounds(); t.next())
        if ((storeName == null || storeName.equals(t.getString("STORENAME")))
            && (connection < 0 || connection == t.getInt("CONNECTION"))
            && t.getBoolean(save ? "ENABLESAVE" : "ENABLEREFRESH"))
          work.add(new Object[] {t.getString("STORENAME"), t.getString("QUERY"), t.getInt("CONNECTION")});
    } finally {
      t.close();
    }
    for (Object[] w : work) {
      QueryDataSet q = DataStorePump.query(database((Integer)w[2]), (String)w[1]);
      if (save)
        save((String)w[0], q);
      else
        DataStorePump.fill(store, (String)w[0], q, q.cloneColumns()).close();
    }
  }

  /** The source of a stored connection, opened once. */
  private Database database(int id) {
    Database db = databases.get(id);
    if (db != null)
      return db;
    TableDataSet t = DataStorePump.getConnectionsTable();
    t.setStore(store);
    t.open();
    try {
      for (t.first(); t.inBounds() && t.getInt("ID") != id; )
        t.next();
      if (!t.inBounds())
        throw new DataSetException("No stored connection " + id);
      ConnectionDescriptor c = new ConnectionDescriptor(t.getString("URL"));
      c.setUserName(t.getString("USERNAME"));
      c.setPassword(t.getString("PASSWORD"));
      c.setDriver(t.getString("DRIVER"));
      c.setProperties(DataStorePump.getExtendedProperties(t.getString("PROPERTIES")));
      db = new Database();
      db.setConnection(c);
      db.setUseTransactions(true);
      db.openConnection();
      databases.put(id, db);
      return db;
    } finally {
      t.close();
    }
  }

  /** Makes the source rows of q those of the store's table name, matching rows by all values. */
  private void save(String name, QueryDataSet q) {
    TableDataSet t = new TableDataSet();
    t.setStore(store);
    t.setStoreName(name);
    t.open();
    Column[] cols = q.getColumns();
    List<Object[]> rows = new ArrayList<>();
    try {
      for (int r = 0; r < t.getRowCount(); r++) {
        Object[] v = new Object[cols.length];
        for (int i = 0; i < cols.length; i++)
          if (t.hasColumn(cols[i].getColumnName()))
            v[i] = Variant.convert(t.valueAt(r, t.ordinalOf(cols[i].getColumnName())), cols[i].getDataType());
        rows.add(v);
      }
    } finally {
      t.close();
    }
    for (int r = q.getRowCount() - 1; r >= 0; r--) {
      Object[] v = new Object[cols.length];
      for (int i = 0; i < cols.length; i++)
        v[i] = q.valueAt(r, i);
      int at = 0;
      while (at < rows.size() && !Arrays.deepEquals(rows.get(at), v))
        at++;
      if (at < rows.size()) {
        rows.remove(at);
      } else {
        q.goToRow(r);
        q.deleteRow();
      }
    }
    for (Object[] v : rows) {
      q.insertRow(false);
      for (int i = 0; i < cols.length; i++)
        q.setObject(cols[i].getColumnName(), v[i]);
      q.post();
    }
    q.saveChanges();
  }
}
