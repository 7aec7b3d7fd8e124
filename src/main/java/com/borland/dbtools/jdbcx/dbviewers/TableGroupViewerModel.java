package com.borland.dbtools.jdbcx.dbviewers;

import com.borland.dbtools.jdbcx.metadata.TableGroupInfo;

import javax.swing.table.AbstractTableModel;

/**
 * One row per table of the group; each cell is the TableInfo itself, shown by its name.
 */
public class TableGroupViewerModel extends AbstractTableModel {
    TableGroupInfo group;

    public Object getValueAt(int row, int col) {
        return group.getTableInfo(row);
    }

    public int getColumnCount() {
        return 1;
    }

    public int getRowCount() {
        return group.getTableInfos().size();
    }

    public TableGroupViewerModel(TableGroupInfo group) {
        this.group = group;
    }
}
