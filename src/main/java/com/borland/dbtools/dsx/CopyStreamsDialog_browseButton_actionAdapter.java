package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyStreamsDialog_browseButton_actionAdapter implements ActionListener {
    final CopyStreamsDialog owner;

    CopyStreamsDialog_browseButton_actionAdapter( CopyStreamsDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing the action event to the copy dialog's browse handler.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.onBrowse( e );
    }
}
