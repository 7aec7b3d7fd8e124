/*
 * Table model that shows an IndexInfo in three columns. Row 0 holds a uniqueness label and a
 * yes/no text. Each later row holds one indexed column's field name and direction string. Row 1
 * also carries a label in column 0, while later rows leave that cell empty. getRowCount is one
 * plus the number of indexed columns.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import com.borland.dbtools.jdbcx.metadata.IndexInfo;

import javax.swing.table.AbstractTableModel;

public class IndexViewerModel extends AbstractTableModel {
    IndexInfo indexInfo;

    /**
     * Row r ≥ 1 maps to indexed column r-1. For example, with two indexed columns there are 3
     * rows, and row 2 reads element 1. Cells that no case covers return null.
     */
    public Object getValueAt(int row, int col) {
        String text = null;
        switch (row) {
            case 0:
                switch (col) {
                    case 0:
                        text = Res.bundle.getString(37);
                        break;
                    case 1:
                        // The value is one of two resource strings, chosen by getUnique().
                        text = indexInfo.getUnique() ?
                                Res.bundle.getString(38) :
                                Res.bundle.getString(39);
                        break;
                }
                break;
            case 1:
                switch (col) {
                    case 0:
                        text = Res.bundle.getString(40);
                        break;
                    case 1:
                        // Gives the same values as the default branch would for row 1 (element 0).
                        // Row 1 is a separate case only so that column 0 gets its label.
                        text = indexInfo.getIndexedColumns()[0].getField().getFieldName();
                        break;
                    case 2:
                        text = indexInfo.getIndexedColumns()[0].getDirectionString();
                        break;
                }
                break;
            // Rows 2 and beyond. Column 0 has no case and stays null, so the label appears only
            // once.
            default:
                switch (col) {
                    case 1:
                        text = indexInfo.getIndexedColumns()[row - 1].getField().getFieldName();
                        break;
                    case 2:
                        text = indexInfo.getIndexedColumns()[row - 1].getDirectionString();
                        break;
                }


        }
        return text;
    }

    public int getColumnCount() {
        return 3;
    }

    public int getRowCount() {
        // An index with no columns gives a single row, so row 1, which would read element 0, is
        // never requested.
        return 1 + indexInfo.getIndexedColumns().length;
    }

    /**
     * Creates a new model showing the properties of an index.
     * @param	indexInfo 	The indexinfo of the selected index.
     */
    public IndexViewerModel(IndexInfo indexInfo) {
        this.indexInfo = indexInfo;
    }
}
