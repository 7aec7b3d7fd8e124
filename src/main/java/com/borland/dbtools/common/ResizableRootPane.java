/*
 * While minimum-size enforcement is on, a reshape narrower or shorter than the preferred size is
 * raised to that size. The dialog is also grown by the shortfall so the root pane fits inside it.
 */
package com.borland.dbtools.common;

import java.awt.Dimension;

import javax.swing.JRootPane;

/**
 * Root pane that keeps the dialog from shrinking below the preferred size.
 */
class ResizableRootPane
  extends JRootPane
{
  final DefaultDialog dialog;
  
  ResizableRootPane(DefaultDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void reshape(int x, int y, int width, int height)
  {
    if (DefaultDialog.isMinimumSizeEnforced(this.dialog))
    {
      Dimension preferred = getPreferredSize();
      if ((width < preferred.width) || (height < preferred.height))
      {
        Dimension size = this.dialog.getSize();
        if (width < preferred.width)
        {
          // Example: dialog 300 wide, pane asked for 280, preferred 320; the dialog becomes 300 -
          // 280 + 320 = 340, which keeps the 20-pixel difference between dialog and pane.
          size.width = (size.width - width + preferred.width);
          width = preferred.width;
        }
        if (height < preferred.height)
        {
          size.height = (size.height - height + preferred.height);
          height = preferred.height;
        }
        this.dialog.setSize(size);
      }
    }
    super.reshape(x, y, width, height);
  }
}
