// Stand-in for the maker's status label (com.borland.dbswing), written from its callers: shows
// "Row n of m" for the bound DataSet's current row.
package com.borland.dbswing;

import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import javax.swing.JLabel;

public class JdbStatusLabel extends JLabel implements NavigationListener, DataChangeListener {
  private DataSet dataSet;

  public JdbStatusLabel() {
    setText(" ");
  }

  public void setDataSet(DataSet ds) {
    JdbTable.listen(dataSet, ds, this);
    dataSet = ds;
    update();
  }

  public void navigated(NavigationEvent e) { update(); }
  public void dataChanged(DataChangeEvent e) { update(); }
  public void postRow(DataChangeEvent e) {}

  private void update() {
    DataSet ds = dataSet;
    setText(ds == null || !ds.isOpen() ? " "
        : "Row " + (ds.getRow() + 1) + " of " + ds.getRowCount());
  }
}
