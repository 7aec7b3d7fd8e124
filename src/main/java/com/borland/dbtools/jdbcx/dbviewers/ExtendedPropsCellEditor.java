/*
 * Gives the extended-properties row a panel holding a label and a "..." button as its editing
 * component. The label shows the cell's text, and the editor's value is read back from the
 * DatabaseInfo rather than from the label.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor of the extended properties row: the properties as text and a "..." button that opens
 * the extended properties dialog. Editing stops once the button has been handled.
 */
class ExtendedPropsCellEditor extends AbstractCellEditor implements TableCellEditor
{
    DatabaseInfo database;
    JPanel panel = new JPanel(new BorderLayout());
    JLabel label = new JLabel();
    JButton button = new JButton("...");

    void setDatabase(DatabaseInfo database)
    {
        this.database = database;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        label.setText(value == null ? "" : value.toString());
        // The panel takes the table's background so it matches the cell.
        panel.setBackground(table.getBackground());
        return panel;
    }

    public Object getCellEditorValue()
    {
        // Returns an empty string until a database is given.
        return database == null ? "" : database.getStringifiedExtendedProperties();
    }

    /**
     * Redeclaring this method in this package lets other classes of the package call it, which the
     * protected javax.swing declaration would not allow.
     */
    protected void fireEditingStopped()
    {
        super.fireEditingStopped();
    }

    ExtendedPropsCellEditor()
    {
        panel.add(label, BorderLayout.CENTER);
        panel.add(button, BorderLayout.EAST);
        button.addActionListener(new ExtendedPropsCellEditorStopListener(this));
    }
}
