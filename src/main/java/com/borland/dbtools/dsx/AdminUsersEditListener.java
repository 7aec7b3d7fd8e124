/*
 * Passes every action event it receives, unchanged, to editUser of the AdminUsersDialog given at
 * construction.
 */
package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminUsersEditListener implements ActionListener {
  final AdminUsersDialog dialog;

  AdminUsersEditListener(AdminUsersDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.editUser(e);
  }
}
