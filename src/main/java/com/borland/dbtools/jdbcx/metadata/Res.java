/*
 * Shares one resource table whose texts this package looks up by position.
 */
package com.borland.dbtools.jdbcx.metadata;

public class Res {
  public static final ResTable bundle = new ResTable();
}
