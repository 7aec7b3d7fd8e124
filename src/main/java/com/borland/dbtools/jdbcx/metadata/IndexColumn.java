package com.borland.dbtools.jdbcx.metadata;

/**
 * One column of an index, with its sort direction.
 */
public class IndexColumn {
  ColumnInfo field;
  String ascOrDesc;

  /**
   * @param ascOrDesc "A", "D", or null when the index has no direction
   */
  public IndexColumn(ColumnInfo field, String ascOrDesc) {
    this.field = field;
    this.ascOrDesc = ascOrDesc;
  }

  public ColumnInfo getField() {
    return field;
  }

  public String getDirectionString() {
    if ("A".equals(ascOrDesc))
      return Res.bundle.getString(17);
    if ("D".equals(ascOrDesc))
      return Res.bundle.getString(18);
    return "";
  }
}
