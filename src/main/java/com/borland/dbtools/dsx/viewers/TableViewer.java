/*
 * Shows a DataStore table's rows in a grid, with a search field, a navigation toolbar and a status
 * label, all bound to one QueryDataSet. The constructor builds the layout before any dataset
 * exists. open creates a fresh QueryDataSet for the node's table, binds each control to it and
 * sets editing and the insert and delete buttons from the connection's rights. close settles any
 * pending edit, unbinds the controls and commits the store.
 */
package com.borland.dbtools.dsx.viewers;

import com.borland.datastore.DataStore;
import com.borland.datastore.DataStoreConnection;
import com.borland.dbswing.JdbNavField;
import com.borland.dbswing.JdbNavToolBar;
import com.borland.dbswing.JdbStatusLabel;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dbtools.dsx.DataSetTreeNode;
import com.borland.dbtools.dsx.DataStoreExplorerController;
import com.borland.dbtools.dsx.DirectoryTreeNode;
import com.borland.dbtools.dsx.Viewer;
import com.borland.dbtools.dsx.ViewerController;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class TableViewer
        extends JPanel
        implements Viewer
{
   DataStore dataStore;
   JdbTable table;
   QueryDataSet queryDataSet;
   TableScrollPane scrollPane;
   JPanel northPanel;
   BorderLayout northLayout;
   JdbNavField navField;
   JdbNavToolBar navToolBar;
   JdbStatusLabel statusLabel;
   JPanel southPanel;
   JLabel searchLabel;
   BorderLayout southLayout;
   JPanel buttonPanel;
   FlowLayout flowLayout;

   /**
    * The null check lets close run when open never created a dataset.
    */
   public void close()
   {
     if (queryDataSet != null) {
     try {
         // A pending edit is posted when the prompt returns YES and cancelled otherwise, so nothing
         // is left half-edited when the dataset closes.
         if (this.queryDataSet.isEditing() || this.queryDataSet.isEditingNewRow()) {
                 if( DataStoreExplorerController.displayMessage(
                                         Res.bundle.getString(1),
                                         Res.bundle.getString(2),
                                         DataStoreExplorerController.QUESTION ) == DataStoreExplorerController.YES )
                                                 this.queryDataSet.post();
                 else
                                 this.queryDataSet.cancel();
         }
         // A DataSetException from post, cancel or close is only printed; the controls are still
         // unbound below.
         queryDataSet.close();
     } catch (DataSetException ex) {
         ex.printStackTrace();
     }

     }
     // Unbinding keeps the grid, search field, status label and toolbar from referring to the
     // closed dataset.
     queryDataSet = null;
     this.table.setDataSet(null);
     this.navField.setDataSet(null);
     this.statusLabel.setDataSet(null);
     this.navToolBar.setDataSet(null);

     // The store is committed and released only when it is open and has a transaction manager.
     if( this.dataStore != null &&
         this.dataStore.isOpen()) {
         if( this.dataStore.getTxManager() != null ) {
             this.dataStore.commit();
             this.dataStore = null;
         }
     }
   }

   public void open(DirectoryTreeNode node, DataStore dataStore,
                      ViewerController controller)
   {
      try
      {
         this.dataStore = dataStore;
         // A new dataset on each open means nothing from a previously shown table carries over. It
         // is closed before the store and table name are set.
         this.queryDataSet = new QueryDataSet();
         this.queryDataSet.close();
         String dataStoreName = ((DataSetTreeNode)node).getDataStoreName();
         if (queryDataSet.getStore() != dataStore) {
                 queryDataSet.setStore(dataStore);
         }
         if( !dataStoreName.equals(queryDataSet.getStoreName())) {
                 queryDataSet.setStoreName(dataStoreName);
         }
         // The dataset is opened only after every control is bound to it.
         this.table.setDataSet(queryDataSet);
         // Rows can be edited only when the connection is writable, its user has the write right
         // (8) and the table is not a system table.
         this.table.setEditable(
                 !((DataStoreConnection)(dataStore)).isReadOnly()
                 && (((DataStoreConnection)(dataStore)).getRights() & 8) != 0
                 && !DataStoreExplorerController.isSystemTable(dataStoreName));
         this.navField.setDataSet(queryDataSet);
         this.statusLabel.setDataSet(queryDataSet);
         this.navToolBar.setDataSet(queryDataSet);
         queryDataSet.open();
         // update buttons states to reflect DataStore Access state
         boolean truth = (((DataStoreConnection)(dataStore)).getRights()
                 & 8) != 0;
         // Unlike setEditable, the insert and delete states depend only on the write right, not on
         // read-only mode or a system table: state 2 with the right, 3 without.
         this.navToolBar.setButtonStateInsert(
                 (truth) ? 2
                         : 3);
         this.navToolBar.setButtonStateDelete(
                 (truth) ? 2
                         : 3);
      }
      catch(Exception e)
      {
         // Failures are only printed, which can leave the viewer partly bound.
         e.printStackTrace();
      }
   }

   /**
    * Accepts dataset nodes of store type -32768. Unlike TablePropertiesViewer, it does not exclude
    * "/SYS/USERS".
    */
   public boolean isTypeSupported(DirectoryTreeNode node)
   {
      if (node instanceof DataSetTreeNode)
         if(((DataSetTreeNode)node).getDataStoreType()==-32768)
            return true;
      return false;
   }

   public String getTabName()
   {
      return Res.bundle.getString(35);
   }

   BorderLayout mainLayout = new BorderLayout();

   /**
    * At construction queryDataSet is still null, so these setDataSet calls bind nothing until open
    * supplies a dataset.
    */
   private void buildUi() throws Exception
   {
      this.setLayout(mainLayout);
      this.northPanel.setLayout(northLayout);
      this.navField.setDataSet(queryDataSet);
      this.table.setDataSet(queryDataSet);
      this.statusLabel.setDataSet(queryDataSet);
      this.southPanel.setLayout(southLayout);
      this.searchLabel.setText(Res.bundle.getString(23));
      this.buttonPanel.setLayout(flowLayout);
      this.navToolBar.setDataSet(queryDataSet);
      this.navToolBar.setFloatable(false);
      // Refresh and save get state 4 once here; open changes only the insert and delete states.
      this.navToolBar.setButtonStateRefresh(4);
      this.navToolBar.setButtonStateSave(4);

      // The north panel holds the toolbar in its centre and, below it, a search row with the label
      // on the west and the field in the centre. The table scrolls in the middle and the status
      // label sits at the bottom.
      this.northPanel.add(southPanel, BorderLayout.SOUTH);
      this.northPanel.add(buttonPanel,  BorderLayout.CENTER);
      this.southPanel.add(navField, BorderLayout.CENTER);
      this.southPanel.add(searchLabel, BorderLayout.WEST);
      this.buttonPanel.add(navToolBar, null); 
      this.scrollPane.getViewport().add(this.table, null);
      this.add(scrollPane,  BorderLayout.CENTER);
      this.add(northPanel,  BorderLayout.NORTH);
      this.add(statusLabel,  BorderLayout.SOUTH);
   }

   /**
    * Any exception from buildUi is only printed.
    */
   public TableViewer()
   {
      this.table = new JdbTable();
      this.scrollPane = new TableScrollPane();
      this.northPanel = new JPanel();
      this.northLayout = new BorderLayout();
      this.navField = new JdbNavField();
      this.navToolBar = new JdbNavToolBar();
      this.statusLabel = new JdbStatusLabel();
      this.southPanel = new JPanel();
      this.searchLabel = new JLabel();
      this.southLayout = new BorderLayout();
      this.buttonPanel = new JPanel();
      this.flowLayout = new FlowLayout();

      try
      {
         this.buildUi();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }
}
