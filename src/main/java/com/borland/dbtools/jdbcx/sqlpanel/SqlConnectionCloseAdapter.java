/*
 * Clears and hides the SQL panel's result grid and navigator when its database connection closes,
 * so the grid keeps no data from a closed connection.
 */
package com.borland.dbtools.jdbcx.sqlpanel;

import com.borland.dx.sql.dataset.ConnectionUpdateAdapter;
import com.borland.dx.sql.dataset.ConnectionUpdateEvent;

class SqlConnectionCloseAdapter extends ConnectionUpdateAdapter {
  final SqlBean sqlBean;
  SqlConnectionCloseAdapter(SqlBean sqlBean) {
    this.sqlBean = sqlBean;
  }

  public void connectionClosed(ConnectionUpdateEvent e) {
    sqlBean.resultTable.setDataSet(null);
    sqlBean.navToolBar.setDataSet(null);
    sqlBean.resultTable.setVisible(false);
  }
}
