package com.borland.dbtools.jdbcx.metadata;

import java.sql.DatabaseMetaData;

/**
 * A foreign key of a table: its columns, the table they refer to, and the update and delete
 * rules (DatabaseMetaData.importedKey... codes).
 */
public class ForeignKey {
  String name;
  String importTable;
  String[] importTableFields;
  int updateRule;
  int deleteRule;

  public ForeignKey(String name, String importTable, String[] importTableFields,
                    int updateRule, int deleteRule) {
    this.name = name == null ? "" : name;
    this.importTable = importTable;
    this.importTableFields = importTableFields;
    this.updateRule = updateRule;
    this.deleteRule = deleteRule;
  }

  public String getName() {
    return name;
  }

  /** The referenced table. */
  public String getImportTable() {
    return importTable;
  }

  /** The columns of this table that make up the key. */
  public String[] getImportTableFields() {
    return importTableFields;
  }

  public int getUpdateRule() {
    return updateRule;
  }

  public int getDeleteRule() {
    return deleteRule;
  }

  public String getTextForRule(int rule) {
    switch (rule) {
      case DatabaseMetaData.importedKeyCascade:
        return Res.bundle.getString(19);
      case DatabaseMetaData.importedKeyRestrict:
        return Res.bundle.getString(20);
      case DatabaseMetaData.importedKeySetNull:
        return Res.bundle.getString(21);
      case DatabaseMetaData.importedKeyNoAction:
        return Res.bundle.getString(22);
      case DatabaseMetaData.importedKeySetDefault:
        return Res.bundle.getString(23);
      default:
        return Res.bundle.getString(16);
    }
  }

  /** The key's name, or the referenced table when the key has no name. */
  public String toString() {
    return name.length() > 0 ? name : importTable;
  }
}
