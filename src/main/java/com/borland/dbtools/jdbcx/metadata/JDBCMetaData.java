/*
 * Implements the explorer's metadata loading on top of the connection's DatabaseMetaData.
 * loadTableGroups reads the table types, builds one group per type and fills it through loadTables
 * before adding it to the database; loadTableInfo fills one table with its columns first, then its
 * indexes, which look those columns up, then its primary and foreign keys. Each ResultSet is
 * closed by try-with-resources, and any SQLException is rethrown as a DataSetException with the
 * original as its cause.
 */
package com.borland.dbtools.jdbcx.metadata;

import com.borland.dbtools.jdbcx.common.Preferences;
import com.borland.dx.dataset.DataSetException;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Reads the explorer's metadata through java.sql.DatabaseMetaData of the database's connection.
 */
public class JDBCMetaData implements JDBCExplorerMetaData {
  DatabaseInfo databaseInfo;

  public JDBCMetaData(DatabaseInfo databaseInfo) {
    this.databaseInfo = databaseInfo;
  }

  /**
   * Fetched anew from DatabaseInfo on each call, so the database's connection must already be open
   * when any load method runs.
   */
  DatabaseMetaData md() {
    return databaseInfo.getMetaData();
  }

  static DataSetException fail(SQLException e) {
    return new DataSetException(e.getMessage(), e);
  }

  /** An empty catalog or schema does not narrow the search. */
  static String orNull(String s) {
    // In JDBC a null catalog or schema drops that criterion, whereas an empty string selects only
    // objects that have none.
    return (s == null || s.length() == 0) ? null : s;
  }

  public void loadTableGroups() {
    Vector types = new Vector();
    try (ResultSet rs = md().getTableTypes()) {
      // Each type is trimmed of surrounding blanks before it names a group.
      while (rs.next())
        types.addElement(rs.getString(1).trim());
    } catch (SQLException e) {
      throw fail(e);
    }
    for (int i = 0; i < types.size(); i++) {
      TableGroupInfo group = new TableGroupInfo((String)types.elementAt(i), databaseInfo);
      // Tables are loaded before the group is added, so this method never hands the database a
      // group that is still empty of its tables.
      loadTables(group);
      databaseInfo.addTableGroup(group);
    }
  }

  public void loadTables(TableGroupInfo group) {
    Vector tables = new Vector();
    // Null catalog and schema with the % pattern list every table of this one type.
    try (ResultSet rs = md().getTables(null, null, "%", new String[] {group.getJdbcTableGroup()})) {
      while (rs.next()) {
        TableInfo table = new TableInfo(databaseInfo);
        table.setCatalog(rs.getString(1));
        table.setSchema(rs.getString(2));
        table.setTableName(rs.getString(3));
        tables.addElement(table);
      }
    } catch (SQLException e) {
      throw fail(e);
    }
    // Read once per call, so a changed preference takes effect at the next load.
    final boolean bySchema = Preferences.getDisplayAndSortBySchema();
    Collections.sort(tables, new Comparator() {
      public int compare(Object a, Object b) {
        TableInfo ta = (TableInfo)a, tb = (TableInfo)b;
        // Example: with bySchema, B.ORDERS and A.ZONES sort as A.ZONES then B.ORDERS; without it
        // ORDERS comes first, by name alone. String.compareTo is case sensitive, so uppercase
        // names sort before lowercase ones.
        int rv = bySchema ? ta.getSchema().compareTo(tb.getSchema()) : 0;
        return rv != 0 ? rv : ta.getTableName().compareTo(tb.getTableName());
      }
    });
    for (int i = 0; i < tables.size(); i++)
      group.addTableInfo((TableInfo)tables.elementAt(i));
  }

  public void loadTableInfo(TableInfo table) {
    String catalog = orNull(table.getCatalog());
    String schema = orNull(table.getSchema());
    String name = table.getTableName();
    DatabaseMetaData md = md();
    try {
      Vector fields = new Vector();
      try (ResultSet rs = md.getColumns(catalog, schema, name, "%")) {
        while (rs.next()) {
          // The table name is a pattern here, so names that only match it are skipped.
          if (!name.equals(rs.getString(3)))
            continue;
          // Columns read: 4 name, 6 type name, 7 size, 9 decimal digits, 5 java.sql.Types code and
          // 11 nullability.
          fields.addElement(new ColumnInfo(rs.getString(4), rs.getString(6), rs.getInt(7),
                                           rs.getInt(9), rs.getInt(5), rs.getInt(11)));
        }
      }
      ColumnInfo[] columns = new ColumnInfo[fields.size()];
      fields.copyInto(columns);
      // Fields are set before any index row is read, because each index row looks its column up
      // through findField.
      table.setFields(columns);
      table.setFieldsLoaded();

      IndexInfo index = null;
      // unique false asks for all indexes, not only unique ones; approximate true lets the driver
      // answer from statistics that may be out of date.
      try (ResultSet rs = md.getIndexInfo(catalog, schema, name, false, true)) {
        while (rs.next()) {
          String indexName = rs.getString(6);
          // Statistic rows and rows without an index name describe the table rather than an index,
          // and are skipped.
          if (rs.getShort(7) == DatabaseMetaData.tableIndexStatistic || indexName == null)
            continue;
          // JDBC returns rows grouped by index and ordered by position within it, so a new name
          // starts a new IndexInfo; column 4 is NON_UNIQUE, hence the negation.
          if (index == null || !indexName.equals(index.getName())) {
            index = new IndexInfo(indexName, !rs.getBoolean(4));
            table.addIndex(index);
          }
          String columnName = rs.getString(9);
          ColumnInfo field = table.findField(columnName);
          // A column name missing from the table's fields gets a placeholder with no type, zero
          // sizes and unknown nullability.
          if (field == null)
            field = new ColumnInfo(columnName, "", 0, 0, 0, DatabaseMetaData.columnNullableUnknown);
          index.addIndexedColumn(new IndexColumn(field, rs.getString(10)));
        }
      }

      Vector keyColumns = new Vector();
      String keyName = null;
      try (ResultSet rs = md.getPrimaryKeys(catalog, schema, name)) {
        while (rs.next()) {
          // Rows come back in column-name order, so each one is placed by KEY_SEQ (column 5,
          // counting from 1): with sequences 2 then 1, setSize grows the list to 2 and slots 1 and
          // 0 are filled. The last row's PK_NAME names the key.
          keyColumns.setSize(Math.max(keyColumns.size(), rs.getInt(5)));
          keyColumns.setElementAt(rs.getString(4), rs.getInt(5) - 1);
          keyName = rs.getString(6);
        }
      }
      // No rows means the table has no primary key, and setPrimaryKey is not called.
      if (keyColumns.size() > 0) {
        String[] keys = new String[keyColumns.size()];
        keyColumns.copyInto(keys);
        table.setPrimaryKey(new PrimaryKey(keyName, keys));
      }

      table.setForeignKeys(loadForeignKeys(md, catalog, schema, name));
    } catch (SQLException e) {
      throw fail(e);
    }
  }

  /**
   * One ForeignKey for each run of imported-key rows that starts at key sequence 1.
   */
  ForeignKey[] loadForeignKeys(DatabaseMetaData md, String catalog, String schema, String name)
      throws SQLException {
    Vector keys = new Vector();
    Vector fields = new Vector();
    String[] key = null;
    int[] rules = null;
    try (ResultSet rs = md.getImportedKeys(catalog, schema, name)) {
      while (rs.next()) {
        // KEY_SEQ 1 begins a new key: the key built so far is stored, then the name (column 12),
        // the referenced table and the update and delete rules (columns 10 and 11) are taken from
        // this row.
        if (rs.getInt(9) == 1) {
          if (key != null)
            keys.addElement(makeForeignKey(key, fields, rules));
          String table = rs.getString(3);
          // The referenced table is prefixed with its schema when it has one, so CUSTOMER in
          // schema SALES becomes SALES.CUSTOMER.
          if (orNull(rs.getString(2)) != null)
            table = rs.getString(2) + "." + table;
          key = new String[] {rs.getString(12), table};
          rules = new int[] {rs.getInt(10), rs.getInt(11)};
          fields.removeAllElements();
        }
        // Column 8 is the referencing column of this table; every row, the first one of a key
        // included, adds one column.
        fields.addElement(rs.getString(8));
      }
    }
    // The last key has no later sequence-1 row to store it, so it is stored here.
    if (key != null)
      keys.addElement(makeForeignKey(key, fields, rules));
    ForeignKey[] rv = new ForeignKey[keys.size()];
    keys.copyInto(rv);
    return rv;
  }

  static ForeignKey makeForeignKey(String[] key, Vector fields, int[] rules) {
    // The names are copied out, so clearing fields for the next key leaves this key's columns
    // intact.
    String[] names = new String[fields.size()];
    fields.copyInto(names);
    return new ForeignKey(key[0], key[1], names, rules[0], rules[1]);
  }

  public void loadProcedures(ProcedureGroupInfo group) {
    try (ResultSet rs = md().getProcedures(null, null, "%")) {
      while (rs.next()) {
        // Columns 1 to 3 identify the procedure, 7 holds its remarks and 8 its PROCEDURE_TYPE.
        group.addProcInfo(new ProcedureInfo(databaseInfo, rs.getString(1), rs.getString(2),
                                            rs.getString(3), rs.getString(7), rs.getShort(8)));
      }
    } catch (SQLException e) {
      throw fail(e);
    }
  }

  public ProcedureParameterInfo[] loadParameters(ProcedureInfo procedure) {
    Vector params = new Vector();
    // Parameters are limited to the procedure's own catalog and schema; empty ones become null
    // through orNull and match any.
    try (ResultSet rs = md().getProcedureColumns(orNull(procedure.getCatalog()),
                                                 orNull(procedure.getSchema()),
                                                 procedure.getName(), "%")) {
      while (rs.next()) {
        // Column 4 is the parameter name, 5 its COLUMN_TYPE (in, out, return and so on), 7 its
        // type name, 8 its precision and 9 its length.
        params.addElement(new ProcedureParameterInfo(rs.getString(4), rs.getShort(5),
                                                     rs.getString(7), rs.getInt(8), rs.getInt(9)));
      }
    } catch (SQLException e) {
      throw fail(e);
    }
    ProcedureParameterInfo[] rv = new ProcedureParameterInfo[params.size()];
    params.copyInto(rv);
    return rv;
  }
}
