// Stand-in for the maker's navigation toolbar (com.borland.dbswing), written from its callers:
// First, Prior, Next, Last, Insert, Delete, Post, Cancel, Ditto, Refresh and Save buttons that act
// on the bound DataSet. Button state 4 hides a button, 3 shows it disabled, any other (2 is the
// default) enables it when its action applies to the data set.
package com.borland.dbswing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.util.Arrays;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public class JdbNavToolBar extends JToolBar implements NavigationListener, DataChangeListener {
  private static final String[] NAMES = {"First", "Prior", "Next", "Last", "Insert", "Delete",
      "Post", "Cancel", "Ditto", "Refresh", "Save"};
  private static final int INSERT = 4, DELETE = 5, POST = 6, CANCEL = 7, DITTO = 8, REFRESH = 9,
      SAVE = 10;
  private final JButton[] buttons = new JButton[NAMES.length];
  private final int[] states = new int[NAMES.length];
  private DataSet dataSet;

  public JdbNavToolBar() {
    Arrays.fill(states, 2);
    for (int i = 0; i < NAMES.length; i++) {
      int k = i;
      buttons[i] = new JButton(NAMES[i]);
      buttons[i].addActionListener(e -> act(k));
      add(buttons[i]);
    }
    update();
  }

  public void setDataSet(DataSet ds) {
    JdbTable.listen(dataSet, ds, this);
    dataSet = ds;
    update();
  }

  public void setButtonStateInsert(int state) { setState(INSERT, state); }
  public void setButtonStateDelete(int state) { setState(DELETE, state); }
  public void setButtonStatePost(int state) { setState(POST, state); }
  public void setButtonStateCancel(int state) { setState(CANCEL, state); }
  public void setButtonStateDitto(int state) { setState(DITTO, state); }
  public void setButtonStateRefresh(int state) { setState(REFRESH, state); }
  public void setButtonStateSave(int state) { setState(SAVE, state); }

  private void setState(int button, int state) {
    states[button] = state;
    update();
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    update();
  }

  public void navigated(NavigationEvent e) { update(); }
  public void dataChanged(DataChangeEvent e) { update(); }
  public void postRow(DataChangeEvent e) {}

  private void update() {
    DataSet ds = dataSet;
    boolean on = ds != null && ds.isOpen() && isEnabled(), edit = on && ds.isEditable();
    boolean back = on && !ds.atFirst(), ahead = on && !ds.atLast();
    boolean[] applies = {back, back, ahead, ahead, edit, edit && ds.getRowCount() > 0, edit, edit,
        edit && ds.getRow() > 0, on, on};
    for (int i = 0; i < buttons.length; i++) {
      buttons[i].setVisible(states[i] != 4);
      buttons[i].setEnabled(states[i] != 3 && applies[i]);
    }
  }

  private void act(int button) {
    DataSet ds = dataSet;
    if (ds == null)
      return;
    // A cell being edited in a grid over this data set is finished (or dropped for Cancel) first.
    Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
    JdbTable t = focus instanceof JdbTable ? (JdbTable)focus
        : (JdbTable)SwingUtilities.getAncestorOfClass(JdbTable.class, focus);
    if (t != null && t.getDataSet() == ds && t.isEditing()) {
      if (button == CANCEL)
        t.getCellEditor().cancelCellEditing();
      else
        t.getCellEditor().stopCellEditing();
    }
    try {
      switch (button) {
      case 0: ds.first(); break;
      case 1: ds.prior(); break;
      case 2: ds.next(); break;
      case 3: ds.last(); break;
      case INSERT: ds.insertRow(false); break;
      case DELETE: ds.deleteRow(); break;
      case POST: ds.post(); break;
      case CANCEL: ds.cancel(); break;
      case DITTO: ditto(ds); break;
      case REFRESH: ds.refresh(); break;
      default: ds.saveChanges();
      }
    } catch (RuntimeException x) {
      DBExceptionHandler.handleException(ds, this, x);
    }
    update();
  }

  /** Copies the shown, editable values of the prior row into the current row. */
  private static void ditto(DataSet ds) {
    int r = ds.getRow();
    for (int i = 0; i < ds.getColumnCount(); i++) {
      Column c = ds.getColumn(i);
      if (!c.isHidden() && c.getVisible() != 0 && c.isEditable())
        ds.setObject(c.getColumnName(), ds.valueAt(r - 1, i));
    }
  }
}
