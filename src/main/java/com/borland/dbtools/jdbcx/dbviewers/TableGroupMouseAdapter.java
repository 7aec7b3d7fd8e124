package com.borland.dbtools.jdbcx.dbviewers;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every click to the viewer, which acts on double-clicks only.
 */
class TableGroupMouseAdapter extends MouseAdapter
{
    final TableGroupViewer viewer;

    public void mouseClicked(MouseEvent event)
    {
        viewer.handleDoubleClick(event);
    }

    TableGroupMouseAdapter(TableGroupViewer tableGroupViewer)
    {
        super();
        viewer = tableGroupViewer;
    }
}
