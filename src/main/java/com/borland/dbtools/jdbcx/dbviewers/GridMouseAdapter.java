/*
 * Passes each mouse click on the grid to the viewer's handleMouse; other mouse events are left
 * unhandled.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class GridMouseAdapter extends MouseAdapter
{
    final GridWithBlobViewer viewer;

    public void mouseClicked(MouseEvent event)
    {
        viewer.handleMouse(event);
    }

    GridMouseAdapter(GridWithBlobViewer gridWithBlobViewer)
    {
        super();
        viewer = gridWithBlobViewer;
    }
}
