package com.borland.dbtools.dsx;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class TxManagerCheckListener implements ItemListener {
    final NewDataStoreDialog owner;

    TxManagerCheckListener( NewDataStoreDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing the Install check box changes to the dialog.
     */
    public void itemStateChanged( ItemEvent e ) {
        owner.onTxManagerToggled( e );
    }
}
