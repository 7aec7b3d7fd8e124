/*
 * Adapts the Cancel button's action callback to ExtendedPropsEditor.onCancel, which closes the
 * dialog and stores nothing.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends action events to onCancel on the owning editor.
 */
class ExtendedPropsEditorCancelListener implements ActionListener {
  /**
   * The dialog this listener serves.
   */
  final ExtendedPropsEditor editor;

  public void actionPerformed(ActionEvent event) {
    editor.onCancel(event);
  }

  ExtendedPropsEditorCancelListener(ExtendedPropsEditor extendedPropsEditor) {
    super();
    editor = extendedPropsEditor;
  }
}
