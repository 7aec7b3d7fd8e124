/*
 * Forwards each action event to onCancel of the CreateTableDialog given at construction, so a
 * button reaches that handler.
 */
package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateTableCancelListener implements ActionListener {
    final CreateTableDialog owner;

    CreateTableCancelListener( CreateTableDialog adaptee ) {
        this.owner = adaptee;
    }

    public void actionPerformed( ActionEvent e ) {
        owner.onCancel( e );
    }
}
