package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TxManagerPropertiesFirstListener implements ActionListener {
    final TxManagerPropertiesDialog owner;

    TxManagerPropertiesFirstListener( TxManagerPropertiesDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing the action event to the properties dialog's OK handler.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.onOk( e );
    }
}
