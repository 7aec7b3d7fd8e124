/*
 * A combo-box cell editor whose editing component takes the table's colours, so an open combo
 * matches the grid instead of using the look-and-feel defaults.
 */
package com.borland.dbtools.common;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

class ColoredComboCellEditor
      extends DefaultCellEditor {
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    Component cellEditorComponent = super.getTableCellEditorComponent(table, value, isSelected, row, column);
    if (cellEditorComponent != null) {
      // The colours are read from the table on every call, so a table recoloured after
      // construction is still matched.
      cellEditorComponent.setBackground(table.getBackground());
      cellEditorComponent.setForeground(table.getForeground());
    }
    return cellEditorComponent;
  }

  public ColoredComboCellEditor(TableDefinitionPanel panel, JComboBox comboBox){
    super(comboBox);
  }
}
