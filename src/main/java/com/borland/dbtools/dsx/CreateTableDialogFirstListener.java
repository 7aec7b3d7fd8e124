package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateTableDialogFirstListener implements ActionListener {
    final CreateTableDialog owner;

    CreateTableDialogFirstListener( CreateTableDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter so the dialog's help handler can serve as an ActionListener.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.onHelp( e );
    }
}
