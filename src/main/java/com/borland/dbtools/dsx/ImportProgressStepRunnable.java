package com.borland.dbtools.dsx;

/**
 * Moves the import progress bar on by one table.
 */
class ImportProgressStepRunnable implements Runnable {
  final ImportTablesThread context;

  ImportProgressStepRunnable(ImportTablesThread context) {
    this.context = context;
  }

  public void run() {
    context.progressDialog.progressBar.setValue(context.progressDialog.progressBar.getValue() + 1);
  }
}
