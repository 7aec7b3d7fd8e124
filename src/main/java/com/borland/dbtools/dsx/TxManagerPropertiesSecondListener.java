package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TxManagerPropertiesSecondListener implements ActionListener {
    final TxManagerPropertiesDialog owner;

    TxManagerPropertiesSecondListener( TxManagerPropertiesDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing the action event to the properties dialog's onBrowseB handler.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.onBrowseB( e );
    }
}
