/*
 * Adapts a PrimaryKeyGroup to a one-column table. It asks the group for its primary key's column
 * array on every call, so the rows track the key without keeping a copy.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import com.borland.dbtools.jdbcx.metadata.PrimaryKeyGroup;

import javax.swing.table.AbstractTableModel;

/**
 * The columns of a primary key, one per row, in key order.
 */
public class PrimaryKeyGroupViewerModel extends AbstractTableModel {
    PrimaryKeyGroup group;

    public Object getValueAt(int row, int col) {
        return group.getPrimaryKey().getColumns()[row];
    }

    public int getColumnCount() {
        return 1;
    }

    public int getRowCount() {
        return group.getPrimaryKey().getColumns().length;
    }

    public PrimaryKeyGroupViewerModel(PrimaryKeyGroup group) {
        this.group = group;
    }
}
