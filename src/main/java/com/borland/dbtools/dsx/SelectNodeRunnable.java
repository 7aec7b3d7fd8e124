/*
 * Wraps a directory-tree selection in a Runnable so it can be queued, for example on the Swing
 * event thread.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;

class SelectNodeRunnable implements Runnable {
  final DataStoreExplorerController controller;
  private final DataStore store;
  private final String nodeName;

  SelectNodeRunnable(DataStoreExplorerController controller, DataStore store, String nodeName) {
    this.controller = controller;
    this.store = store;
    this.nodeName = nodeName;
  }

  public void run() {
    // An exception from selectNode is swallowed and the selection is simply skipped.
    try {
      controller.mainFrame.directoryTree.selectNode(store, nodeName);
    } catch (Exception e) {
    }
  }
}
