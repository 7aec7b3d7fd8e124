/*
 * Describes one stored procedure taken from JDBC metadata, turning a null catalog, schema or
 * remarks into an empty string. The parameters are loaded on the first call to getParameters
 * through the database's metadata helper, and that array is then kept.
 */
package com.borland.dbtools.jdbcx.metadata;

import java.sql.DatabaseMetaData;

/**
 * One stored procedure. Its parameters are read from the database when first asked for.
 */
public class ProcedureInfo {
  DatabaseInfo databaseInfo;
  String catalog;
  String schema;
  String name;
  String remarks;
  int procedureType;
  /**
   * Stays null until getParameters loads it.
   */
  ProcedureParameterInfo[] parameters;

  public ProcedureInfo(DatabaseInfo databaseInfo, String catalog, String schema, String name,
                       String remarks, int procedureType) {
    this.databaseInfo = databaseInfo;
    this.catalog = catalog == null ? "" : catalog;
    this.schema = schema == null ? "" : schema;
    this.name = name;
    this.remarks = remarks == null ? "" : remarks;
    this.procedureType = procedureType;
  }

  public String getCatalog() {
    return catalog;
  }

  public String getSchema() {
    return schema;
  }

  public String getName() {
    return name;
  }

  public String getRemarks() {
    return remarks;
  }

  /** The source of the procedure; JDBC gives none, so this is always "". */
  public String getText() {
    return "";
  }

  /**
   * Maps the JDBC procedure type code to a display text: for example, procedureNoResult gives "No
   * result", and any other code, including procedureResultUnknown, gives "Result unknown".
   */
  public String getProcedureType() {
    switch (procedureType) {
      case DatabaseMetaData.procedureNoResult:
        return Res.bundle.getString(25);
      case DatabaseMetaData.procedureReturnsResult:
        return Res.bundle.getString(26);
      default:
        return Res.bundle.getString(24);
    }
  }

  /**
   * Synchronized, so that callers on two threads cannot both start the load.
   */
  public synchronized ProcedureParameterInfo[] getParameters() {
    if (parameters == null)
      parameters = databaseInfo.getJDBCExplorerMetaData().loadParameters(this);
    return parameters;
  }

  public String toString() {
    // An empty schema shows the bare name; for example, schema APP and name P1 give "APP.P1".
    return schema.length() > 0 ? schema + "." + name : name;
  }
}
