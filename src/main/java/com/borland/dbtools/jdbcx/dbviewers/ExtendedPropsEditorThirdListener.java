package com.borland.dbtools.jdbcx.dbviewers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to thirdActionPerformed on the owning editor.
 */
class ExtendedPropsEditorThirdListener implements ActionListener {
  final ExtendedPropsEditor editor;

  public void actionPerformed(ActionEvent event) {
    editor.thirdActionPerformed(event);
  }

  ExtendedPropsEditorThirdListener(ExtendedPropsEditor extendedPropsEditor) {
    super();
    editor = extendedPropsEditor;
  }
}
