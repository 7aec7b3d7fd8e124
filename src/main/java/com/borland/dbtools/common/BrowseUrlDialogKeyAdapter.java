/*
 * Lets the Enter key confirm the browse dialog's current selection by calling confirmSelection;
 * every other key is left to the default no-op handling.
 */
package com.borland.dbtools.common;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class BrowseUrlDialogKeyAdapter
  extends KeyAdapter
{
  final BrowseUrlDialog dialog;
  
  BrowseUrlDialogKeyAdapter(BrowseUrlDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void keyPressed(KeyEvent event)
  {
    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
      this.dialog.confirmSelection();
    }
  }
}
