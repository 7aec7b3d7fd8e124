/*
 * Fills nine value labels, built once in the constructor, with figures read when open is called
 * for a DataStoreTreeNode. open walks the store's directory to sum the blocks taken by streams and
 * splits them by State. It then derives the reserved rest from the file length and writes each
 * value into the label at its index. The labels keep their text after close, which does nothing,
 * until the next open overwrites them.
 */
package com.borland.dbtools.dsx.viewers;

import com.borland.datastore.DataStore;
import com.borland.datastore.DataStoreConnection;
import com.borland.datastore.JDataStoreInfo;
import com.borland.dbtools.dsx.DataStoreTreeNode;
import com.borland.dbtools.dsx.DirectoryTreeNode;
import com.borland.dbtools.dsx.Viewer;
import com.borland.dbtools.dsx.ViewerController;
import com.borland.dx.dataset.DataSetView;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The Info tab of a store: its file, block size and version, the blocks its streams take, whether
 * a Tx manager is installed, the access level and the licence state.
 */
public class DataStoreStatViewer
        extends JPanel
        implements Viewer
{
   /**
    * Nine labels, one per row; their order must match both the values array in open and the
    * captions 7 to 15 in buildUi.
    */
   JLabel[] valueLabels;

   public void open(DirectoryTreeNode node, DataStore dataStore,
                      ViewerController controller)
   {
      try
      {
         DataStoreConnection store = (DataStoreConnection)dataStore;
         // The block size is in kilobytes, and multiplying by 1024L does the sum in long; a block
         // size of 4 gives 4096 bytes.
         long blockBytes = dataStore.getBlockSize() * 1024L;
         // Each stream takes whole blocks; those of deleted streams (State 4) are counted apart,
         // and the rest of the file is reserved.
         long used = 0, deleted = 0;
         DataSetView view = new DataSetView();
         view.setStorageDataSet(store.openDirectory());
         view.open();
         for (view.first(); view.inBounds(); view.next())
         {
            // Rounds up to whole blocks: with 4096-byte blocks a Length of 5000 gives (5000 +
            // 4095) / 4096 = 2, and a Length of 0 gives 0.
            long blocks = (view.getLong("Length") + blockBytes - 1) / blockBytes;
            if (view.getShort("State") == 4)
               deleted += blocks;
            else
               used += blocks;
         }
         view.close();
         // The file length is rounded up the same way, so a 40960-byte file is 10 blocks, and with
         // 6 used and 2 deleted the reserved value shown is 2. Math.max keeps that value from
         // going negative when the streams count more blocks than the file holds.
         long all = (new File(store.getFileName()).length() + blockBytes - 1) / blockBytes;
         String[] values = {
            store.getFileName(),
            Res.bundle.format(21, Integer.valueOf(dataStore.getBlockSize())),
            String.valueOf(dataStore.getVersion()),
            String.valueOf(used),
            String.valueOf(deleted),
            String.valueOf(Math.max(0, all - used - deleted)),
            Res.bundle.getString(dataStore.getTxManager() != null ? 16 : 17),
            Res.bundle.getString(store.isReadOnly() ? 18 : 19),
            Res.bundle.getString(JDataStoreInfo.isLicensed(false) ? 16 : 17)
         };
         for (int i = 0; i < values.length; i++)
            this.valueLabels[i].setText(values[i]);
      }
      catch(Exception e)
      {
         // Any failure, including a store that is not a DataStoreConnection, leaves the labels
         // with their earlier text.
         e.printStackTrace();
      }
   }

   public void close()
   {
   }

   public boolean isTypeSupported(DirectoryTreeNode node)
   {
      return node instanceof DataStoreTreeNode;
   }

   public String getTabName()
   {
      return Res.bundle.getString(20);
   }

   GridBagLayout mainLayout = new GridBagLayout();

   /**
    * One row per value, labelled by strings 7 to 15.
    */
   private void buildUi() throws Exception
   {
      this.setLayout(mainLayout);
      // Row i has its caption in column 0 and its value in column 1; only the value column has x
      // weight, so it takes the spare width.
      for (int i = 0; i < valueLabels.length; i++)
      {
         this.add(new JLabel(Res.bundle.getString(7 + i)), new GridBagConstraints(0, i, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 0, 0), 0, 0));
         this.add(valueLabels[i], new GridBagConstraints(1, i, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 8), 0, 0));
      }
      // Takes the spare height, which keeps the rows at the top.
      this.add(new JPanel(), new GridBagConstraints(0, valueLabels.length, 2, 1, 0.0, 1.0
         ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
   }

   public DataStoreStatViewer()
   {
      this.valueLabels = new JLabel[9];
      for (int i = 0; i < valueLabels.length; i++)
         this.valueLabels[i] = new JLabel();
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
