package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyStreamsDialog_okButton_actionAdapter implements ActionListener {
    final CopyStreamsDialog owner;

    CopyStreamsDialog_okButton_actionAdapter( CopyStreamsDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing the action event to the copy dialog's OK handler.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.onOk( e );
    }
}
