package com.borland.dbtools.jdbcx.sqlpanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Previous actions to the bean, which shows the earlier history entry.
 */
class SqlPreviousListener implements ActionListener {
  final SqlBean sqlBean;
  SqlPreviousListener(SqlBean sqlBean) {
    this.sqlBean = sqlBean;
  }

  public void actionPerformed(ActionEvent e) {
    sqlBean.onPreviousClicked(e);
  }
}
