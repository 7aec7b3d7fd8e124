/*
 * Holds one row of a procedure's parameter metadata exactly as given, and turns the JDBC column
 * type code into a display text from the resource table.
 */
package com.borland.dbtools.jdbcx.metadata;

import java.sql.DatabaseMetaData;

/**
 * One parameter or result column of a stored procedure.
 */
public class ProcedureParameterInfo {
  String name;
  int parameterType;
  String nativeType;
  int precision;
  int length;

  public ProcedureParameterInfo(String name, int parameterType, String nativeType, int precision,
                                int length) {
    this.name = name;
    this.parameterType = parameterType;
    this.nativeType = nativeType;
    this.precision = precision;
    this.length = length;
  }

  public String getName() {
    return name;
  }

  /**
   * For example, procedureColumnInOut gives "In/Out", and procedureColumnUnknown or any code not
   * listed gives "Unknown".
   */
  public String getParameterType() {
    switch (parameterType) {
      case DatabaseMetaData.procedureColumnIn:
        return Res.bundle.getString(27);
      case DatabaseMetaData.procedureColumnInOut:
        return Res.bundle.getString(28);
      case DatabaseMetaData.procedureColumnOut:
        return Res.bundle.getString(29);
      case DatabaseMetaData.procedureColumnReturn:
        return Res.bundle.getString(30);
      case DatabaseMetaData.procedureColumnResult:
        return Res.bundle.getString(31);
      default:
        return Res.bundle.getString(16);
    }
  }

  public String getNativeType() {
    return nativeType;
  }

  public int getPrecision() {
    return precision;
  }

  public int getLength() {
    return length;
  }

  public String toString() {
    return name;
  }
}
