package com.borland.dbtools.dsx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener2 implements ActionListener {
  final DataStorePumpDialog target;

  CancelButtonListener2(DataStorePumpDialog target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent e) {
    target.onCancel(e);
  }
}
