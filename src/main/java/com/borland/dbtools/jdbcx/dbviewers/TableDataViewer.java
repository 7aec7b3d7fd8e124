/*
 * Panel that shows a table's rows: a navigation toolbar above a GridWithBlobViewer, both bound to
 * a QueryDataSet built for the chosen TableInfo. setTable first ends any cell edit. When the
 * TableInfo differs from the current one, it hides the grid and toolbar, unbinds and closes the
 * old data set, and builds a select-star query with SqlTree. It then applies transaction,
 * live-query and load options from Preferences and rebinds both views. The BlobViewer given to the
 * constructor is shared with the grid, so it must be set before initLayout runs.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbswing.JdbNavToolBar;
import com.borland.dbswing.TableScrollPane;
import com.borland.dbtools.jdbcx.blobviewer.BlobViewer;
import com.borland.dbtools.jdbcx.common.Preferences;
import com.borland.dbtools.jdbcx.common.SqlTableInfo;
import com.borland.dbtools.jdbcx.common.SqlTree;
import com.borland.dbtools.jdbcx.metadata.TableInfo;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;

public class TableDataViewer extends JPanel implements ViewerHints {

    /**
     * Reused across setTable calls to generate the select statement. Its database is reset for
     * each new table.
     */
    SqlTree sqlTree = new SqlTree();
    BlobViewer blobViewer;
    /**
     * The table currently shown. setTable compares it by reference, so passing the same object
     * again does nothing beyond ending the edit.
     */
    TableInfo tableInfo;

    GridBagLayout layout = new GridBagLayout();

    private void initLayout() throws Exception {
        // Created here rather than in a field initializer because it needs blobViewer, which the
        // constructor assigns before calling initLayout.
        gridViewer = new GridWithBlobViewer(blobViewer);
        navToolBar.setFloatable(false);
        this.setLayout(layout);
        // Row 0 holds the toolbar with weighty 0 and no fill, so it keeps its height. Row 1 holds
        // the grid with weight 1.0 and fill BOTH, so it takes all spare space.
        this.add(navToolBar, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 125, 0));
        this.add(gridViewer, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 227, 194));

        this.setMinimumSize(new Dimension(0, 0));
    }

    public String getTabText() {
        return Res.bundle.getString(41);
    }


    QueryDataSet queryDataSet = null;
    Database database = null;


    public void clearQueryDataSet() {

        // Grid and toolbar are detached from the data set before it is closed, so neither stays
        // bound to a closed data set.
        gridViewer.setDataSet(null);
        tableInfo = null;
        gridViewer.setDataSet(null);
        navToolBar.setDataSet(null);


        // Close failures are swallowed. The field keeps pointing at the closed data set until
        // setTable assigns a new one.
        if (queryDataSet != null && queryDataSet.isOpen()) {
            try {
                queryDataSet.close();
            } catch (Exception e) {
            }
        }
    }

    public QueryDataSet getQueryDataSet() {
        return queryDataSet;
    }

    public void setTable(TableInfo tableInfo, boolean bShowNavBar) {

        /*
         * If any cell editors listening to enter key updates, force them to update the buffer
         * before switching.
         */
        gridViewer.table.editingStopped(new ChangeEvent(this));

        boolean blobShowing = false;

        // Reference comparison: the same TableInfo object skips the reload even if the table's
        // data has since changed.
        if (tableInfo != this.tableInfo) {
            navToolBar.setVisible(false);

            // blobShowing becomes true whenever a blob viewer exists, so the new grid's first
            // column is sent to it after binding.
            if (blobViewer != null) {
                blobViewer.getFrame().isVisible();
                blobShowing = true;
            }

            gridViewer.setVisible(false);
            // Hidden and cleared before the new query is built. If setup throws before
            // setVisible(true), the grid stays hidden.
            clearQueryDataSet();

            // Assigned before the query is set up, so a later call with the same TableInfo skips
            // the reload even if this setup fails.
            this.tableInfo = tableInfo;

            queryDataSet = new QueryDataSet();
            sqlTree.setDatabase(this.tableInfo.getDatabaseInfo().getDatabase());
            SqlTableInfo sti = new SqlTableInfo(this.tableInfo.getTableName(), this.tableInfo.getSchema(), this.tableInfo.getCatalog(), null);
            sqlTree.makeSelectStar(sti);
            String sql = sqlTree.generateSql();

            // The transaction preference is set on the table's Database object itself, not on this
            // viewer.
            this.tableInfo.getDatabaseInfo().getDatabase().setUseTransactions(Preferences.getUseTransactions());
            try {
                // Sets up MetaData info from ResultSet
                queryDataSet.setMetaDataUpdate(Preferences.getLiveQuery() ? 31 : 0);
                // Any exception from here through the blob update goes to DBExceptionHandler with
                // this panel and the data set.
                queryDataSet.setQuery(new QueryDescriptor(this.tableInfo.getDatabaseInfo().getDatabase(), sql, null, true, Preferences.getLoadOption()));
                gridViewer.setDataSet(queryDataSet);
                gridViewer.setVisible(true);
                navToolBar.setDataSet(queryDataSet);
                // Shows the toolbar only when bShowNavBar is true. It was hidden at the start of
                // the switch.
                navToolBar.setVisible(bShowNavBar);

                if (blobShowing) {
                    // Points the blob viewer at column 0 of the newly bound grid.
                    blobViewer.setGridDataAndCol(gridViewer.table, queryDataSet, gridViewer.table.getColumnName(0));
                }
            } catch (Exception ex) {
                DBExceptionHandler.handleException(queryDataSet, this, ex, true);
            }
        }
    }


    TableScrollPane scrollPane = new TableScrollPane();
    /**
     * Null until initLayout creates it.
     */
    GridWithBlobViewer gridViewer = null;

    JdbNavToolBar navToolBar = new JdbNavToolBar();

    public TableDataViewer(BlobViewer blobViewer) {
        super();
        this.blobViewer = blobViewer;
        try {
            // Layout errors are printed and swallowed, so the panel is still constructed.
            initLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
