/*
 * One shared ResTable supplies every displayed string by index.
 */
package com.borland.dbtools.jdbcx.dbviewers;

public class Res {
  public static final ResTable bundle = new ResTable();
}
