/*
 * Opens the stream named by an index node as a QueryDataSet and shows it read-only in a data-aware
 * table, sorted by the index's key columns and directions. The static getIndexProperties, which
 * IndexPropertiesViewer also calls, locates the node's directory entry to read the index's
 * StreamProperties. close detaches the table before closing the dataset and forgets it, so each
 * open starts a new one.
 */
package com.borland.dbtools.dsx.viewers;

import com.borland.datastore.DataStore;
import com.borland.datastore.StreamProperties;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dbtools.dsx.DataSetSubTreeNode;
import com.borland.dbtools.dsx.DirectoryTreeNode;
import com.borland.dbtools.dsx.Viewer;
import com.borland.dbtools.dsx.ViewerController;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Shows the rows of an index's table, read-only, in the order of the index keys.
 */
public class IndexViewer
        extends JPanel
        implements Viewer
{
   JdbTable table;
   TableScrollPane scrollPane;
   /**
    * Created anew in each open and set to null in close; null means nothing is open.
    */
   QueryDataSet queryDataSet;

   /**
    * The properties of the index on the node: its directory entry is found by the key columns the
    * node keeps (State, DelTime, StoreName, Type, Id).
    */
   static StreamProperties getIndexProperties(DirectoryTreeNode node, DataStore dataStore)
   {
      DataSetView view = new DataSetView();
      view.setStorageDataSet(dataStore.openDirectory());
      view.open();
      // The finally closes the directory view on success and on failure alike; the properties are
      // read before it runs.
      try
      {
         view.locate(((DataSetSubTreeNode)node).getDirectoryRow(), 32);
         return dataStore.getStreamProperties(view);
      }
      finally
      {
         view.close();
      }
   }

   public void open(DirectoryTreeNode node, DataStore dataStore,
                      ViewerController controller)
   {
      try
      {
         StreamProperties props = getIndexProperties(node, dataStore);
         // The last column is the internal row, not a key.
         int count = props.getColumns().length - 1;
         String[] keys = new String[count];
         boolean[] descending = new boolean[count];
         for (int i = 0; i < count; i++)
         {
            keys[i] = props.getColumns()[i].getColumnName();
            descending[i] = props.isDescending(i);
         }
         this.queryDataSet = new QueryDataSet();
         this.queryDataSet.setStore(dataStore);
         this.queryDataSet.setStoreName(((DataSetSubTreeNode)node).getDataStoreName());
         this.queryDataSet.open();
         // The sort is set after the dataset is open, and the index's options go to the
         // SortDescriptor together with the keys and directions.
         this.queryDataSet.setSort(new SortDescriptor(null, keys, descending, null, props.getOptions()));
         this.table.setDataSet(queryDataSet);
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   public void close()
   {
      // The table lets go of the dataset before the dataset is closed; the null check covers a
      // close with no dataset created.
      this.table.setDataSet(null);
      if (queryDataSet != null)
      {
         queryDataSet.close();
         queryDataSet = null;
      }
   }

   public boolean isTypeSupported(DirectoryTreeNode node)
   {
      return node instanceof DataSetSubTreeNode
         && ((DataSetSubTreeNode)node).getDataStoreType() == -16377;
   }

   public String getTabName()
   {
      return Res.bundle.getString(35);
   }

   BorderLayout mainLayout = new BorderLayout();

   private void buildUi() throws Exception
   {
      this.setLayout(mainLayout);
      this.table.setEditable(false);
      this.scrollPane.getViewport().add(this.table, null);
      this.add(scrollPane, BorderLayout.CENTER);
   }

   public IndexViewer()
   {
      this.table = new JdbTable();
      this.scrollPane = new TableScrollPane();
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
