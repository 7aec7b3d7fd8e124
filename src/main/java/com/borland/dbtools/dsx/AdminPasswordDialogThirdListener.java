package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdminPasswordDialogThirdListener implements ActionListener {
    final AdminPasswordDialog owner;

    AdminPasswordDialogThirdListener( AdminPasswordDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing the action event to the dialog's help handler.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.onHelp( e );
    }
}
