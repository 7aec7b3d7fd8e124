/*
 * Scroll pane that shows a PrimaryKeyGroup in a JTable with no header. Each setPrimaryKeyGroup
 * call replaces the table model with a new PrimaryKeyGroupViewerModel and refits the column
 * widths. getTabText supplies the tab caption from the resource bundle.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import com.borland.dbtools.jdbcx.metadata.PrimaryKeyGroup;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class PrimaryKeyGroupViewer extends JScrollPane implements ViewerHints {
    JTable table = new JTable();


    private void initTable() throws Exception {
        this.getViewport().add(table, null);
        // A zero minimum size lets enclosing layouts shrink the pane all the way down.
        this.setMinimumSize(new Dimension(0, 0));
        // With the header set to null, no row of column names is shown above the data.
        table.setTableHeader(null);
    }

    public String getTabText() {
        return Res.bundle.getString(25);
    }


    /**
     * Sets the table with a new model for the given primary key group.
     */
    public void setPrimaryKeyGroup(PrimaryKeyGroup pkg) {
        table.setModel(new PrimaryKeyGroupViewerModel(pkg));
        // Passing -1 tells JTable that no single column is being resized, so all columns are
        // adjusted to fit the width of the new model.
        table.sizeColumnsToFit(-1);
    }


    /**
     * Constructor of the panel
     */
    public PrimaryKeyGroupViewer() {
        try {
            // Setup exceptions are printed rather than rethrown, so the pane is always
            // constructed.
            initTable();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
