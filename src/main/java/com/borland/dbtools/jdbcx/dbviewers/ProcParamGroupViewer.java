/*
 * Scroll pane that lists a procedure's parameters in a JTable with a visible header.
 * setProcedureInfo swaps in a new ProcParamGroupViewerModel for each procedure. getTabText returns
 * the same bundle caption index as the other group viewers.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import com.borland.dbtools.jdbcx.metadata.ProcedureInfo;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ProcParamGroupViewer extends JScrollPane implements ViewerHints {

    JTable table = new JTable();

    private void initTable() throws Exception {
        // Installs the table header as the pane's column header view, so the model's column names
        // appear above the rows.
        this.setColumnHeaderView(table.getTableHeader());
        this.getViewport().add(table, null);
        // A zero minimum size lets enclosing layouts shrink the pane fully.
        this.setMinimumSize(new Dimension(0, 0));
    }



    public String getTabText() {
        return Res.bundle.getString(25);
    }


    public void setProcedureInfo(ProcedureInfo procedureInfo) {
        // Only the model is replaced. Column widths are not refitted here, unlike in
        // PrimaryKeyGroupViewer.
        table.setModel(new ProcParamGroupViewerModel(procedureInfo));
    }


    /**
     * Constructor of the panel
     */
    public ProcParamGroupViewer() {
        try {
            initTable();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
