package com.borland.dbtools.jdbcx.dbviewers;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Plain viewer for the property models (label and value rows) and the column summary. The
 * header is shown only for models that name their columns.
 */
public class TableModelViewer extends JScrollPane implements ViewerHints {

    JTable table = new JTable();
    int tabTextIndex;
    boolean header;

    private void initTable() throws Exception {
        this.getViewport().add(table, null);
        this.setMinimumSize(new Dimension(0, 0));
        table.setEnabled(false);
        if (!header) {
            table.setTableHeader(null);
        }
    }

    public String getTabText() {
        return Res.bundle.getString(tabTextIndex);
    }

    public void setModel(TableModel model) {
        table.setModel(model);
    }

    /**
     * @param tabTextIndex index of the tab text: 0 "Definition" or 25 "Summary"
     * @param header whether the model's column names are shown
     */
    public TableModelViewer(int tabTextIndex, boolean header) {
        this.tabTextIndex = tabTextIndex;
        this.header = header;
        try {
            initTable();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
