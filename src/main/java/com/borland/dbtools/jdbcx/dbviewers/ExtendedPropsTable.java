/*
 * Gives a value cell (column 1) a drop-down editor when the panel's model offers choices for that
 * row, and falls back to JTable's default editor everywhere else.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

class ExtendedPropsTable extends JTable
{
    final ExtendedPropsPanel panel;

    public TableCellEditor getCellEditor(int row, int column)
    {
        if(column == 1)
        {
            String choices[] = panel.model.getChoices(row);
            if(choices != null && choices.length > 0)
            {
                // The shared choice box is refilled on each lookup, so it lists the choices of the
                // row being edited; a row with null or no choices gets the default editor.
                panel.choiceBox.removeAllItems();
                panel.choiceBox.setModel(new DefaultComboBoxModel(choices));
                return panel.choiceEditor;
            }
        }
        return super.getCellEditor(row, column);
    }

    ExtendedPropsTable(ExtendedPropsPanel extendedPropsPanel)
    {
        super();
        panel = extendedPropsPanel;
    }
}
