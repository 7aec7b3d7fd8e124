/*
 * Forwards each action event it receives to onCancel on the ImportProgressDialog given at
 * construction, passing the event through unchanged.
 */
package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportProgressCancelListener implements ActionListener {
  final ImportProgressDialog dialog;

  ImportProgressCancelListener(ImportProgressDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.onCancel(e);
  }
}
