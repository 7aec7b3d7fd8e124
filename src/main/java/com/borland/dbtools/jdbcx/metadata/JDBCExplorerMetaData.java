package com.borland.dbtools.jdbcx.metadata;

/**
 * Reads what the explorer shows of a database from its metadata. Failures are thrown as
 * DataSetException.
 */
public interface JDBCExplorerMetaData {
  /** Adds a table group with its tables to the database for each table type. */
  void loadTableGroups();

  /** Adds the tables of the group's type to the group. */
  void loadTables(TableGroupInfo group);

  /** Reads the columns, indexes, primary key and foreign keys of the table. */
  void loadTableInfo(TableInfo table);

  void loadProcedures(ProcedureGroupInfo group);

  ProcedureParameterInfo[] loadParameters(ProcedureInfo procedure);
}
