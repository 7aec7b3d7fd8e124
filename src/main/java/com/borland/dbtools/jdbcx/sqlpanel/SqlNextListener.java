package com.borland.dbtools.jdbcx.sqlpanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Next actions to the bean, which shows the later history entry.
 */
class SqlNextListener implements ActionListener {
  final SqlBean sqlBean;
  SqlNextListener(SqlBean sqlBean) {
    this.sqlBean = sqlBean;
  }

  public void actionPerformed(ActionEvent e) {
    sqlBean.onNextClicked(e);
  }
}
