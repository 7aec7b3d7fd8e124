/*
 * Forwards each action event it receives to showHelp on the AdminUsersDialog given at
 * construction, passing the event through unchanged.
 */
package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminUsersHelpListener implements ActionListener {
    final AdminUsersDialog owner;

    AdminUsersHelpListener( AdminUsersDialog adaptee ) {
        this.owner = adaptee;
    }

    public void actionPerformed( ActionEvent e ) {
        owner.showHelp( e );
    }
}
