/*
 * A text area that Tab focus traversal skips, because isFocusTraversable always returns false.
 */
package com.borland.dbtools.common;

import javax.swing.JTextArea;

class NonFocusableTextArea
  extends JTextArea
{
  NonFocusableTextArea(String text)
  {
    super(text);
  }
  
  public boolean isFocusTraversable()
  {
    return false;
  }
}
