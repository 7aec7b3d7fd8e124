/*
 * Forwards each action event to onOk of the UsersDialog given at construction, so the OK button
 * reaches that handler.
 */
package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UsersDialog_okButton_actionAdapter implements ActionListener {
    final UsersDialog owner;

    UsersDialog_okButton_actionAdapter( UsersDialog adaptee ) {
        this.owner = adaptee;
    }

    public void actionPerformed( ActionEvent e ) {
        owner.onOk( e );
    }
}
