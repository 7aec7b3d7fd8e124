/*
 * Scroll pane that lists the procedures of a ProcedureGroupInfo in a JTable with a visible header.
 * setProcedureGroupInfo replaces the model with a new ProcedureGroupViewerModel for each group.
 * Setup errors in the constructor are printed, not thrown.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import com.borland.dbtools.jdbcx.metadata.ProcedureGroupInfo;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ProcedureGroupViewer extends JScrollPane implements ViewerHints {

    JTable table = new JTable();

    private void initTable() throws Exception {
        // Installs the table header as the pane's column header view, so the model's header labels
        // show.
        this.setColumnHeaderView(table.getTableHeader());
        this.getViewport().add(table, null);
        this.setMinimumSize(new Dimension(0, 0));
    }

    public String getTabText() {
        return Res.bundle.getString(25);
    }


    public void setProcedureGroupInfo(ProcedureGroupInfo procedureGroup) {
        // Each call builds a fresh model over the given group and drops the previous one.
        table.setModel(new ProcedureGroupViewerModel(procedureGroup));
    }


    /**
     * Constructor of the panel
     */
    public ProcedureGroupViewer() {
        try {
            initTable();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
