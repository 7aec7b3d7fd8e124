package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditTxManagerListener implements ActionListener {
    final NewDataStoreDialog owner;

    EditTxManagerListener( NewDataStoreDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing the Properties button to the dialog's TxManager editor.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.editTxManager( e );
    }
}
