package com.borland.dbtools.jdbcx.dbviewers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to firstActionPerformed on the owning editor.
 */
class ExtendedPropsEditorFirstListener implements ActionListener {
  final ExtendedPropsEditor editor;

  public void actionPerformed(ActionEvent event) {
    editor.firstActionPerformed(event);
  }

  ExtendedPropsEditorFirstListener(ExtendedPropsEditor extendedPropsEditor) {
    super();
    editor = extendedPropsEditor;
  }
}
