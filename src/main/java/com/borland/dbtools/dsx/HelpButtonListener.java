package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpButtonListener implements ActionListener {
    final OptionsDialog owner;

    HelpButtonListener( OptionsDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing the action event to the options dialog's help handler.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.showHelp( e );
    }
}
