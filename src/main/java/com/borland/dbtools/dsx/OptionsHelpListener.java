package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsHelpListener implements ActionListener {
    final OptionsDialog owner;

    OptionsHelpListener( OptionsDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing the action event to the options dialog's help handler.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.showHelp( e );
    }
}
