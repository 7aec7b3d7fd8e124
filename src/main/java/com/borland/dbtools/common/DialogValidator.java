package com.borland.dbtools.common;

/**
 * Asked by a dialog's OK button whether the dialog may close.
 */
public interface DialogValidator
{
  boolean validateDialog();
}
