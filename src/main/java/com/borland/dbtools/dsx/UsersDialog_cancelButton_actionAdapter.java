/*
 * Forwards each action event it receives to the given users dialog's onCancel handler.
 */
package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UsersDialog_cancelButton_actionAdapter implements ActionListener {
  final UsersDialog dialog;

  UsersDialog_cancelButton_actionAdapter(UsersDialog adaptee) {
    this.dialog = adaptee;
  }

  /**
   * The event is handed over as received.
   */
  public void actionPerformed(ActionEvent e) {
    dialog.onCancel(e);
  }
}
