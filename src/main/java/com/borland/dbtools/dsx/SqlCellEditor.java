/*
 * The grid asks for this editor for each SQL cell; it loads the cell's text into one shared field,
 * and the grid reads the field back on commit.
 */
package com.borland.dbtools.dsx;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Editor of the import grid's SQL cells: the SQL as text, with the button that opens the SQL
 * dialog at its right.
 */
class SqlCellEditor extends AbstractCellEditor implements TableCellEditor {
  JPanel panel = new JPanel(new BorderLayout());
  JTextField sqlField = new JTextField();

  SqlCellEditor(DataStorePumpDialogPage2 page, FlatToolButton button) {
    sqlField.setBorder(null);
    // Enter in the field commits the edit, so the grid takes getCellEditorValue without the user
    // leaving the cell.
    sqlField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        stopCellEditing();
      }
    });
    panel.add(sqlField, BorderLayout.CENTER);
    panel.add(button, BorderLayout.EAST);
  }

  public Object getCellEditorValue() {
    return sqlField.getText();
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    // A null cell shows as empty text, so saving it unchanged writes "" rather than null.
    sqlField.setText(value == null ? "" : value.toString());
    return panel;
  }
}
