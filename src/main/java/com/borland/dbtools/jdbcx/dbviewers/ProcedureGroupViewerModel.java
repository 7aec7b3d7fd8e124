/*
 * Two-column table model over a ProcedureGroupInfo. Column 0 holds the procedure info object
 * itself and column 1 its procedure type. The row count comes from getProcInfosSize(), and row r
 * reads getProcInfo(r) directly.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import com.borland.dbtools.jdbcx.metadata.ProcedureGroupInfo;

import javax.swing.table.AbstractTableModel;

public class ProcedureGroupViewerModel extends AbstractTableModel {
    ProcedureGroupInfo group;

    public String getColumnName(int col) {
        String colName = "";
        // Any column index other than 0 or 1 gets an empty header.
        switch(col) {
            case 0 :
                colName = Res.bundle.getString(26);
                break;
            case 1 :
                colName = Res.bundle.getString(42);
                break;
        }
        return colName;
    }




    public Object getValueAt(int row, int col) {
        Object obj = null;

        switch(col) {
            case 0 :
                // The whole object is returned, so JTable's default Object renderer displays its
                // toString() text.
                obj = group.getProcInfo(row);
                break;
            case 1 :
                obj =  group.getProcInfo(row).getProcedureType();
                break;
        }
        return obj;
    }


    public int getColumnCount() {
        return 2;
    }


    public int getRowCount() {
        return group.getProcInfosSize();
    }


    /**
     * Creates a new model listing the procedures of a group.
     * @param	group 	the procedure group to show.
     */
    public ProcedureGroupViewerModel(ProcedureGroupInfo group) {
        this.group = group;
    }

}
