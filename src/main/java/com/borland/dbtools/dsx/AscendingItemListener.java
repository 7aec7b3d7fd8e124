package com.borland.dbtools.dsx;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class AscendingItemListener implements ItemListener {
    final CreateIndexDialog owner;

    AscendingItemListener( CreateIndexDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter copying the ascending radio's state onto the selected column.
     */
    public void itemStateChanged( ItemEvent e ) {
        owner.applyDescending();
    }
}
