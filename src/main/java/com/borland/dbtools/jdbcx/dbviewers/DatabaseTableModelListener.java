/*
 * Turns every table model change into a BeginEditEvent with this listener as its source, delivered
 * to the viewer's processBeginEditEvent.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class DatabaseTableModelListener implements TableModelListener
{
    final DatabaseViewer viewer;

    public void tableChanged(TableModelEvent event)
    {
        viewer.processBeginEditEvent(new BeginEditEvent(this));
    }

    DatabaseTableModelListener(DatabaseViewer databaseViewer)
    {
        super();
        viewer = databaseViewer;
    }
}
