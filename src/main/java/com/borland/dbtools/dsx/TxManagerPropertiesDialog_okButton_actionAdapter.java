/*
 * Forwards each action event to onOk of the TxManagerPropertiesDialog given at construction, so
 * the OK button reaches that handler.
 */
package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TxManagerPropertiesDialog_okButton_actionAdapter implements ActionListener {
    final TxManagerPropertiesDialog owner;

    TxManagerPropertiesDialog_okButton_actionAdapter( TxManagerPropertiesDialog adaptee ) {
        this.owner = adaptee;
    }

    public void actionPerformed( ActionEvent e ) {
        owner.onOk( e );
    }
}
