/*
 * Edits a table cell through the check box given to the constructor, and on every edit repaints
 * that component with the table's own background and foreground, whatever the selection state.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

class BooleanCellEditor extends DefaultCellEditor
{
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        Component component = super.getTableCellEditorComponent(table, value, isSelected, row, column);
        if(component != null)
        {
            component.setBackground(table.getBackground());
            component.setForeground(table.getForeground());
        }
        return component;
    }

    /**
     * The viewer argument is not kept; only the check box is passed to the superclass.
     */
    public BooleanCellEditor(DatabaseViewer viewer, JCheckBox checkBox)
    {
        super(checkBox);
    }
}
