package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IndexHelpListener implements ActionListener {
    final CreateIndexDialog owner;

    IndexHelpListener( CreateIndexDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing Help to the index dialog's help handler.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.onHelp( e );
    }
}
