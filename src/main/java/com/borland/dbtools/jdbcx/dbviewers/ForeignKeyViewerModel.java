/*
 * Table model that shows one ForeignKey as a label/value sheet with four rows: delete rule, update
 * rule, importing fields and referenced table. The key's own getTextForRule turns the numeric rule
 * codes into text. The label of the fields row switches between two resource strings depending on
 * how many fields there are. The value of that row joins the field names with commas.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import com.borland.dbtools.jdbcx.metadata.ForeignKey;

import javax.swing.table.AbstractTableModel;

public class ForeignKeyViewerModel extends AbstractTableModel {
    /**
     * The key being shown. Every value cell reads it, so it must be non-null.
     */
    ForeignKey foreignKey;

    public Object getValueAt(int row, int col) {
        Object obj = null;
        switch (row) {
            case 0:
                switch (col) {
                    case 0:
                        obj = Res.bundle.getString(32);
                        break;
                    case 1:
                        // This case has no break, but it is the last case of the inner switch, so
                        // control still reaches the outer break.
                        obj = foreignKey.getTextForRule(foreignKey.getDeleteRule());
                }
                break;
            case 1:
                switch (col) {
                    case 0:
                        obj = Res.bundle.getString(33);
                        break;
                    case 1:
                        obj = foreignKey.getTextForRule(foreignKey.getUpdateRule());
                        break;
                }
                break;
            case 2:
                switch (col) {
                    case 0:
                        // More than one import field selects resource string 34. One field, or an
                        // empty array, selects 35.
                        if (foreignKey.getImportTableFields().length > 1) {
                            obj = Res.bundle.getString(34);
                        } else {
                            obj = Res.bundle.getString(35);
                        }
                        break;
                    case 1:
                        // A comma is added only once fields is non-empty, so there is no leading
                        // or trailing comma. For example, ["A","B"] gives "A,B" and an empty array
                        // gives "".
                        String fields = "";
                        for (int i = 0; i < foreignKey.getImportTableFields().length; i++) {
                            if (fields.length() > 0)
                                fields += ",";

                            fields += foreignKey.getImportTableFields()[i];
                        }
                        obj = fields;
                        break;
                }
                break;
            case 3:
                switch (col) {
                    case 0:
                        obj = Res.bundle.getString(36);
                        break;
                    case 1:
                        obj = foreignKey.getImportTable();
                        break;
                }
                break;
        }
        return obj;
    }

    public int getColumnCount() {
        return 2;
    }

    public int getRowCount() {
        // Fixed at four rows to match the row cases in getValueAt. Any other row returns null.
        return 4;
    }

    /**
     * Creates a new model showing the properties of a foreign key.
     * @param	foreignKey 	the foreign key to show.
     */
    public ForeignKeyViewerModel(ForeignKey foreignKey) {
        this.foreignKey = foreignKey;
    }
}
