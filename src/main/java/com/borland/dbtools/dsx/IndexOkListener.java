package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IndexOkListener implements ActionListener {
    final CreateIndexDialog owner;

    IndexOkListener( CreateIndexDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing OK to the index dialog's OK handler.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.onOk( e );
    }
}
