/*
 * Groups the tables of one JDBC table type (such as TABLE or VIEW) under a database, with a
 * localized display name. The owning DatabaseInfo supplies the explorer metadata that fills the
 * group, and TableInfo objects are appended through addTableInfo. refresh empties the list and
 * then asks that metadata to load tables for this group again.
 */
package com.borland.dbtools.jdbcx.metadata;

import java.util.Vector;

public class TableGroupInfo implements GetDatabase, RefreshMetaData {
  Vector tables = new Vector();
  DatabaseInfo databaseInfo;
  String displayName;
  String jdbcTableGroup;

  public boolean isOKToRefresh() {
    return true;
  }

  public void refresh() {
    // Empty the list first so the reload starts from nothing rather than adding to the previous
    // contents.
    tables.removeAllElements();
    databaseInfo.getJDBCExplorerMetaData().loadTables(this);
  }

  public TableInfo getTableInfo(int index) {
    return (TableInfo)tables.elementAt(index);
  }

  public Vector getTableInfos() {return tables;}

  public void addTableInfo(TableInfo tableInfo) {
    this.tables.addElement(tableInfo);
  }

  public DatabaseInfo getDatabaseInfo() {
    return databaseInfo;
  }

  public String getJdbcTableGroup() {
    return this.jdbcTableGroup;
  }

  /**
   * Returns the display name of the group.
   *
   * @return String
   */
  public String toString() {
    return displayName;
  }

  /**
   * True if represents user tables
   */

  public boolean isUserTablesGroup() {
    // Compares the raw JDBC type kept from the constructor, not the localized display name.
    return jdbcTableGroup.equals("TABLE");
  }

  public TableGroupInfo(String tableGroup, DatabaseInfo databaseInfo) {
    this.databaseInfo = databaseInfo;
    // Standard JDBC type names map to localized resource strings, and any other type is shown as
    // given. A null tableGroup throws NullPointerException here.
    if (tableGroup.equals("TABLE")) {
      this.displayName = Res.bundle.getString(37);
    }
    else if (tableGroup.equals("VIEW")) {
      this.displayName = Res.bundle.getString(38);
    }
    else if (tableGroup.equals("SYNONYM")) {
      this.displayName = Res.bundle.getString(39);
    }
    else if (tableGroup.equals("SYSTEM TABLE")) {
      this.displayName = Res.bundle.getString(40);
    }
    else if (tableGroup.equals("GLOBAL TEMPORARY")) {
      this.displayName = Res.bundle.getString(41);
    }
    else if (tableGroup.equals("LOCAL TEMPORARY")) {
      this.displayName = Res.bundle.getString(42);
    }
    else if (tableGroup.equals("ALIAS")) {
      this.displayName = Res.bundle.getString(43);
    }
    else {
      this.displayName = tableGroup;
    }
    // The raw type is kept apart from displayName because isUserTablesGroup and metadata loading
    // need the JDBC value.
    jdbcTableGroup = tableGroup;
  }


}
