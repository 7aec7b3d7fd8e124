/*
 * Gives all dialogs one shared ResTable for their text, such as Res.bundle.getString(141).
 */
package com.borland.dbtools.dsx;

public class Res {
  public static final ResTable bundle = new ResTable();
}
