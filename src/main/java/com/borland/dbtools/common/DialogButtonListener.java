/*
 * Handles a dialog's buttons: OK closes the dialog only after the optional validator accepts, and
 * any other button closes it at once.
 */
package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class DialogButtonListener
  implements ActionListener
{
  private final JButton okButton;
  private final DialogValidator validator;
  /**
   * Acts as an out-parameter: slot 0 is set to true for OK and false for any other button.
   */
  private final boolean[] okPressed;
  private final DefaultDialog dialog;
  
  DialogButtonListener(JButton okButton, DialogValidator validator, boolean[] okPressed, DefaultDialog dialog)
  {
    this.okButton = okButton;
    this.validator = validator;
    this.okPressed = okPressed;
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    boolean isOk = event.getSource() == this.okButton;
    // A failed validation returns early, which leaves the dialog open and okPressed unchanged.
    if ((isOk) && (this.validator != null) && (!this.validator.validateDialog())) {
      return;
    }
    this.okPressed[0] = isOk;
    this.dialog.dispose();
  }
}
