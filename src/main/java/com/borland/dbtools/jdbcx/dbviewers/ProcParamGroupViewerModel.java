/*
 * Table model with one row per parameter of a ProcedureInfo and five columns: name, parameter
 * type, native type, precision and length. Headers come from the resource bundle. Each cell
 * fetches procedure.getParameters() and indexes it by row, and getRowCount reads the length of
 * that same array.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import com.borland.dbtools.jdbcx.metadata.ProcedureInfo;

import javax.swing.table.AbstractTableModel;

public class ProcParamGroupViewerModel extends AbstractTableModel {
    ProcedureInfo procedure;

    /**
     * Any column index outside 0..4 gets an empty header.
     */
    public String getColumnName(int col) {
        String colName = "";
        switch(col) {
            case 0 :
                colName = Res.bundle.getString(26);
                break;
            case 1 :
                colName = Res.bundle.getString(43);
                break;
            case 2 :
                colName = Res.bundle.getString(52);
                break;
            case 3 :
                colName = Res.bundle.getString(45);
                break;
            case 4 :
                colName = Res.bundle.getString(46);
                break;
        }
        return colName;
    }




    public Object getValueAt(int row, int col) {
        Object obj = null;

        // Precision and length are boxed as Integer. A column index past 4 matches no case and
        // returns null.
        switch(col) {
            case 0 :
                // getParameters() is called once for every cell that is read, with the row used
                // directly as the array index.
                obj = procedure.getParameters()[row].getName();
                break;
            case 1 :
                obj =  procedure.getParameters()[row].getParameterType();
                break;
            case 2 :
                obj = procedure.getParameters()[row].getNativeType();
                break;
            case 3 :
                obj = new Integer(procedure.getParameters()[row].getPrecision());
                break;
            case 4:
                obj = new Integer(procedure.getParameters()[row].getLength());
        }
        return obj;
    }


    public int getColumnCount() {
        return 5;
    }


    public int getRowCount() {
        // An empty parameter array gives a table with no rows.
        return procedure.getParameters().length;
    }


    /**
     * Creates a new model listing the parameters of a procedure.
     * @param	procedure 	the procedure whose parameters are shown.
     */
    public ProcParamGroupViewerModel(ProcedureInfo procedure) {
        this.procedure = procedure;
    }

}
