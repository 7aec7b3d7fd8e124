package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QueryDialogCloseListener implements ActionListener {
    final QueryDialog owner;

    QueryDialogCloseListener( QueryDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing Close to the SQL dialog's close handler.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.closeDialog( e );
    }
}
