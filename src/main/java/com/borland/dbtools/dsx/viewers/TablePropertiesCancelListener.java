package com.borland.dbtools.dsx.viewers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TablePropertiesCancelListener implements ActionListener {
    final TablePropertiesViewer owner;

    TablePropertiesCancelListener( TablePropertiesViewer adaptee ) {
        this.owner = adaptee;
    }

    /**
     * Adapter routing the action event to the structure viewer's cancel handler.
     */
    public void actionPerformed( ActionEvent e ) {
        owner.cancelChanges( e );
    }
}
