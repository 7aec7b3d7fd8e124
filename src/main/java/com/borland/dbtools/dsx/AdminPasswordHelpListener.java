/*
 * Forwards each action event to onHelp of the AdminPasswordDialog given at construction, so a
 * button reaches that handler.
 */
package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminPasswordHelpListener implements ActionListener {
    final AdminPasswordDialog owner;

    AdminPasswordHelpListener( AdminPasswordDialog adaptee ) {
        this.owner = adaptee;
    }

    public void actionPerformed( ActionEvent e ) {
        owner.onHelp( e );
    }
}
