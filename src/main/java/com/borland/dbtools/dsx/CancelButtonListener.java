package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
    final OptionsDialog owner;

    CancelButtonListener( OptionsDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing the action event to the options dialog's cancel handler.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.onCancel( e );
    }
}
