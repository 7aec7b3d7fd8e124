/*
 * Fills a name label from the node's toString on open and shows a fixed message, set once in
 * buildUi, below it. It accepts every node and holds no state to release, so close does nothing
 * and the name label keeps its text until the next open.
 */
package com.borland.dbtools.dsx.viewers;

import com.borland.datastore.DataStore;
import com.borland.dbtools.dsx.DirectoryTreeNode;
import com.borland.dbtools.dsx.Viewer;
import com.borland.dbtools.dsx.ViewerController;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Stands in for a viewer whose class is not registered: it names the stream and says that no
 * viewer is registered for its type.
 */
public class MissingViewer
        extends JPanel
        implements Viewer
{
   JLabel nameLabel;
   JLabel messageLabel;

   public void open(DirectoryTreeNode node, DataStore dataStore,
                      ViewerController controller)
   {
      String name = node.toString();
      // A null or empty name is shown as string 37 instead.
      this.nameLabel.setText(name == null || name.length() == 0 ? Res.bundle.getString(37) : name);
   }

   public void close()
   {
   }

   public boolean isTypeSupported(DirectoryTreeNode node)
   {
      // Every node passes, whatever its type.
      return true;
   }

   public String getTabName()
   {
      return Res.bundle.getString(36);
   }

   BorderLayout mainLayout = new BorderLayout();

   private void buildUi() throws Exception
   {
      this.setLayout(mainLayout);
      this.nameLabel.setHorizontalAlignment(SwingConstants.CENTER);
      this.messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
      this.messageLabel.setText(Res.bundle.getString(47));
      this.add(nameLabel, BorderLayout.NORTH);
      this.add(messageLabel, BorderLayout.CENTER);
   }

   public MissingViewer()
   {
      this.nameLabel = new JLabel();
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
