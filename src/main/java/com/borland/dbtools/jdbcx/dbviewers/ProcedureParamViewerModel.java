/*
 * Label/value table model with four rows for one ProcedureParameterInfo: parameter type, native
 * type, precision and length. Column 0 takes a label from the resource bundle and column 1 reads
 * the parameter, with precision and length boxed as Integer. Column names are not overridden.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import com.borland.dbtools.jdbcx.metadata.ProcedureParameterInfo;

import javax.swing.table.AbstractTableModel;

public class ProcedureParamViewerModel extends AbstractTableModel {
    ProcedureParameterInfo parameter;

    public Object getValueAt(int row, int col) {
        Object obj = null;

        // The outer switch picks the row and the inner switch picks label or value. For example,
        // (2,1) returns getPrecision() as an Integer. A row outside 0..3 or a column outside 0..1
        // returns null.
        switch(row) {
            case 0 :
                switch(col) {
                    case 0 :
                        obj = Res.bundle.getString(43);
                        break;
                    case 1 :
                        obj = parameter.getParameterType();
                        break;
                }
                break;
            case 1 :
                switch(col) {
                    case 0 :
                        obj = Res.bundle.getString(44);
                        break;
                    case 1 :
                        obj = parameter.getNativeType();
                        break;
                }
                break;
            case 2 :
                switch(col) {
                    case 0 :
                        obj = Res.bundle.getString(45);
                        break;
                    case 1 :
                        obj = new Integer(parameter.getPrecision());
                        break;
                }
                break;
            case 3 :
                switch(col) {
                    case 0 :
                        obj = Res.bundle.getString(46);
                        break;
                    case 1 :
                        obj = new Integer(parameter.getLength());
                        break;
                }
                break;
        }
        return obj;
    }


    public int getColumnCount()
    {
        return 2;
    }


    public int getRowCount()
    {
        // Must match the four row cases in getValueAt.
        return 4;
    }


    /**
    * Creates a new model showing the properties of a procedure parameter.
    * @param	parameter 	the parameter to show.
    */
    public ProcedureParamViewerModel(ProcedureParameterInfo parameter)
    {
        // Stored by reference. Every value cell reads it, so it must be non-null.
        this.parameter = parameter;
    }
}
