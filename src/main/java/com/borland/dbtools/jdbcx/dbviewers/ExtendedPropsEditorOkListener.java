package com.borland.dbtools.jdbcx.dbviewers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to onOk on the owning editor.
 */
class ExtendedPropsEditorOkListener implements ActionListener {
  final ExtendedPropsEditor editor;

  public void actionPerformed(ActionEvent event) {
    editor.onOk(event);
  }

  ExtendedPropsEditorOkListener(ExtendedPropsEditor extendedPropsEditor) {
    super();
    editor = extendedPropsEditor;
  }
}
