/*
 * Forwards each action event it receives to closeDialog on the AdminUsersDialog given at
 * construction, passing the event unchanged.
 */
package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminUsersOkListener implements ActionListener {
  final AdminUsersDialog dialog;

  AdminUsersOkListener(AdminUsersDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.closeDialog(e);
  }
}
