/*
 * Runs a store verification on its own thread. It calls closeViewers, disables the main frame and
 * shows the log dialog. A VerifierStreamHandler streams StreamVerifier output into the dialog's
 * text area, and the int result is appended at the end. The finally block reopens the viewers and
 * re-enables the frame whether or not verification failed.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStoreConnection;
import com.borland.datastore.StreamVerifier;
import com.borland.dx.dataset.DataSetException;

/**
 * Verifies the selected store and writes the results to the log dialog.
 */
class StreamVerifyThread extends Thread {
  public void run() {
    try {
      controller.closeViewers();
      // ..only allow a singular function to run
      controller.mainFrame.setEnabled(false);

      controller.showLogDialog(true);
      controller.mainFrame.logCheckItem.setState(true);
      DataStoreConnection store = controller.getSelectedStore();
      controller.logDialog.textArea.setText(Res.bundle.format(39, store.getFileName()));
      controller.logDialog.textArea.append("\n");
      controller.logDialog.textArea.append("\n");
      VerifierStreamHandler handler = new VerifierStreamHandler(controller.logDialog.textArea, controller.logDialog, controller.verifierLogSize);
      int result = StreamVerifier.verify(store, handler, 6, Integer.MAX_VALUE);
      controller.logDialog.textArea.append("\n");
      controller.logDialog.textArea.append("\n");
      controller.logDialog.textArea.append(Res.bundle.format(40, "" + result));
    } catch (com.borland.dx.dataset.DataSetException de) {
      // Only a DataSetException is reported to the user. Other runtime exceptions still pass
      // through the finally block and then end the thread.
      controller.reportException(de);
    } finally {
      controller.openViewers();
      controller.mainFrame.setEnabled(true);
    }
  }

  final DataStoreExplorerController controller;

  StreamVerifyThread(DataStoreExplorerController controller) {
    this.controller = controller;
  }
}
