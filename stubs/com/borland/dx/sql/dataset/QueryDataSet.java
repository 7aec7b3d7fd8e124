// Stand-in for the maker's QueryDataSet (com.borland.dx.sql.dataset): a StorageDataSet that, on
// open or executeQuery, runs its QueryDescriptor's SQL through JDBC and holds the rows (with a
// store set it is a store's table instead). Posts and deletes are kept and saveChanges writes
// them back, in order, to the query's table with parameterised INSERT, UPDATE and DELETE (rows
// found by all their old values).
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QueryDataSet extends StorageDataSet {
  private QueryDescriptor query;
  private String table;
  private String[] names = {};
  private final List<Object[][]> changes = new ArrayList<>();

  public void setQuery(QueryDescriptor query) {
    close();
    this.query = query;
  }

  public void executeQuery() {
    close();
    runQuery();
    open();
  }

  public void open() {
    if (!isOpen() && getStore() == null && query != null && query.isExecuteOnOpen())
      runQuery();
    super.open();
  }

  public void refresh() {
    close();
    if (getStore() == null && query != null)
      runQuery();
    open();
  }

  private void runQuery() {
    String sql = query.getQueryString();
    try (Statement st = query.getDatabase().getJdbcConnection().createStatement();
         ResultSet rs = st.executeQuery(sql)) {
      ResultSetMetaData md = rs.getMetaData();
      int n = md.getColumnCount();
      Column[] cs = new Column[n];
      names = new String[n];
      String t = null;
      for (int i = 0; i < n; i++) {
        cs[i] = new Column(md.getColumnLabel(i + 1), md.getColumnLabel(i + 1), typeOf(md.getColumnType(i + 1)));
        cs[i].setPrecision(md.getPrecision(i + 1));
        cs[i].setScale(md.getScale(i + 1));
        names[i] = md.getColumnName(i + 1);
        String ti = md.getTableName(i + 1);
        t = i == 0 || ti.equals(t) ? ti : "";
      }
      // One table: named by the driver, or the only name after FROM; none without meta data.
      Matcher m = Pattern.compile("(?is).*?\\bfrom\\s+([\\w.\"$]+)\\s*(?:(?:where|order)\\b.*)?").matcher(sql.trim());
      table = getMetaDataUpdate() == 0 ? null : t != null && t.length() > 0 ? t : m.matches() ? m.group(1) : null;
      setColumns(cs);
      while (rs.next()) {
        Object[] v = new Object[n];
        for (int i = 0; i < n; i++) {
          v[i] = cs[i].getDataType() == Variant.INPUTSTREAM ? rs.getBytes(i + 1) : rs.getObject(i + 1);
          try {
            v[i] = Variant.convert(v[i], cs[i].getDataType());
          } catch (DataSetException e) {
            // kept as the driver gave it
          }
        }
        addLoadedRow(v);
      }
      changes.clear();
    } catch (SQLException e) {
      throw new DataSetException(e.getMessage(), e);
    }
  }

  private static int typeOf(int sqlType) {
    switch (sqlType) {
    case Types.TINYINT: case Types.SMALLINT: return Variant.SHORT;
    case Types.INTEGER: return Variant.INT;
    case Types.BIGINT: return Variant.LONG;
    case Types.REAL: return Variant.FLOAT;
    case Types.FLOAT: case Types.DOUBLE: return Variant.DOUBLE;
    case Types.NUMERIC: case Types.DECIMAL: return Variant.BIGDECIMAL;
    case Types.BIT: case Types.BOOLEAN: return Variant.BOOLEAN;
    case Types.DATE: return Variant.DATE;
    case Types.TIME: return Variant.TIME;
    case Types.TIMESTAMP: return Variant.TIMESTAMP;
    case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB:
      return Variant.INPUTSTREAM;
    case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR: case Types.CLOB: case Types.NCHAR:
    case Types.NVARCHAR: case Types.LONGNVARCHAR: case Types.NCLOB: case Types.NULL:
      return Variant.STRING;
    default: return Variant.OBJECT;
    }
  }

  protected long writeThrough(long id, Object[] oldValues, Object[] values) {
    long r = super.writeThrough(id, oldValues, values);
    if (getStore() == null)
      changes.add(new Object[][] {oldValues, values});
    return r;
  }

  protected void resolve() {
    if (getStore() != null || changes.isEmpty())
      return;
    if (table == null || query == null)
      throw new DataSetException("The table of this query is not known; its changes cannot be saved");
    Database db = query.getDatabase();
    Connection c = db.getJdbcConnection();
    boolean tx = db.isUseTransactions();
    List<Object[][]> done = new ArrayList<>();
    try {
      c.setAutoCommit(!tx);
      try {
        for (Object[][] change : changes) {
          write(c, change[0], change[1]);
          done.add(change);
        }
        if (tx)
          c.commit();
        changes.clear();
      } catch (SQLException e) {
        if (tx)
          c.rollback();
        else
          changes.removeAll(done);
        throw e;
      } finally {
        c.setAutoCommit(true);
      }
    } catch (SQLException e) {
      throw new DataSetException(e.getMessage(), e);
    }
  }

  /** Inserts nv (old null), deletes old (nv null) or updates old to nv, in the query's table. */
  private void write(Connection c, Object[] old, Object[] nv) throws SQLException {
    StringBuilder sql = new StringBuilder();
    List<Object> params = new ArrayList<>();
    if (old == null) {
      sql.append("INSERT INTO ").append(table).append(" (").append(String.join(", ", names))
          .append(") VALUES (").append(String.join(", ", Collections.nCopies(names.length, "?"))).append(')');
      params.addAll(Arrays.asList(nv));
    } else {
      if (nv == null) {
        sql.append("DELETE FROM ").append(table);
      } else {
        sql.append("UPDATE ").append(table).append(" SET ");
        for (int i = 0; i < names.length; i++)
          sql.append(i > 0 ? ", " : "").append(names[i]).append(" = ?");
        params.addAll(Arrays.asList(nv));
      }
      sql.append(" WHERE 1 = 1");
      for (int i = 0; i < names.length; i++) {
        if (old[i] instanceof byte[])
          continue;
        sql.append(" AND ").append(names[i]).append(old[i] == null ? " IS NULL" : " = ?");
        if (old[i] != null)
          params.add(old[i]);
      }
    }
    try (PreparedStatement ps = c.prepareStatement(sql.toString())) {
      for (int i = 0; i < params.size(); i++)
        ps.setObject(i + 1, params.get(i));
      if (ps.executeUpdate() == 0 && old != null)
        throw new SQLException("The row to change was not found in " + table);
    }
  }
}
