/*
 * Resets the progress bar of the import thread's progress dialog for a new run: value 0, empty
 * painted string, minimum 0 and maximum equal to the row count of the import tables data set.
 */
package com.borland.dbtools.dsx;

import com.borland.dx.dataset.DataSet;

class ImportProgressResetRunnable implements Runnable
{
  final ImportTablesThread context;

  /**
   *
   * @param importTablesThread ImportTablesThread
   */
  ImportProgressResetRunnable( ImportTablesThread importTablesThread )
  {
    context = importTablesThread;
  }

  public void run()
  {
    context.progressDialog.progressBar.setMinimum(0);
    // Any failure getting the data module or the row count is swallowed, so the maximum keeps its
    // previous value.
    try
    {
      QueryDataModule qdm = QueryDataModule.getDataModule();
      DataSet ds = qdm.getImportTablesDataSet();
      context.progressDialog.progressBar.setMaximum(ds.getRowCount());
    }
    catch(Exception e){}
    context.progressDialog.progressBar.setValue(0);
    context.progressDialog.progressBar.setString("");
    context.progressDialog.progressBar.setStringPainted(true);
  }
}
