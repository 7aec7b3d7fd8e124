/*
 * Forwards the Execute button's action to SqlBean.onExecuteClicked.
 */
package com.borland.dbtools.jdbcx.sqlpanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SqlExecuteListener implements ActionListener {
  final SqlBean sqlBean;
  SqlExecuteListener(SqlBean sqlBean) {
    this.sqlBean = sqlBean;
  }

  public void actionPerformed(ActionEvent e) {
    sqlBean.onExecuteClicked(e);
  }
}
