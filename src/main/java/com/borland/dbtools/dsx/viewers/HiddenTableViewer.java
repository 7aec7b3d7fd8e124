/*
 * Shows one fixed message, set once in buildUi, for table streams of the three types that
 * isTypeSupported accepts. open and close do nothing, because there is no per-node state to load
 * or release; the tab name and the label are all the controller gets.
 */
package com.borland.dbtools.dsx.viewers;

import com.borland.datastore.DataStore;
import com.borland.dbtools.dsx.DataSetSubTreeNode;
import com.borland.dbtools.dsx.DirectoryTreeNode;
import com.borland.dbtools.dsx.Viewer;
import com.borland.dbtools.dsx.ViewerController;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The deleted, inserted and updated rows kept with a table (types -16382, -16381, -16380) cannot
 * be viewed; this viewer says so.
 */
public class HiddenTableViewer
        extends JPanel
        implements Viewer
{
   JLabel messageLabel;

   public void open(DirectoryTreeNode node, DataStore dataStore,
                      ViewerController controller)
   {
   }

   public void close()
   {
   }

   public boolean isTypeSupported(DirectoryTreeNode node)
   {
      // Nodes that are not a DataSetSubTreeNode are rejected before the cast, so the cast cannot
      // fail.
      if (node instanceof DataSetSubTreeNode)
      {
         int type = ((DataSetSubTreeNode)node).getDataStoreType();
         return type == -16382 || type == -16381 || type == -16380;
      }
      return false;
   }

   public String getTabName()
   {
      return Res.bundle.getString(35);
   }

   BorderLayout mainLayout = new BorderLayout();

   private void buildUi() throws Exception
   {
      this.setLayout(mainLayout);
      this.messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
      // The text never changes, so it is set here rather than in open.
      this.messageLabel.setText(Res.bundle.getString(22));
      this.add(messageLabel, BorderLayout.CENTER);
   }

   public HiddenTableViewer()
   {
      this.messageLabel = new JLabel();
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
