package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RenameOkListener implements ActionListener {
    final RenameStreamDialog owner;

    RenameOkListener( RenameStreamDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing OK to the rename dialog's rename handler.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.onRename( e );
    }
}
