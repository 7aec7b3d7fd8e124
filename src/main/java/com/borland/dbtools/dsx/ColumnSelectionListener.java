package com.borland.dbtools.dsx;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ColumnSelectionListener implements ListSelectionListener {
    final CreateIndexDialog owner;

    ColumnSelectionListener( CreateIndexDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing selection changes of the chosen columns to the index dialog.
     */
    public void valueChanged( ListSelectionEvent e ) {
        owner.onColumnSelected( e );
    }
}
