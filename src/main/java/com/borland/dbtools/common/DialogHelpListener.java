/*
 * Calls Help.invoke with the dialog and the topic number given at construction each time the
 * attached action fires.
 */
package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogHelpListener
  implements ActionListener
{
  private final DefaultDialog dialog;
  private final int helpTopic;
  
  DialogHelpListener(DefaultDialog dialog, int helpTopic)
  {
    this.dialog = dialog;
    this.helpTopic = helpTopic;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    Help.invoke(this.dialog, this.helpTopic);
  }
}
