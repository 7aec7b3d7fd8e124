/*
 * Forwards each action event it receives to the deleteUser method of the AdminUsersDialog given at
 * construction.
 */
package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminUsersDeleteListener implements ActionListener
  {
    final AdminUsersDialog dialog;

    AdminUsersDeleteListener(AdminUsersDialog dialog)
    {
      this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent event)
    {
      dialog.deleteUser(event);
    }
}
