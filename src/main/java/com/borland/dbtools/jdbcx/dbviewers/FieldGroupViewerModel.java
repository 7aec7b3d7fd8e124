/*
 * Table model that lists an array of ColumnInfo, one array element per row, under five fixed
 * columns: field name, native type, length, nullability text and SQL type. getColumnName takes
 * header labels from the resource bundle, and getValueAt reads the matching property of the row's
 * ColumnInfo. getRowCount uses the array length, so the array must be non-null before the table
 * asks for rows.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import com.borland.dbtools.jdbcx.metadata.ColumnInfo;

import javax.swing.table.AbstractTableModel;

public class FieldGroupViewerModel extends AbstractTableModel {
    /**
     * Backs the rows: row i reads columns[i]. The constructor stores the caller's array by
     * reference.
     */
    ColumnInfo[] columns;

    public String getColumnName(int col) {
        // Any index outside 0..4 falls through the switch, so that header is the empty string.
        String colName = "";
        switch (col) {
            case 0:
                colName = Res.bundle.getString(26);
                break;
            case 1:
                colName = Res.bundle.getString(27);
                break;
            case 2:
                colName = Res.bundle.getString(28);
                break;
            case 3:
                colName = Res.bundle.getString(29);
                break;
            case 4:
                colName = Res.bundle.getString(30);
        }
        return colName;
    }

    public Object getValueAt(int row, int col) {
        Object obj = null;

        switch (col) {
            case 0:
                obj = columns[row].getFieldName();
                break;
            case 1:
                obj = columns[row].getNativeType();
                break;
            case 2:
                // Length and SQL type are boxed as Integer because getValueAt returns Object. A
                // column index past 4 matches no case and returns null.
                obj = new Integer(columns[row].getLength());
                break;
            case 3:
                obj = columns[row].getNullabilityAsString();
                break;
            case 4:
                obj = new Integer(columns[row].getSqlType());

        }
        return obj;
    }

    public int getColumnCount() {
        return 5;
    }


    public int getRowCount() {
        return columns.length;
    }


    /**
     * Creates a new model listing the given columns, one per row.
     * @param	columns 	the columns to show.
     */
    public FieldGroupViewerModel(ColumnInfo[] columns) {
        this.columns = columns;
    }
}
