/*
 * Forwards every action event it receives, unchanged, to the onHelp method of the SqlDialog it was
 * built with.
 */
package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SqlDialog_helpButton_actionAdapter implements ActionListener {
  final SqlDialog target;

  SqlDialog_helpButton_actionAdapter(SqlDialog target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent e) {
    target.onHelp(e);
  }
}
