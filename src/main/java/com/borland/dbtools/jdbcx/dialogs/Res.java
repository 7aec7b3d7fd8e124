/*
 * Shared string table that this package's classes look up by numeric index.
 */
package com.borland.dbtools.jdbcx.dialogs;

public class Res {
  public static final ResTable bundle = new ResTable();
}
