/*
 * Holds the package's one shared ResTable, whose strings are looked up by number.
 */
package com.borland.dbtools.common;

public class Res {
  public static final ResTable bundle = new ResTable();
}
