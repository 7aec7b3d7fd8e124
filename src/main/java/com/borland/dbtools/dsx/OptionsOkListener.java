package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsOkListener implements ActionListener {
    final OptionsDialog owner;

    OptionsOkListener( OptionsDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing the action event to the options dialog's OK handler.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.onOk( e );
    }
}
