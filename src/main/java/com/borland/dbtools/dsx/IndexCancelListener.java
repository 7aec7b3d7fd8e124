package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IndexCancelListener implements ActionListener {
    final CreateIndexDialog owner;

    IndexCancelListener( CreateIndexDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing Cancel to the index dialog's cancel handler.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.onCancel( e );
    }
}
