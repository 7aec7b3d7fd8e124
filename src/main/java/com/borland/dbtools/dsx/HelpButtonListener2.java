package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpButtonListener2 implements ActionListener {
  final DataStorePumpDialog target;

  HelpButtonListener2(DataStorePumpDialog target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent e) {
    target.onHelp(e);
  }
}
