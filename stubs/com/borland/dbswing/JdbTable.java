// Stand-in for the maker's data-aware grid (com.borland.dbswing), written from its callers: a
// JTable whose model shows the bound DataSet's columns (hidden ones and visible 0 left out) and
// rows. The selected row follows the data set's current row both ways. An edited cell is set on
// the data set's current row; the row is posted when the data set moves off it or on Post.
package com.borland.dbswing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.dataset.PickListDescriptor;
import com.borland.dx.dataset.Variant;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public class JdbTable extends JTable
    implements DataChangeListener, NavigationListener, ColumnChangeListener {
  /** The column last selected in a grid over each data set, searched by JdbNavField. */
  static final Map<DataSet, String> currentColumn = new WeakHashMap<>();
  private final Model model = new Model();
  private DataSet dataSet;
  private boolean editable = true, syncing;

  public JdbTable() {
    setModel(model);
    setAutoResizeMode(AUTO_RESIZE_OFF);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    getColumnModel().getSelectionModel().addListSelectionListener(e -> {
      int c = getSelectedColumn();
      if (dataSet != null && c >= 0)
        currentColumn.put(dataSet, model.cols.get(convertColumnIndexToModel(c)).getColumnName());
    });
  }

  public DataSet getDataSet() {
    return dataSet;
  }

  /** Binds the grid to ds (opening it), or unbinds it for null. */
  public void setDataSet(DataSet ds) {
    if (isEditing())
      getCellEditor().cancelCellEditing();
    listen(dataSet, ds, this);
    dataSet = ds;
    if (ds != null)
      ds.open();
    model.reload(true);
  }

  /** Moves listener l from data set old to ds (either may be null). */
  static <L extends NavigationListener & DataChangeListener> void listen(DataSet old, DataSet ds, L l) {
    if (old != null) {
      old.removeNavigationListener(l);
      old.removeDataChangeListener(l);
    }
    if (ds != null) {
      ds.addNavigationListener(l);
      ds.addDataChangeListener(l);
    }
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  public void dataChanged(DataChangeEvent e) {
    int r = e.getRowAffected();
    if (e.getID() == DataChangeEvent.ROW_CHANGED && r >= 0 && r < getRowCount() && !model.newColumns())
      model.fireTableRowsUpdated(r, r);
    else
      model.reload(false);
    followRow();
  }

  public void postRow(DataChangeEvent e) {}

  /** A value set on the data set (from a cell, Ditto or code) is shown at once. */
  public void changed(DataSet ds, Column column, Variant value) {
    repaint();
  }

  public void validate(DataSet ds, Column column, Variant value) {}

  public void navigated(NavigationEvent e) {
    if (model.newColumns() || dataSet.getRowCount() != model.rows)
      model.reload(false);
    else
      repaint();
    followRow();
  }

  /** Selects the data set's current row. */
  private void followRow() {
    int r = dataSet == null ? -1 : dataSet.getRow();
    if (r < 0 || r >= getRowCount() || getSelectedRow() == r)
      return;
    boolean was = syncing;
    syncing = true;
    try {
      int c = Math.max(0, getSelectedColumn());
      changeSelection(r, Math.min(c, Math.max(0, getColumnCount() - 1)), false, false);
    } finally {
      syncing = was;
    }
  }

  /** A row the user selects becomes the data set's current row. */
  public void valueChanged(ListSelectionEvent e) {
    super.valueChanged(e);
    int r = getSelectedRow();
    if (syncing || e.getValueIsAdjusting() || dataSet == null || r < 0 || r == dataSet.getRow())
      return;
    try {
      dataSet.goToRow(r);
    } catch (RuntimeException x) {
      DBExceptionHandler.handleException(dataSet, this, x);
      followRow();
    }
  }

  /** A column with a pick list shows the looked-up display value of its key. */
  public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
    Component c = super.prepareRenderer(renderer, row, column);
    PickListDescriptor pick = model.cols.get(convertColumnIndexToModel(column)).getPickList();
    Object shown = pick == null ? null : pick.lookup(getValueAt(row, column));
    if (shown != null && c instanceof JLabel)
      ((JLabel) c).setText(shown.toString());
    return c;
  }

  class Model extends AbstractTableModel {
    List<Column> cols = new ArrayList<>();
    int rows;

    List<Column> visibleColumns() {
      List<Column> l = new ArrayList<>();
      if (dataSet != null)
        for (int i = 0; i < dataSet.getColumnCount(); i++) {
          Column c = dataSet.getColumn(i);
          if (!c.isHidden() && c.getVisible() != 0)
            l.add(c);
        }
      return l;
    }

    boolean newColumns() {
      return !visibleColumns().equals(cols);
    }

    void reload(boolean structure) {
      rows = dataSet == null ? 0 : dataSet.getRowCount();
      if (structure || newColumns()) {
        for (Column c : cols)
          c.removeColumnChangeListener(JdbTable.this);
        cols = visibleColumns();
        for (Column c : cols)
          c.addColumnChangeListener(JdbTable.this);
        fireTableStructureChanged();
        int w = getFontMetrics(getFont()).charWidth('n');
        for (int i = 0; i < cols.size(); i++)
          getColumnModel().getColumn(i).setPreferredWidth(
              Math.max(cols.get(i).getWidth(), cols.get(i).getCaption().length()) * w + 8);
      } else
        fireTableDataChanged();
    }

    public int getRowCount() {
      return rows;
    }

    public int getColumnCount() {
      return cols.size();
    }

    public String getColumnName(int c) {
      return cols.get(c).getCaption();
    }

    public Class<?> getColumnClass(int c) {
      switch (cols.get(c).getDataType()) {
      case Variant.BOOLEAN: return Boolean.class;
      case Variant.SHORT: return Short.class;
      case Variant.INT: return Integer.class;
      case Variant.LONG: return Long.class;
      case Variant.FLOAT: return Float.class;
      case Variant.DOUBLE: return Double.class;
      case Variant.BIGDECIMAL: return java.math.BigDecimal.class;
      default: return Object.class;
      }
    }

    public Object getValueAt(int r, int c) {
      return r < dataSet.getRowCount() ? dataSet.valueAt(r, cols.get(c).getOrdinal()) : null;
    }

    public boolean isCellEditable(int r, int c) {
      return editable && dataSet.isEditable() && cols.get(c).isEditable();
    }

    public void setValueAt(Object value, int r, int c) {
      Column col = cols.get(c);
      if ("".equals(value) && col.getDataType() != Variant.STRING)
        value = null;
      try {
        if (r != dataSet.getRow())
          dataSet.goToRow(r);
        dataSet.setObject(col.getColumnName(), value);
      } catch (RuntimeException x) {
        DBExceptionHandler.handleException(dataSet, JdbTable.this, x);
      }
      repaint();
    }
  }
}
