package com.borland.dbtools.dsx;

/**
 * Moves the import progress bar on by one table.
 */
class ImportProgressUpdater2 implements Runnable {
  final ImportTablesThread context;

  ImportProgressUpdater2(ImportTablesThread context) {
    this.context = context;
  }

  public void run() {
    context.progressDialog.progressBar.setValue(context.progressDialog.progressBar.getValue() + 1);
  }
}
