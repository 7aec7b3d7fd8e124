/*
 * Runs after the import thread has finished, reading the progress dialog and tree through the
 * thread's and dialog's fields.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;

/**
 * Ends the import: closes the progress dialog and selects the first table imported.
 */
class ImportFinishRunnable implements Runnable {
  final ImportTablesThread context;

  ImportFinishRunnable(ImportTablesThread context) {
    this.context = context;
  }

  public void run() {
    ImportProgressDialog dialog = context.progressDialog;
    dialog.dispose();
    DirectoryTreeControl tree = dialog.owner.directoryTree;
    DataStore store = tree.getSelectedNode().getDataStore();
    // Selection is skipped when no table name was recorded or the selected node has no store; the
    // stored name becomes the tree path.
    if (dialog.getFirstStoreName() != null && store != null) {
      tree.selectNode(store, DataStoreExplorerController.streamPath(dialog.getFirstStoreName()));
    }
  }
}
