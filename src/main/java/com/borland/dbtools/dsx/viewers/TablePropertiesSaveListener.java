package com.borland.dbtools.dsx.viewers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TablePropertiesSaveListener implements ActionListener {
    final TablePropertiesViewer owner;

    TablePropertiesSaveListener( TablePropertiesViewer adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing the action event to the structure viewer's save handler.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.saveChanges( e );
    }
}
