/*
 * Opens the extended-properties editor dialog next to the button for the viewer's current
 * database, and refreshes the viewer's table model only when the dialog ends with OK.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class DatabaseEditButtonListener implements ActionListener {
  final DatabaseViewer viewer;

  public void actionPerformed(ActionEvent event) {
    // The dialog and the row 4 cell editor both get the viewer's current database before the
    // dialog is shown.
    editor.setDatabase(viewer.database);
    viewer.row4Editor.setDatabase(viewer.database);
    editor.setLocationRelativeTo(button);
    editor.show();
    // A cancelled dialog leaves the table as it was; after OK every row is redrawn.
    if (editor.isOK())
      viewer.tableModel.fireTableDataChanged();
  }

  DatabaseEditButtonListener(DatabaseViewer databaseViewer, ExtendedPropsEditor extendedPropsEditor, JButton jbutton) {
    super();
    viewer = databaseViewer;
    editor = extendedPropsEditor;
    button = jbutton;
  }

  private final ExtendedPropsEditor editor;
  private final JButton              button;
}
