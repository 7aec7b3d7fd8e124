/*
 * Renders driver combo entries: the default renderer sets the text (from toString) and colors,
 * then a DriverItem adds its own icon.
 */
package com.borland.dbtools.jdbcx.dialogs;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a driver item with its icon and class name.
 */
class DriverCellRenderer extends DefaultListCellRenderer {
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    // The renderer is reused for every cell, so super must run first to reset the text and icon
    // left by the previous cell.
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    if (value instanceof DriverItem)
      setIcon(((DriverItem) value).icon);
    return this;
  }
}
