package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RenameCancelListener implements ActionListener {
    final RenameStreamDialog owner;

    RenameCancelListener( RenameStreamDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing Cancel to the rename dialog's close handler.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.closeDialog( e );
    }
}
