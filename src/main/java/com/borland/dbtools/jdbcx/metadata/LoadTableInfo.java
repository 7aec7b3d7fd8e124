package com.borland.dbtools.jdbcx.metadata;

/**
 * Reads a table's columns, indexes and keys; the table shows a status text meanwhile. Whatever
 * happens, the table ends up marked loaded, so that no one waits for it forever.
 */
public class LoadTableInfo extends Thread {
  TableInfo tableInfo;

  public LoadTableInfo(TableInfo tableInfo) {
    this.tableInfo = tableInfo;
  }

  public void run() {
    tableInfo.setStatusMessage(Res.bundle.getString(4));
    try {
      tableInfo.getDatabaseInfo().getJDBCExplorerMetaData().loadTableInfo(tableInfo);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      tableInfo.clearStatusMessage();
      tableInfo.setFieldsLoaded();
      tableInfo.setLoaded(true);
    }
  }
}
