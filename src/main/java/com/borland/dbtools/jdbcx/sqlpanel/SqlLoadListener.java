package com.borland.dbtools.jdbcx.sqlpanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Load SQL actions to the bean, which reads a file into the editor.
 */
class SqlLoadListener implements ActionListener {
  final SqlBean sqlBean;
  SqlLoadListener(SqlBean sqlBean) {
    this.sqlBean = sqlBean;
  }

  public void actionPerformed(ActionEvent e) {
    sqlBean.loadSqlFile(e);
  }
}
