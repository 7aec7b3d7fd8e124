/*
 * Shares one ResTable instance; callers read their texts from it by index.
 */
package com.borland.dbtools.jdbcx;

public class Res {
  public static final ResTable bundle = new ResTable();
}
