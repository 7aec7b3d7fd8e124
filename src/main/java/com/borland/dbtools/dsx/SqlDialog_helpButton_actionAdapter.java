package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SqlDialog_helpButton_actionAdapter implements ActionListener {
    final SqlDialog owner;

    SqlDialog_helpButton_actionAdapter( SqlDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing the action event to the SQL dialog's help handler.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.onHelp( e );
    }
}
