/*
 * Label/value table model with four rows for one ProcedureInfo: catalog, schema, name and remarks.
 * Every header is blank because getColumnName always returns "".
 */
package com.borland.dbtools.jdbcx.dbviewers;

import com.borland.dbtools.jdbcx.metadata.ProcedureInfo;

import javax.swing.table.AbstractTableModel;

public class ProcedureViewerModel extends AbstractTableModel {
    ProcedureInfo procedure;

    public String getColumnName(int col) {
        return "";
    }

    public Object getValueAt(int row, int col) {
        // For each row, column 0 gives the bundle label and any other column gives the procedure's
        // value. For example, (1,1) returns getSchema(). Rows past 3 match no case and return
        // null.
        String text = null;
        switch (row) {
            case 0:
                text = col == 0 ? Res.bundle.getString(49) : procedure.getCatalog();
                break;
            case 1:
                text = col == 0 ? Res.bundle.getString(50) : procedure.getSchema();
                break;
            case 2:
                text = col == 0 ? Res.bundle.getString(26) : procedure.getName();
                break;
            case 3:
                text = col == 0 ? Res.bundle.getString(51) : procedure.getRemarks();
        }
        return text;
    }

    public int getColumnCount() {
        return 2;
    }

    public int getRowCount() {
        return 4;
    }

    public ProcedureViewerModel(ProcedureInfo procedure) {
        this.procedure = procedure;
    }
}
