/*
 * Shows an index node's properties in two parts: four caption and value label pairs at the top,
 * and a two-column read-only table of key columns below. open fetches the StreamProperties through
 * IndexViewer.getIndexProperties, fills the labels and appends one table row per key column. close
 * empties the table so that the next open starts from no rows.
 */
package com.borland.dbtools.dsx.viewers;

import com.borland.datastore.DataStore;
import com.borland.datastore.StreamProperties;
import com.borland.dbtools.dsx.DataSetSubTreeNode;
import com.borland.dbtools.dsx.DirectoryTreeNode;
import com.borland.dbtools.dsx.Viewer;
import com.borland.dbtools.dsx.ViewerController;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Shows an index's name and options, and its key columns each with its direction.
 */
public class IndexPropertiesViewer
        extends JPanel
        implements Viewer
{
   JPanel propertiesPanel;
   /**
    * Four labels, matched by index to the values array in open and to captions 29 to 32 in
    * buildUi.
    */
   JLabel[] valueLabels;
   JScrollPane scrollPane;
   JTable columnTable;
   DefaultTableModel columnModel;

   public void open(DirectoryTreeNode node, DataStore dataStore,
                      ViewerController controller)
   {
      try
      {
         // The properties come from the directory entry located for the node. With three columns,
         // say two keys and the internal row, the table gets two rows, each holding the column
         // name and string 28 for a descending key or 27 otherwise.
         StreamProperties props = IndexViewer.getIndexProperties(node, dataStore);
         String name = props.getIndexName();
         // A primary index shows string 25 in place of its name, and a non-primary index with a
         // null or empty name shows string 26.
         if (props.isPrimary())
            name = Res.bundle.getString(25);
         else if (name == null || name.length() == 0)
            name = Res.bundle.getString(26);
         // Option bits: 2 unique, 1 case-insensitive.
         String[] values = {
            name,
            Res.bundle.getString((props.getOptions() & 2) != 0 ? 27 : 28),
            Res.bundle.getString((props.getOptions() & 1) == 0 ? 27 : 28),
            Res.bundle.getString(26)
         };
         // Writes value i into label i. With options 3 the values above hold 27 for the unique
         // test and 28 for the case test, since that test picks 27 only when bit 1 is clear; with
         // options 0 they hold 28 and 27.
         for (int i = 0; i < values.length; i++)
            this.valueLabels[i].setText(values[i]);
         // The last column is the internal row, not a key.
         for (int i = 0; i < props.getColumns().length - 1; i++)
            this.columnModel.addRow(new Object[] {props.getColumns()[i].getColumnName(),
               Res.bundle.getString(props.isDescending(i) ? 28 : 27)});
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   public void close()
   {
      // open appends rows without clearing, so this reset is what keeps the next index's keys from
      // being added below the previous ones.
      this.columnModel.setRowCount(0);
   }

   public boolean isTypeSupported(DirectoryTreeNode node)
   {
      // Only a DataSetSubTreeNode of type -16377 is accepted, the same test IndexViewer makes, so
      // both tabs appear for the same nodes.
      return node instanceof DataSetSubTreeNode
         && ((DataSetSubTreeNode)node).getDataStoreType() == -16377;
   }

   public String getTabName()
   {
      return Res.bundle.getString(48);
   }

   BorderLayout mainLayout = new BorderLayout();

   /**
    * Strings 29 to 32 label the name and options; 33 and 34 head the key columns.
    */
   private void buildUi() throws Exception
   {
      this.setLayout(mainLayout);
      this.propertiesPanel.setLayout(new GridBagLayout());
      for (int i = 0; i < valueLabels.length; i++)
      {
         this.propertiesPanel.add(new JLabel(Res.bundle.getString(29 + i)), new GridBagConstraints(0, i, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 0, 0), 0, 0));
         this.propertiesPanel.add(valueLabels[i], new GridBagConstraints(1, i, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 8), 0, 0));
      }
      this.columnModel.setColumnIdentifiers(new Object[] {Res.bundle.getString(33), Res.bundle.getString(34)});
      this.columnTable.setModel(columnModel);
      // A null default editor for Object stops cell editing, so the key table is read-only.
      this.columnTable.setDefaultEditor(Object.class, null);
      this.scrollPane.getViewport().add(columnTable, null);
      this.add(propertiesPanel, BorderLayout.NORTH);
      this.add(scrollPane, BorderLayout.CENTER);
   }

   public IndexPropertiesViewer()
   {
      this.propertiesPanel = new JPanel();
      this.valueLabels = new JLabel[4];
      for (int i = 0; i < valueLabels.length; i++)
         this.valueLabels[i] = new JLabel();
      this.scrollPane = new JScrollPane();
      this.columnTable = new JTable();
      this.columnModel = new DefaultTableModel();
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
