package com.borland.dbtools.jdbcx.dbviewers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to secondActionPerformed on the owning editor.
 */
class ExtendedPropsEditorSecondListener implements ActionListener {
  final ExtendedPropsEditor editor;

  public void actionPerformed(ActionEvent event) {
    editor.secondActionPerformed(event);
  }

  ExtendedPropsEditorSecondListener(ExtendedPropsEditor extendedPropsEditor) {
    super();
    editor = extendedPropsEditor;
  }
}
