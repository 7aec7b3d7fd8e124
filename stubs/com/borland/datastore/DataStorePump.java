// Stand-in for the maker's DataStorePump (com.borland.datastore): copies tables of a JDBC
// database into a store. open() lists the source's tables (and their indexes) as TableDefs;
// copyTable runs a TableDef's query on the source and writes its rows into a table stream (a
// table of that name is replaced), with the indexes it keeps, names upper-cased as set. With
// setRecordQueries(true) the query and its connection are kept in the store's /SYS/QUERIES and
// /SYS/CONNECTIONS tables, which DataStoreSync reads to refresh and save.
package com.borland.datastore;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class DataStorePump {
  static final String CONNECTIONS = "/SYS/CONNECTIONS", QUERIES = "/SYS/QUERIES";
  private DataStore store;
  private Database source;
  private boolean record, upperTable, upperColumn, upperIndex;
  private TableDef[] tableDefs = {};

  /** The stored connections (ID, URL, USERNAME, PASSWORD, DRIVER, PROPERTIES); set its store to open it. */
  public static TableDataSet getConnectionsTable() {
    return table(CONNECTIONS, new Column("ID", "ID", Variant.INT), text("URL"), text("USERNAME"),
        text("PASSWORD"), text("DRIVER"), text("PROPERTIES"));
  }

  /** The stored queries: each imported table's STORENAME, QUERY, CONNECTION id, LOADOPTION and save and refresh marks. */
  public static TableDataSet getQueriesTable() {
    return table(QUERIES, text("STORENAME"), text("QUERY"), new Column("CONNECTION", "CONNECTION", Variant.INT),
        new Column("LOADOPTION", "LOADOPTION", Variant.INT), new Column("ENABLESAVE", "ENABLESAVE", Variant.BOOLEAN),
        new Column("ENABLEREFRESH", "ENABLEREFRESH", Variant.BOOLEAN));
  }

  private static Column text(String name) {
    return new Column(name, name, Variant.STRING);
  }

  private static TableDataSet table(String name, Column... cols) {
    TableDataSet t = new TableDataSet();
    t.setStoreName(name);
    t.setColumns(cols);
    return t;
  }

  /** The properties of "key=value, key=value" text; reading stops at a pair without '='. */
  public static Properties getExtendedProperties(String text) {
    Properties p = new Properties();
    for (String pair : text == null ? new String[0] : text.split(",")) {
      int eq = pair.indexOf('=');
      if (pair.trim().length() == 0)
        continue;
      if (eq < 0)
        break;
      p.setProperty(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
    }
    return p;
  }

  public void setDataStore(DataStore store) { this.store = store; }
  public void setDatabaseSource(Database source) { this.source = source; }
  public void setRecordQueries(boolean record) { this.record = record; }
  public void setUpperCaseTableNames(boolean upper) { upperTable = upper; }
  public void setUpperCaseColumnNames(boolean upper) { upperColumn = upper; }
  public void setUpperCaseIndexNames(boolean upper) { upperIndex = upper; }

  public TableDef[] getTableDefs() {
    return tableDefs;
  }

  /** Reads the source's tables and views: each a TableDef that selects all its rows, with its indexes. */
  public void open() {
    List<TableDef> defs = new ArrayList<>();
    try {
      DatabaseMetaData md = source.getMetaData();
      String quote = md.getIdentifierQuoteString().trim();
      try (ResultSet r = md.getTables(null, null, "%", new String[] {"TABLE", "VIEW"})) {
        while (r.next()) {
          TableDef d = new TableDef();
          d.table = d.storeName = r.getString("TABLE_NAME");
          d.query = "SELECT * FROM " + (d.table.matches("\\w+") ? d.table : quote + d.table + quote);
          d.enableSave = d.enableRefresh = true;
          d.indexes = indexes(md, r.getString("TABLE_CAT"), r.getString("TABLE_SCHEM"), d.table);
          defs.add(d);
        }
      }
    } catch (SQLException e) {
      throw new DataSetException(e.getMessage(), e);
    }
    tableDefs = defs.toArray(new TableDef[0]);
  }

  private static SortDescriptor[] indexes(DatabaseMetaData md, String catalog, String schema, String table) throws SQLException {
    Map<String, List<Object[]>> keys = new LinkedHashMap<>();
    Map<String, Boolean> unique = new LinkedHashMap<>();
    try (ResultSet r = md.getIndexInfo(catalog, schema, table, false, true)) {
      while (r.next()) {
        String name = r.getString("INDEX_NAME"), column = r.getString("COLUMN_NAME");
        if (name == null || column == null || r.getShort("TYPE") == DatabaseMetaData.tableIndexStatistic)
          continue;
        keys.computeIfAbsent(name, k -> new ArrayList<>()).add(new Object[] {column, "D".equals(r.getString("ASC_OR_DESC"))});
        unique.put(name, !r.getBoolean("NON_UNIQUE"));
      }
    }
    List<SortDescriptor> out = new ArrayList<>();
    for (Map.Entry<String, List<Object[]>> e : keys.entrySet()) {
      List<Object[]> k = e.getValue();
      String[] names = new String[k.size()];
      boolean[] desc = new boolean[k.size()];
      for (int i = 0; i < names.length; i++) {
        names[i] = (String)k.get(i)[0];
        desc[i] = (Boolean)k.get(i)[1];
      }
      out.add(new SortDescriptor(e.getKey(), names, desc, null, unique.get(e.getKey()) ? 2 : 0));
    }
    return out.toArray(new SortDescriptor[0]);
  }

  /** Copies the rows of d's query into the table stream d.storeName, with d's indexes, and records the query. */
  public void copyTable(TableDef d) {
    QueryDataSet q = query(source, d.query);
    String name = upper(d.storeName, upperTable);
    Column[] cols = q.cloneColumns();
    for (Column c : cols) {
      c.setColumnName(upper(c.getColumnName(), upperColumn));
      c.setCaption(c.getColumnName());
    }
    if (store.tableExists(name))
      store.deleteStream(name);
    TableDataSet t = fill(store, name, q, cols);
    try {
      for (SortDescriptor s : d.indexes == null ? new SortDescriptor[0] : d.indexes) {
        String[] keys = s.getKeys().clone();
        boolean[] desc = new boolean[keys.length];
        for (int i = 0; i < keys.length; i++) {
          keys[i] = upper(keys[i], upperColumn);
          desc[i] = s.isDescending(i);
        }
        t.setSort(new SortDescriptor(upper(s.getIndexName(), upperIndex), keys, desc, s.getLocaleName(), s.getOptions()));
      }
    } finally {
      t.close();
    }
    if (record)
      record(name, d, connectionId(source.getConnection()));
  }

  private static String upper(String name, boolean upper) {
    return upper ? name.toUpperCase() : name;
  }

  static QueryDataSet query(Database db, String sql) {
    QueryDataSet q = new QueryDataSet();
    q.setQuery(new QueryDescriptor(db, sql, null, true, 0));
    q.open();
    return q;
  }

  /**
   * Replaces the rows of the store's table name (created with cols when missing) by the rows of q,
   * in one transaction; cols name q's columns in the table. Returns the table, open.
   */
  static TableDataSet fill(DataStore store, String name, QueryDataSet q, Column[] cols) {
    TableDataSet t = new TableDataSet();
    t.setStore(store);
    t.setStoreName(name);
    if (!store.tableExists(name))
      t.setColumns(cols);
    t.open();
    try {
      store.atomic(() -> {
        t.deleteAllRows();
        for (int r = 0; r < q.getRowCount(); r++) {
          t.insertRow(false);
          for (int i = 0; i < cols.length; i++)
            if (t.hasColumn(cols[i].getColumnName()))
              t.setObject(cols[i].getColumnName(), q.valueAt(r, i));
          t.post();
        }
      });
      store.commit();
    } catch (RuntimeException e) {
      t.close();
      throw e;
    }
    return t;
  }

  /** The id of the stored connection with c's URL, user and driver; a new row when there is none. */
  private int connectionId(ConnectionDescriptor c) {
    TableDataSet t = getConnectionsTable();
    t.setStore(store);
    t.open();
    try {
      int max = 0;
      for (t.first(); t.inBounds(); t.next()) {
        if (t.getString("URL").equals(orEmpty(c.getConnectionURL())) && t.getString("USERNAME").equals(orEmpty(c.getUserName()))
            && t.getString("DRIVER").equals(orEmpty(c.getDriver())))
          return t.getInt("ID");
        max = Math.max(max, t.getInt("ID"));
      }
      t.insertRow(false);
      t.setInt("ID", ++max);
      t.setString("URL", c.getConnectionURL());
      t.setString("USERNAME", c.getUserName());
      t.setString("PASSWORD", c.getPassword());
      t.setString("DRIVER", c.getDriver());
      String p = c.getProperties() == null ? "{}" : c.getProperties().toString();
      t.setString("PROPERTIES", p.substring(1, p.length() - 1));
      t.post();
      return max;
    } finally {
      t.close();
    }
  }

  private static String orEmpty(String s) {
    return s == null ? "" : s;
  }

  /** Keeps (or replaces) the stored query of the table name. */
  private void record(String name, TableDef d, int connection) {
    TableDataSet t = getQueriesTable();
    t.setStore(store);
    t.open();
    try {
      t.first();
      while (t.inBounds() && !t.getString("STORENAME").equals(name))
        t.next();
      if (!t.inBounds())
        t.insertRow(false);
      t.setString("STORENAME", name);
      t.setString("QUERY", d.query);
      t.setInt("CONNECTION", connection);
      t.setInt("LOADOPTION", 0);
      t.setBoolean("ENABLESAVE", d.enableSave);
      t.setBoolean("ENABLEREFRESH", d.enableRefresh);
      t.post();
    } finally {
      t.close();
    }
  }
}
