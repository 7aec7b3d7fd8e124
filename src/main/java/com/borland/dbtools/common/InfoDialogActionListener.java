/*
 * Serves as one action listener for all of the dialog's buttons: it compares the event source with
 * each button fetched from the dialog and calls the matching add, remove, save, revert or
 * file-change method.
 */
package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InfoDialogActionListener
  implements ActionListener
{
  final InfoDialog dialog;
  
  InfoDialogActionListener(InfoDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    // Every check runs, and a source that matches none of the five buttons causes no action.
    if (event.getSource() == InfoDialog.getAddLicenseButton(this.dialog)) {
      this.dialog.addLicense();
    }
    if (event.getSource() == InfoDialog.getRemoveLicenseButton(this.dialog)) {
      this.dialog.removeLicense();
    }
    if (event.getSource() == InfoDialog.getOkButton(this.dialog)) {
      this.dialog.saveChangesAndClose();
    }
    if (event.getSource() == InfoDialog.getCancelButton(this.dialog)) {
      this.dialog.revertChangesAndClose();
    }
    if (event.getSource() == InfoDialog.getBrowseButton(this.dialog)) {
      this.dialog.changeLicenseFile();
    }
  }
}
