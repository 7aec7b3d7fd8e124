package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SqlDialog_okButton_actionAdapter implements ActionListener {
    final SqlDialog owner;

    SqlDialog_okButton_actionAdapter( SqlDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing the action event to the SQL dialog's OK handler.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.onOk( e );
    }
}
