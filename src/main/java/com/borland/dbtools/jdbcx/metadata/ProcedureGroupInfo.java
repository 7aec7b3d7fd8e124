/*
 * Holds a database's stored procedures in the order they are added, read back by index. The tree
 * builds one child node per entry and labels the group with a fixed resource text.
 */
package com.borland.dbtools.jdbcx.metadata;

import java.util.Vector;

/**
 * The stored procedures of a database.
 */
public class ProcedureGroupInfo implements GetDatabase {
  DatabaseInfo databaseInfo;
  /**
   * A position in this list matches the child's position under the group's tree node.
   */
  Vector procInfos = new Vector();

  public ProcedureGroupInfo(DatabaseInfo databaseInfo) {
    this.databaseInfo = databaseInfo;
  }

  public DatabaseInfo getDatabaseInfo() {
    return databaseInfo;
  }

  public void addProcInfo(ProcedureInfo procInfo) {
    procInfos.addElement(procInfo);
  }

  public ProcedureInfo getProcInfo(int index) {
    return (ProcedureInfo)procInfos.elementAt(index);
  }

  public int getProcInfosSize() {
    return procInfos.size();
  }

  public String toString() {
    return Res.bundle.getString(13);
  }
}
