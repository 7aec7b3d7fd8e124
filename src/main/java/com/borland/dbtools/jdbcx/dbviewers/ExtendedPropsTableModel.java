/*
 * Holds the extended-properties rows in two parallel Vectors, names and values, whose first
 * driverInfo.length entries are the driver's properties in driverInfo order. load rebuilds both
 * lists from the driver info and the stored Properties, and getProperties turns the rows back into
 * Properties. Removal is limited to added rows, so the driver rows stay aligned with driverInfo.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import java.sql.DriverPropertyInfo;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Rows of name, value and required mark: first the driver's properties, then the other
 * properties given. The names of the driver's rows are fixed.
 */
class ExtendedPropsTableModel extends AbstractTableModel
{
    DriverPropertyInfo driverInfo[] = new DriverPropertyInfo[0];
    Vector names = new Vector();
    Vector values = new Vector();

    void load(DriverPropertyInfo info[], Properties properties)
    {
        driverInfo = info;
        names.removeAllElements();
        values.removeAllElements();
        for (int i = 0; i < info.length; i++) {
            names.addElement(info[i].name);
            // A driver property that is missing from the stored set shows an empty value.
            values.addElement(properties.getProperty(info[i].name, ""));
        }
        // propertyNames also yields names from the Properties' defaults, and the extra rows follow
        // the enumeration's unsorted order. For example, if the driver offers user and password
        // and the stored set is {user=a, cache=on}, the rows are user=a, password empty and
        // cache=on.
        for (Enumeration e = properties.propertyNames(); e.hasMoreElements(); ) {
            String name = (String) e.nextElement();
            if (!names.contains(name)) {
                names.addElement(name);
                values.addElement(properties.getProperty(name));
            }
        }
        fireTableDataChanged();
    }

    /** The rows with a name and a value. */
    Properties getProperties()
    {
        Properties properties = new Properties();
        for (int i = 0; i < names.size(); i++) {
            // Names and values are trimmed, and a row that is empty in either is left out; of two
            // rows with the same name, the later one wins.
            String name = names.elementAt(i).toString().trim();
            String value = values.elementAt(i).toString().trim();
            if (name.length() > 0 && value.length() > 0)
                properties.setProperty(name, value);
        }
        return properties;
    }

    boolean isRequired(int row)
    {
        return row < driverInfo.length && driverInfo[row].required;
    }

    /** True when a required row has no value. */
    boolean isMissingRequired()
    {
        for (int i = 0; i < driverInfo.length; i++) {
            // A value made only of spaces counts as missing.
            if (isRequired(i) && values.elementAt(i).toString().trim().length() == 0)
                return true;
        }
        return false;
    }

    String[] getChoices(int row)
    {
        // Returns null for added rows; a driver row gives whatever choices its info holds,
        // possibly null.
        return row < driverInfo.length ? driverInfo[row].choices : null;
    }

    void addRow()
    {
        names.addElement("");
        values.addElement("");
        fireTableRowsInserted(names.size() - 1, names.size() - 1);
    }

    /** Only the rows added after the driver's can be removed. */
    void removeRow(int row)
    {
        if (row >= driverInfo.length && row < names.size()) {
            names.removeElementAt(row);
            values.removeElementAt(row);
            fireTableRowsDeleted(row, row);
        }
    }

    void useDriverDefaults()
    {
        for (int i = 0; i < driverInfo.length; i++)
            values.setElementAt(driverInfo[i].value == null ? "" : driverInfo[i].value, i);
        fireTableDataChanged();
    }

    public int getRowCount()
    {
        return names.size();
    }

    public int getColumnCount()
    {
        return 3;
    }

    public String getColumnName(int column)
    {
        return Res.bundle.getString(19 + column);
    }

    public boolean isCellEditable(int row, int column)
    {
        // && binds first, so values are always editable, names only in added rows, and the
        // required column never.
        return column == 1 || column == 0 && row >= driverInfo.length;
    }

    public Object getValueAt(int row, int column)
    {
        switch (column) {
        case 0: return names.elementAt(row);
        case 1: return values.elementAt(row);
        // Column 2 shows string 22 for required rows and is empty otherwise.
        default: return isRequired(row) ? Res.bundle.getString(22) : "";
        }
    }

    public void setValueAt(Object value, int row, int column)
    {
        (column == 0 ? names : values).setElementAt(value == null ? "" : value.toString(), row);
        fireTableCellUpdated(row, column);
    }
}
