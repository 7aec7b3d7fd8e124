/*
 * Shares one resource table that holds this package's texts.
 */
package com.borland.dbtools.jdbcx.sqlpanel;

public class Res {
  public static final ResTable bundle = new ResTable();
}
