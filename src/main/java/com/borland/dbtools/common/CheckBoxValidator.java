/*
 * Lets a dialog's OK go ahead only while the given check box is selected.
 */
package com.borland.dbtools.common;

import javax.swing.JCheckBox;

class CheckBoxValidator
  implements DialogValidator
{
  private final JCheckBox checkBox;
  
  CheckBoxValidator(JCheckBox checkBox)
  {
    this.checkBox = checkBox;
  }
  
  public boolean validateDialog()
  {
    return this.checkBox.isSelected();
  }
}
