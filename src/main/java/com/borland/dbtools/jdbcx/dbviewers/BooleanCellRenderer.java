/*
 * Renders boolean cells with this one check box, reused for every cell: each call recolours it
 * with the table's colours and ticks it from the cell value.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class BooleanCellRenderer extends JCheckBox implements TableCellRenderer
{
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        setBackground(table.getBackground());
        setForeground(table.getForeground());
        // The value must be a non-null Boolean, or the cast or unboxing throws.
        setSelected(((Boolean)value).booleanValue());
        return this;
    }

    BooleanCellRenderer(DatabaseViewer viewer)
    {
    }
}
