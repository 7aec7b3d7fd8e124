/*
 * Forwards each action event to onBrowseA of the TxManagerPropertiesDialog given at construction,
 * so the browse button reaches that handler.
 */
package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TxManagerPropertiesDialog_browseAButton_actionAdapter implements ActionListener {
    final TxManagerPropertiesDialog owner;

    TxManagerPropertiesDialog_browseAButton_actionAdapter( TxManagerPropertiesDialog adaptee ) {
        this.owner = adaptee;
    }

    public void actionPerformed( ActionEvent e ) {
        owner.onBrowseA( e );
    }
}
