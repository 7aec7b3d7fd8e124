/*
 * Ends the edit on the given cell editor whenever an action fires, by calling its
 * fireEditingStopped so that its listeners learn the edit has stopped.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExtendedPropsCellEditorStopListener implements ActionListener
{
    final ExtendedPropsCellEditor cellEditor;

    public void actionPerformed(ActionEvent event)
    {
        cellEditor.fireEditingStopped();
    }

    ExtendedPropsCellEditorStopListener(ExtendedPropsCellEditor extendedPropsCellEditor)
    {
        super();
        cellEditor = extendedPropsCellEditor;
    }
}
