/*
 * Shows a table group as a headerless table inside a scroll pane; double-clicking a cell hands
 * that cell's model value to the explorer model as a selected node. setTableGroupInfo swaps in a
 * new model for each group and refits the columns to the view width.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import com.borland.dbtools.jdbcx.common.ExplorerModel;
import com.borland.dbtools.jdbcx.metadata.TableGroupInfo;

import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class TableGroupViewer extends JScrollPane implements ViewerHints
{
    ExplorerModel explorerModel = null;
    JTable table = new JTable();

    void handleDoubleClick(MouseEvent me)
    {
        // Single clicks fall through; only the second click of a double click acts.
        if (me.getClickCount() == 2) {
            int col = table.getSelectedColumn();
            int row = table.getSelectedRow();
            // The raw model value of the selected cell is used as the node; without an explorer
            // model the double click does nothing.
            Object node = table.getModel().getValueAt(row, col);
            if (explorerModel != null)
                explorerModel.addSelectedNode(node);
        }
    }


    private void initComponents() throws Exception
    {
        table.addMouseListener( new TableGroupMouseAdapter(this));
        getViewport().add(table, null);
        this.setMinimumSize(new Dimension(0, 0));
        // Removing the header leaves only the cells visible in the scroll pane.
        table.setTableHeader(null);

    }

    public String getTabText()
    {
        return Res.bundle.getString(25);
    }

    public void setTableGroupInfo(TableGroupInfo tgi)
    {
        table.setModel(new TableGroupViewerModel(tgi));
        // -1 tells sizeColumnsToFit that no single column caused the resize, so the width is
        // shared across all columns.
        table.sizeColumnsToFit( -1);
    }

    public TableGroupViewer(ExplorerModel explorerModel)
    {

        this.explorerModel = explorerModel;
        try {
            initComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
