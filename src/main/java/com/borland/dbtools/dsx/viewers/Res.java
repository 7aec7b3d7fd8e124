package com.borland.dbtools.dsx.viewers;

/**
 * Holds one static ResTable whose indexed strings all the viewers here read.
 */
public class Res {
  public static final ResTable bundle = new ResTable();
}
