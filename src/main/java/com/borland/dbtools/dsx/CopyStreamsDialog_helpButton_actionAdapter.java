package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyStreamsDialog_helpButton_actionAdapter implements ActionListener {
    final CopyStreamsDialog owner;

    CopyStreamsDialog_helpButton_actionAdapter( CopyStreamsDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing the action event to the copy dialog's help handler.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.onHelp( e );
    }
}
