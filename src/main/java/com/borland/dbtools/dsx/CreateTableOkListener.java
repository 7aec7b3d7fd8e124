/*
 * Forwards each action event to onOk of the CreateTableDialog given at construction, so a button
 * reaches that handler.
 */
package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateTableOkListener implements ActionListener {
    final CreateTableDialog owner;

    CreateTableOkListener( CreateTableDialog adaptee ) {
        this.owner = adaptee;
    }

    public void actionPerformed( ActionEvent e ) {
        owner.onOk( e );
    }
}
