/*
 * Forwards each action event it receives to onCloseClicked of the TextViewerDialog given at
 * construction.
 */
package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextViewerDialogCloseListener implements ActionListener
  {
    final TextViewerDialog delegate;

    TextViewerDialogCloseListener(TextViewerDialog dialog)
    {
      delegate = dialog;
    }
    public void actionPerformed(ActionEvent event)
    {
      delegate.onCloseClicked(event);
    }
  }
