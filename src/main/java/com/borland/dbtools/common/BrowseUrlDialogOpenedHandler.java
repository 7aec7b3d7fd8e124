/*
 * When the dialog first opens, moves keyboard focus to its table and then calls the panel's
 * rememberRow.
 */
package com.borland.dbtools.common;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BrowseUrlDialogOpenedHandler
  extends WindowAdapter
{
  final BrowseUrlDialog dialog;
  
  BrowseUrlDialogOpenedHandler(BrowseUrlDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void windowOpened(WindowEvent event)
  {
    this.dialog.panel.table.requestFocus();
    this.dialog.panel.rememberRow();
  }
}
