package com.borland.dbtools.common;

import java.util.Locale;

/**
 * What a TableDefinitionPanel edits against: the column types and constraints a database offers,
 * and how a table made of ColumnDescs is created there (by SQL or directly).
 */
public interface TableDefinition {
  ColumnType[] getColumnTypes();

  ColumnConstraint[] getColumnConstraints();

  boolean isSQLBased();

  String getSQL(String tableName, ColumnDesc[] columns);

  void createTable(String tableName, Locale locale, ColumnDesc[] columns, boolean option) throws Exception;
}
