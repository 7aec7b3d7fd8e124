package com.borland.dbtools.jdbcx.dialogs;

import javax.swing.Icon;

/**
 * A driver class in the driver combo box, with an optional icon.
 */
class DriverItem {
  Icon icon;
  String name;

  DriverItem(Icon icon, String name) {
    this.icon = icon;
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
