/*
 * Confirms the dialog's selection on a double click, but only when the click is over a table row.
 */
package com.borland.dbtools.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BrowseUrlDialogMouseAdapter
  extends MouseAdapter
{
  final BrowseUrlDialog dialog;
  
  BrowseUrlDialogMouseAdapter(BrowseUrlDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void mouseClicked(MouseEvent event)
  {
    // rowAtPoint gives -1 for blank space below the rows, so double clicks there are ignored.
    if ((event.getClickCount() == 2) && (this.dialog.panel.table.rowAtPoint(event.getPoint()) != -1)) {
      this.dialog.confirmSelection();
    }
  }
}
