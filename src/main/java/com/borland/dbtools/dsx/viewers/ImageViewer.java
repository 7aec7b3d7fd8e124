/*
 * Reads the whole file stream named by a UserDefinedTreeNode into memory on open and shows it as
 * the icon of a centred label inside a scroll pane. close drops the icon, so the bytes are not
 * held while another node is shown, and the next open sets a fresh one.
 */
package com.borland.dbtools.dsx.viewers;

import com.borland.datastore.DataStore;
import com.borland.datastore.FileStream;
import com.borland.dbtools.dsx.DirectoryTreeNode;
import com.borland.dbtools.dsx.UserDefinedTreeNode;
import com.borland.dbtools.dsx.Viewer;
import com.borland.dbtools.dsx.ViewerController;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Shows a GIF or JPG file stream as an image.
 */
public class ImageViewer
        extends JPanel
        implements Viewer
{
   JScrollPane scrollPane;
   JLabel imageLabel;

   public void open(DirectoryTreeNode node, DataStore dataStore,
                      ViewerController controller)
   {
      try
      {
         // The cast matches isTypeSupported, which admits only a UserDefinedTreeNode; a failure is
         // printed and leaves the label as it was.
         FileStream fs = dataStore
                         .openFileStream(((UserDefinedTreeNode)node).getDataStoreName());
         byte[] image = fs.readAllBytes();
         fs.close();
         this.imageLabel.setIcon(new ImageIcon(image));
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   public void close()
   {
      this.imageLabel.setIcon(null);
   }

   public boolean isTypeSupported(DirectoryTreeNode node)
   {
      // Any UserDefinedTreeNode is accepted, whatever its kind.
      return node instanceof UserDefinedTreeNode;
   }

   public String getTabName()
   {
      return Res.bundle.getString(24);
   }

   BorderLayout mainLayout = new BorderLayout();

   private void buildUi() throws Exception
   {
      this.setLayout(mainLayout);
      this.imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
      // The label sits in the scroll pane's viewport, so an image larger than the tab can be
      // scrolled.
      this.scrollPane.getViewport().add(imageLabel, null);
      this.add(scrollPane, BorderLayout.CENTER);
   }

   public ImageViewer()
   {
      this.scrollPane = new JScrollPane();
      this.imageLabel = new JLabel();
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
