package com.borland.dbtools.dsx;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DescendingItemListener implements ItemListener {
    final CreateIndexDialog owner;

    DescendingItemListener( CreateIndexDialog adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter copying the descending radio's state onto the selected column.
     */
    public void itemStateChanged( ItemEvent e ) {
        owner.applyDescending();
    }
}
