/*
 * Value holding one column's metadata as read from a DatabaseMetaData.getColumns row; toString
 * gives the column name, so lists and trees show it directly.
 */
package com.borland.dbtools.jdbcx.metadata;

import java.sql.DatabaseMetaData;

/**
 * One column of a table, as DatabaseMetaData.getColumns describes it.
 */
public class ColumnInfo {
  String fieldName;
  String nativeType;
  int length;
  int decimalLength;
  int sqlType;
  /**
   * A DatabaseMetaData nullability code, turned into text by getNullabilityAsString.
   */
  int nullability;

  /**
   * The metadata reader also builds placeholder columns through this constructor, with an empty
   * type, zero sizes and unknown nullability.
   */
  public ColumnInfo(String fieldName, String nativeType, int length, int decimalLength,
                    int sqlType, int nullability) {
    this.fieldName = fieldName;
    this.nativeType = nativeType;
    this.length = length;
    this.decimalLength = decimalLength;
    this.sqlType = sqlType;
    this.nullability = nullability;
  }

  public String getFieldName() {
    return fieldName;
  }

  /** The type name the database uses. */
  public String getNativeType() {
    return nativeType;
  }

  public int getLength() {
    return length;
  }

  public int getDecimalLength() {
    return decimalLength;
  }

  /** The java.sql.Types code. */
  public int getSqlType() {
    return sqlType;
  }

  /**
   * columnNullable and columnNoNulls each get their own string; columnNullableUnknown and any
   * other code fall through to the last one.
   */
  public String getNullabilityAsString() {
    if (nullability == DatabaseMetaData.columnNullable)
      return Res.bundle.getString(14);
    if (nullability == DatabaseMetaData.columnNoNulls)
      return Res.bundle.getString(15);
    return Res.bundle.getString(16);
  }

  public String toString() {
    return fieldName;
  }
}
