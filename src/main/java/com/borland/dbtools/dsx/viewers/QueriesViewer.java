/*
 * Shows one system table of the store, /SYS/QUERIES here, in an editable data-aware table with a
 * navigation bar and two buttons. All of them work on the TableDataSet handed out by the module
 * from QueryDataModule.getDataModule. open points the module at the store and binds the dataset;
 * close settles any pending edit by asking the user, then closes and unbinds it. Subclasses such
 * as ConnectionsViewer change the table by overriding getDataSet, getStoreName, the caption
 * indexes and the refresh and save actions.
 */
package com.borland.dbtools.dsx.viewers;

import com.borland.datastore.DataStore;
import com.borland.dbswing.JdbNavToolBar;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dbtools.dsx.DataStoreExplorerController;
import com.borland.dbtools.dsx.DirectoryTreeNode;
import com.borland.dbtools.dsx.LeafTreeNode;
import com.borland.dbtools.dsx.QueryDataModule;
import com.borland.dbtools.dsx.QueryTreeNode;
import com.borland.dbtools.dsx.Viewer;
import com.borland.dbtools.dsx.ViewerController;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.TableDataSet;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Edits the store's stored queries (/SYS/QUERIES); the current query's table can be refreshed from
 * its source or saved back to it.
 */
public class QueriesViewer extends JPanel implements Viewer {
  QueryDataModule module = QueryDataModule.getDataModule();
  /**
   * Set by open from getDataSet; it stays null until the first open.
   */
  TableDataSet dataSet;
  JdbTable table = new JdbTable();
  TableScrollPane scrollPane = new TableScrollPane();
  JdbNavToolBar navToolBar = new JdbNavToolBar();
  JPanel buttonPanel = new JPanel();
  JButton refreshButton = new JButton();
  JButton saveButton = new JButton();

  public QueriesViewer() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs from the constructor, so an overriding refreshText or saveText is called before the
   * subclass's own fields are initialised; overrides must return plain constants, as
   * ConnectionsViewer's do.
   */
  void jbInit() throws Exception {
    setLayout(new BorderLayout());
    buttonPanel.setLayout(new GridLayout(1, 2, 4, 0));
    navToolBar.setFloatable(false);
    navToolBar.setButtonStateRefresh(4);
    navToolBar.setButtonStateSave(4);
    refreshButton.setText(Res.bundle.getString(refreshText()));
    refreshButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        refresh();
      }
    });
    saveButton.setText(Res.bundle.getString(saveText()));
    saveButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        save();
      }
    });
    buttonPanel.add(refreshButton);
    buttonPanel.add(saveButton);
    scrollPane.getViewport().add(table);
    add(navToolBar, BorderLayout.NORTH);
    add(buttonPanel, BorderLayout.SOUTH);
    add(scrollPane, BorderLayout.CENTER);
  }

  TableDataSet getDataSet() {
    return module.getQueriesDataSet();
  }

  String getStoreName() {
    return "/SYS/QUERIES";
  }

  int refreshText() {
    return 39;
  }

  int saveText() {
    return 40;
  }

  public void open(DirectoryTreeNode node, DataStore store, ViewerController controller) {
    module.setDataStore(store);
    dataSet = getDataSet();
    dataSet.open();
    table.setDataSet(dataSet);
    // Edits are allowed only when the store is not read-only.
    table.setEditable(!store.isReadOnly());
    navToolBar.setDataSet(dataSet);
  }

  /**
   * A pending edit is posted or cancelled as the user says.
   */
  public void close() {
    try {
      // The question is asked only while a row is being edited or inserted; YES posts the row and
      // any other answer cancels it, before the dataset is closed.
      if (dataSet.isEditing() || dataSet.isEditingNewRow()) {
        if (DataStoreExplorerController.displayMessage(Res.bundle.getString(1), Res.bundle.getString(2), DataStoreExplorerController.QUESTION) == DataStoreExplorerController.YES) {
          dataSet.post();
        } else {
          dataSet.cancel();
        }
      }
      dataSet.close();
    } catch (DataSetException e) {
      e.printStackTrace();
    }
    table.setDataSet(null);
    navToolBar.setDataSet(null);
  }

  public boolean isTypeSupported(DirectoryTreeNode node) {
    // The store name test lets each subclass claim only its own stream, "/SYS/QUERIES" here and
    // "/SYS/CONNECTIONS" in ConnectionsViewer.
    return node instanceof QueryTreeNode && getStoreName().equals(((LeafTreeNode)node).getDataStoreName());
  }

  public String getTabName() {
    return Res.bundle.getString(38);
  }

  /**
   * Asks first, since the table's unsaved changes are lost.
   */
  void refresh() {
    if (!dataSet.inBounds()
        || DataStoreExplorerController.displayMessage(Res.bundle.getString(5), Res.bundle.getString(6), DataStoreExplorerController.QUESTION) != DataStoreExplorerController.YES) {
      return;
    }
    // Posting first stores any pending edit of the row before its STORENAME is read and handed to
    // the module.
    dataSet.post();
    module.refreshTable(dataSet.getString("STORENAME"));
  }

  void save() {
    // Does nothing when there is no current row; otherwise it posts the row and has the module
    // resolve the query named by its STORENAME.
    if (dataSet.inBounds()) {
      dataSet.post();
      module.resolveQuery(dataSet.getString("STORENAME"));
    }
  }
}
