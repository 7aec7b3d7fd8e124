package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;
import com.borland.datastore.FileStream;
import com.borland.dbtools.testutil.Gui;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;

/**
 * The explorer built as main builds it, without main's System.exit, and stores to open in it.
 */
class Explorer {
  DataStoreExplorer explorer;
  DataStoreExplorerFrame frame;
  DataStoreExplorerController controller;

  Explorer() throws Exception {
    Gui.edt(() -> {
      explorer = new DataStoreExplorer();
      explorer.setEnableHelp(false);
      explorer.setShutDownOnExit(false);
      explorer.show();
    });
    frame = explorer.mainWindow;
    controller = explorer.controller;
  }

  /**
   * A store holding table T1 with two rows and the text stream notes.txt.
   */
  static String makeStore(File file) throws Exception {
    DataStore store = new DataStore();
    store.setFileName(file.getPath());
    store.create();
    TableDataSet table = new TableDataSet();
    table.setStore(store);
    table.setStoreName("T1");
    table.setColumns(new Column[] {new Column("ID", "ID", Variant.INT), new Column("NAME", "NAME", Variant.STRING)});
    table.open();
    for (int i = 1; i <= 2; i++) {
      table.insertRow(false);
      table.setInt("ID", i);
      table.setString("NAME", "row " + i);
      table.post();
    }
    table.close();
    FileStream text = store.createFileStream("notes.txt");
    byte[] bytes = "hello\n".getBytes();
    text.write(bytes, 0, bytes.length);
    text.close();
    store.shutdown();
    return file.getPath();
  }

  /** Starts the click on the event thread; a modal dialog it opens is then answered by the test. */
  FutureTask<Object> click(AbstractButton item) {
    return Gui.later(() -> {
      item.doClick();
      return null;
    });
  }

  DataStore[] stores() {
    return frame.directoryTree.getOpenDataStores();
  }

  DirectoryTreeNode selected() {
    return frame.directoryTree.getSelectedNode();
  }

  void select(String path) throws Exception {
    Gui.edt(() -> controller.selectNode(stores()[0], path));
  }

  /** The first component of this type inside the container. */
  static <T> T find(Container c, Class<T> type) {
    for (Component child : c.getComponents()) {
      T found = type.isInstance(child) ? type.cast(child) : child instanceof Container ? find((Container) child, type) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  void exit() throws Exception {
    Gui.edt(() -> {
      if (frame.isDisplayable()) {
        controller.exit();
      }
    });
  }
}
