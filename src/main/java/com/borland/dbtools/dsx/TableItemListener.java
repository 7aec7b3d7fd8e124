package com.borland.dbtools.dsx;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class TableItemListener implements ItemListener {
    final CreateIndexDialog owner;

    TableItemListener( CreateIndexDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing table combo changes to the index dialog.
     */
    public void itemStateChanged( ItemEvent e ) {
        owner.onTableChanged( e );
    }
}
