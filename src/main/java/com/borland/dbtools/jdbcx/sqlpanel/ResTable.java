/*
 * Supplies the SQL panel's UI strings as a resource bundle backed by a string array.
 */
package com.borland.dbtools.jdbcx.sqlpanel;

import com.borland.jb.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {

  public ResTable() {
    // Entries are looked up by position, so new strings belong at the end. Each single-letter
    // entry follows the label it pairs with as a mnemonic.
    super.strings = new String[] {

    /*  0 */    "Enter SQL",
    /*  1 */    "Execute",
    /*  2 */    "x",
    /*  3 */    "Previous",
    /*  4 */    "P",
    /*  5 */    "Next",
    /*  6 */    "N",
    /*  7 */    "SQL Statement",
    /*  8 */    "...",
    /*  9 */    "SQL statement:",
    /* 10 */    "S",
    /* 11 */    "Alert",
    /* 12 */    "Successfully executed {0}",
    /* 13 */    "Sql files (*.sql)",
    /* 14 */    "Load",
    /* 15 */    "L",
    /* 16 */    "Load SQL...",
    /* 17 */    "L",

    };
  }
}
