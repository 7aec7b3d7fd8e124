package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsCancelListener implements ActionListener {
    final OptionsDialog owner;

    OptionsCancelListener( OptionsDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing the action event to the options dialog's cancel handler.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.onCancel( e );
    }
}
