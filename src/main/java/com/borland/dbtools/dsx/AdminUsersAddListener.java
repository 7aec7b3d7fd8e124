/*
 * Forwards each action event it receives to addUser on the AdminUsersDialog given at construction,
 * passing the event unchanged.
 */
package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminUsersAddListener implements ActionListener {
  final AdminUsersDialog dialog;

  AdminUsersAddListener(AdminUsersDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.addUser(e);
  }
}
