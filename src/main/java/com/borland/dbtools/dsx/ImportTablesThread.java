/*
 * Copies tables into a datastore on a background thread, one row of the import tables data set per
 * table. For each row it clones the row's TableDef and overrides the store name, query and
 * save/refresh flags from the row's columns. It drops the indexes when the row says not to create
 * them, then hands the definition to the progress dialog's pump. Progress resets and steps run on
 * the Swing thread through invokeAndWait. The directory tree defers updates for the whole run, and
 * the finally block ends the deferral and runs ImportFinishRunnable.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.TableDef;
import com.borland.dbswing.DBUtilities;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.TableDataSet;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * This thread copies the tables listed in the import tables data set into
 * the target datastore.
 **/
class ImportTablesThread extends Thread {
  /**
   * Shared with the dialog: this thread reads cancelRequested and pump from it and records
   * firstStoreName, the first store that was copied without an exception.
   */
  ImportProgressDialog progressDialog;

  @Override
  public void run() {
    try {
      progressDialog.owner.directoryTree.beginDeferUpdates();
      try {
        SwingUtilities.invokeAndWait(new DisableButtonTask(this));
      } catch (Exception e) {
        // Ignore 
      }
      TableDataSet tDataSet = QueryDataModule.getDataModule().getImportTablesDataSet();
      try {
        if (!tDataSet.isOpen())
          tDataSet.open();

        tDataSet.first();
        try {
          SwingUtilities.invokeAndWait(new ImportProgressResetRunnable(this));
        } catch (Exception e) {
          // Ignore 
        }
        TableDef tempDef;
        ImportProgressStepRunnable progressStep = new ImportProgressStepRunnable(this);
        while (tDataSet.inBounds()) {
          // Cloning keeps the TableDef held in the data set unchanged while its fields are
          // overwritten below.
          tempDef = (TableDef) (((TableDef) tDataSet.getObject(QueryDataModule.tableDescColumnString)).clone());
          tempDef.storeName = tDataSet.getString("storeName");
          tempDef.query = tDataSet.getString(QueryDataModule.sqlColumnString);
          tempDef.enableSave = tDataSet.getBoolean("enableSave");
          tempDef.enableRefresh = tDataSet.getBoolean("enableRefresh");
          if (!tDataSet.getBoolean(QueryDataModule.createIndexesColumnString))
            tempDef.indexes = null;
          progressDialog.messageLabel.setText(Res.bundle.format(154, tempDef.table, tempDef.storeName));
          // A failed table copy is reported and the import goes on with the next table.
          try {
            progressDialog.pump.copyTable(tempDef);
            if (progressDialog.firstStoreName == null)
              progressDialog.firstStoreName = tempDef.storeName;
          } catch (Exception e) {
            JOptionPane.showMessageDialog(progressDialog,
                DBUtilities.getWrappedText(Res.bundle.format(155, tempDef) + e),
                Res.bundle.getString(22), JOptionPane.INFORMATION_MESSAGE);
          }
          try {
            SwingUtilities.invokeAndWait(progressStep);
          } catch (Throwable t) {
          }
          // Cancellation is checked only after a table's copy returns, so a cancel never
          // interrupts a copy already in progress.
          if (progressDialog.cancelRequested)
            break;
          tDataSet.next();
        }
      } catch (Exception e) {
        JOptionPane.showMessageDialog(progressDialog, DBUtilities.getWrappedText(e.toString()),
            Res.bundle.getString(22), JOptionPane.INFORMATION_MESSAGE);
      }

      // Clean up data set after copy
      try {
        // Rows are deleted even after a cancel or an error, so the import list is emptied once the
        // run ends.
        tDataSet.deleteAllRows();
        tDataSet.close();
      } catch (Exception e) {
      }
    } finally {

      try {
        progressDialog.owner.directoryTree.endDeferUpdates();
        SwingUtilities.invokeAndWait(new ImportFinishRunnable(this));
      } catch (Exception e) {
        // Cleanup code has failed, however, don't fail in this method.
      }
    }
  }

  public ImportTablesThread(ImportProgressDialog progressDialog) {
    this.progressDialog = progressDialog;
  }
}
