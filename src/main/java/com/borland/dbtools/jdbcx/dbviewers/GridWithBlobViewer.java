/*
 * Scroll pane that wraps a JdbTable and feeds an optional BlobViewer. When the table's column
 * selection changes, it passes the table, its DataSet and the selected column's name to the
 * viewer. The pane listens to its own table's column model. setDataSet detaches that listener
 * before binding new data and reattaches it afterwards. The constructor stores the viewer before
 * initListeners registers anything.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dbtools.jdbcx.blobviewer.BlobViewer;
import com.borland.dx.dataset.DataSet;

import java.awt.event.MouseEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

public class GridWithBlobViewer extends TableScrollPane implements TableColumnModelListener {

    /**
     * Shown in the viewport. Package-visible, so TableDataViewer can end cell edits and read
     * column names on it directly.
     */
    JdbTable table = new JdbTable();
    /**
     * May be null. In that case column selection changes are ignored.
     */
    BlobViewer blobViewer = null;

    boolean selectionLocked = false;

    void handleMouse(MouseEvent e) {

    }

    private void initListeners() {
        this.addMouseListener(new GridMouseAdapter(this));
        this.getViewport().add(table);
        // Registers on the column model the table holds right now. setDataSet repeats this
        // registration after each rebind.
        table.getColumnModel().addColumnModelListener(this);
    }

    public void columnSelectionChanged(ListSelectionEvent e) {
        if (blobViewer != null) {
            int col = table.getSelectedColumn();
            // -1 means no column is selected, and then nothing is sent to the viewer.
            if (col != -1) {
                String selectedColumnName = table.getColumnName(col);
                blobViewer.setGridDataAndCol(table, table.getDataSet(), selectedColumnName);
            }
        }
    }

    public void columnMarginChanged(ChangeEvent e) {

    }

    public void columnMoved(TableColumnModelEvent e) {

    }

    public void columnRemoved(TableColumnModelEvent e) {

    }

    public void columnAdded(TableColumnModelEvent e) {

    }

    public void setDataSet(DataSet ds) {
        // Detaching first keeps any column-model events fired during binding away from
        // columnSelectionChanged. Re-adding afterwards attaches to whichever column model the
        // table holds once binding is done.
        table.getColumnModel().removeColumnModelListener(this);
        table.setDataSet(ds);
        table.getColumnModel().addColumnModelListener(this);
    }

    public GridWithBlobViewer(BlobViewer blobViewer) {
        super();
        this.blobViewer = blobViewer;
        initListeners();
    }

}
