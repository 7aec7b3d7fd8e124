/*
 * Edits a cell through the combo box given to the constructor, and on each edit repaints that
 * component with the table's background and foreground instead of the selection colours.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

class ExtendedPropsComboEditor extends DefaultCellEditor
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
     * The panel argument is ignored; only the combo box is passed to the superclass, so its items
     * are whatever that box holds when editing starts.
     */
    public ExtendedPropsComboEditor(ExtendedPropsPanel panel, JComboBox comboBox)
    {
        super(comboBox);
    }
}
