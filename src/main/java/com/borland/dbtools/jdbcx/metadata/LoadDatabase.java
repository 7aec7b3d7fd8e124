package com.borland.dbtools.jdbcx.metadata;

/**
 * Reads the table groups, tables and procedures of an open database, then marks it loaded. An
 * error ends the load and is kept for getError.
 */
public class LoadDatabase extends Thread {
  DatabaseInfo databaseInfo;
  Exception error;

  public LoadDatabase(DatabaseInfo databaseInfo) {
    this.databaseInfo = databaseInfo;
  }

  public void run() {
    try {
      JDBCExplorerMetaData md = databaseInfo.getJDBCExplorerMetaData();
      md.loadTableGroups();
      md.loadProcedures(databaseInfo.getProcedureGroupInfo());
      databaseInfo.setLoaded(true);
    } catch (Exception e) {
      error = e;
    }
  }

  /** @return null if the load went well */
  public Exception getError() {
    return error;
  }
}
