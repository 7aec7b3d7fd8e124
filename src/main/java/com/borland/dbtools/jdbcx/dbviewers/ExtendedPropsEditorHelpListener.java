package com.borland.dbtools.jdbcx.dbviewers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to onHelp on the owning editor.
 */
class ExtendedPropsEditorHelpListener implements ActionListener {
  final ExtendedPropsEditor editor;

  public void actionPerformed(ActionEvent event) {
    editor.onHelp(event);
  }

  ExtendedPropsEditorHelpListener(ExtendedPropsEditor extendedPropsEditor) {
    super();
    editor = extendedPropsEditor;
  }
}
