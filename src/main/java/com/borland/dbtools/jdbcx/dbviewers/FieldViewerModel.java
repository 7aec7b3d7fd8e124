/*
 * Table model that shows one ColumnInfo as a fixed property sheet of five rows and two columns.
 * Column 0 holds a label from the resource bundle and column 1 the matching value. The rows are
 * native type, length, decimal length, nullability text and SQL type, in that order. getColumnName
 * is not overridden, so the headers are the AbstractTableModel defaults.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import com.borland.dbtools.jdbcx.metadata.ColumnInfo;

import javax.swing.table.AbstractTableModel;

public class FieldViewerModel extends AbstractTableModel {
    /**
     * The single column being described. Every value cell in column 1 reads it, so it must be
     * non-null before the table paints.
     */
    ColumnInfo column;

    /**
     * The outer switch picks the property by row and the inner switch picks label (col 0) or value
     * (col 1). For example, cell (2,1) returns getDecimalLength() boxed as an Integer. A row
     * outside 0..4 or a column outside 0..1 matches no case and returns null.
     */
    public Object getValueAt(int row, int col) {
        Object obj = null;
        switch (row) {
            case 0:
                switch (col) {
                    case 0:
                        obj = Res.bundle.getString(27);
                        break;
                    case 1:
                        obj = column.getNativeType();
                        break;
                }
                break;
            case 1:
                switch (col) {
                    case 0:
                        obj = Res.bundle.getString(28);
                        break;
                    case 1:
                        obj = new Integer(column.getLength());
                        break;
                }
                break;
            case 2:
                switch (col) {
                    case 0:
                        obj = Res.bundle.getString(31);
                        break;
                    case 1:
                        obj = new Integer(column.getDecimalLength());
                        break;
                }
                break;
            case 3:
                switch (col) {
                    case 0:
                        obj = Res.bundle.getString(29);
                        break;
                    case 1:
                        obj = column.getNullabilityAsString();
                        break;
                }
                break;
            case 4:
                switch (col) {
                    case 0:
                        obj = Res.bundle.getString(30);
                        break;
                    case 1:
                        obj = new Integer(column.getSqlType());
                        break;
                }
                break;
            default:
                break;
        }
        return obj;
    }

    public int getColumnCount() {
        return 2;
    }

    public int getRowCount() {
        // Fixed at 5 to match the row cases in getValueAt. Adding a property means changing both
        // places.
        return 5;
    }

    /**
     * Creates a new model showing the properties of a single column.
     * @param	column 	the column to show.
     */
    public FieldViewerModel(ColumnInfo column) {
        this.column = column;
    }
}
