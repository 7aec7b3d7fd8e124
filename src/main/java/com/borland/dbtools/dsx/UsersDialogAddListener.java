package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UsersDialogAddListener implements ActionListener {
  final UsersDialog dialog;

  UsersDialogAddListener(UsersDialog adaptee) {
    this.dialog = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    // Forwards the action event to the dialog's onHelp method.
    dialog.onHelp(e);
  }
}
