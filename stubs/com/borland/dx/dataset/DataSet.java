// Stand-in for the maker's DataSet (com.borland.dx.dataset): a cursor over the rows of a
// StorageDataSet. Each DataSet has its own row order (its sort), current row and edit buffer;
// the rows themselves are the storage's, so a DataSetView sees what its storage holds.
// Moving off an edited row, or closing, posts it. Listeners: navigated after the current row
// changes; postRow before and dataChanged after the rows change (dataChanged reaches the
// storage and every open view over it); EditAdapter after insertRow, post and deleteRow;
// Column listeners (validate, then changed) on every value set through a DataSet.
package com.borland.dx.dataset;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public abstract class DataSet extends ReadWriteRow {
  List<Row> order = new ArrayList<>();
  int cur = -1;
  boolean out = true, open, inserting;
  Object[] edit;
  SortDescriptor sort;
  private final List<NavigationListener> navigationListeners = new ArrayList<>();
  private final List<DataChangeListener> changeListeners = new ArrayList<>();
  private final List<EditAdapter> editListeners = new ArrayList<>();

  public abstract StorageDataSet getStorageDataSet();

  public abstract void open();

  public void close() {
    if (open)
      post();
    open = false;
  }

  public boolean isOpen() {
    return open;
  }

  void ensureOpen() {
    if (!open)
      open();
  }

  Column[] columns() {
    return getStorageDataSet().cols;
  }

  Object value(int ordinal) {
    return cur < 0 ? null : valueAt(cur, ordinal);
  }

  /** The value at row index row (in this data set's order) without moving the cursor. */
  public Object valueAt(int row, int ordinal) {
    return row == cur && edit != null ? edit[ordinal] : order.get(row).v[ordinal];
  }

  void store(int ordinal, Object value) {
    ensureOpen();
    if (!isEditable())
      throw new DataSetException("The data set is read only");
    if (edit == null) {
      if (cur < 0)
        insertRow(false);
      else
        edit = order.get(cur).v.clone();
    }
    Column c = columns()[ordinal];
    Variant v = new Variant();
    v.setAsObject(value, c.getDataType());
    for (ColumnChangeListener l : new ArrayList<>(c.listeners)) {
      try {
        l.validate(this, c, v);
      } catch (RuntimeException e) {
        throw e;
      } catch (Exception e) {
        throw new DataSetException(e.getMessage(), e);
      }
    }
    edit[ordinal] = v.getObject();
    for (ColumnChangeListener l : new ArrayList<>(c.listeners))
      l.changed(this, c, v);
  }

  // Navigation

  public int getRowCount() {
    return order.size();
  }

  public int getRow() {
    return cur;
  }

  public boolean inBounds() {
    return !out && cur >= 0;
  }

  public boolean atFirst() {
    return cur <= 0;
  }

  public boolean atLast() {
    return cur >= order.size() - 1;
  }

  public void first() { goToRow(0); }
  public void last() { ensureOpen(); goToRow(order.size() - 1); }
  public void next() { goToRow(cur + 1); }
  public void prior() { goToRow(cur - 1); }

  /** Moves to row index row; past either end the cursor stays on the end row and inBounds is false. */
  public boolean goToRow(int row) {
    ensureOpen();
    post();
    out = row < 0 || row >= order.size();
    cur = order.isEmpty() ? -1 : Math.max(0, Math.min(row, order.size() - 1));
    fireNavigated();
    return !out;
  }

  public long getInternalRow() {
    return cur < 0 ? -1 : order.get(cur).id;
  }

  public boolean goToInternalRow(long id) {
    ensureOpen();
    for (int i = 0; i < order.size(); i++)
      if (order.get(i).id == id)
        return goToRow(i);
    return false;
  }

  /**
   * Finds a row whose values equal those of the columns of row and moves to it. Options: 32 (or
   * none) from the first row, 64 from the last backwards, 128 after the current row, 256 before it
   * backwards; 1 lets a string match by prefix; other bits are ignored.
   */
  public boolean locate(ReadRow row, int options) {
    ensureOpen();
    post();
    boolean back = (options & (64 | 256)) != 0;
    int start = (options & 128) != 0 ? cur + 1 : (options & 256) != 0 ? cur - 1
        : (options & 64) != 0 ? order.size() - 1 : 0;
    Column[] keys = row.columns();
    int[] ords = new int[keys.length];
    for (int k = 0; k < keys.length; k++)
      ords[k] = ordinalOf(keys[k].getColumnName());
    for (int i = start; i >= 0 && i < order.size(); i += back ? -1 : 1) {
      boolean match = true;
      for (int k = 0; k < keys.length && match; k++) {
        Object want = row.value(k), have = order.get(i).v[ords[k]];
        match = (options & 1) != 0 && want instanceof String && have instanceof String
            ? ((String)have).startsWith((String)want) : Variant.compare(want, have) == 0;
      }
      if (match)
        return goToRow(i);
    }
    return false;
  }

  /** Moves the current row by delta places in the storage order; returns the places moved. */
  public int moveRow(int delta) {
    ensureOpen();
    post();
    if (cur < 0)
      return 0;
    List<Row> rows = getStorageDataSet().rows;
    Row r = order.get(cur);
    int from = rows.indexOf(r), to = Math.max(0, Math.min(rows.size() - 1, from + delta));
    rows.remove(from);
    rows.add(to, r);
    getStorageDataSet().changed(DataChangeEvent.DATA_CHANGED, null);
    fireNavigated();
    return to - from;
  }

  // Editing

  public boolean isEditable() {
    return getStorageDataSet().editable;
  }

  public boolean isEditing() {
    return edit != null;
  }

  public boolean isEditingNewRow() {
    return inserting;
  }

  public void insertRow(boolean before) {
    ensureOpen();
    post();
    Column[] cs = columns();
    Object[] v = new Object[cs.length];
    for (int i = 0; i < cs.length; i++)
      v[i] = cs[i].defaultFor();
    int at = cur < 0 ? 0 : before ? cur : cur + 1;
    order.add(at, new Row(v, 0));
    cur = at;
    out = false;
    edit = v.clone();
    inserting = true;
    for (EditAdapter l : new ArrayList<>(editListeners))
      l.inserted(this);
    fireChanged(DataChangeEvent.ROW_ADDED, cur);
    fireNavigated();
  }

  public void post() {
    if (edit == null)
      return;
    DataChangeEvent e = new DataChangeEvent(this, DataChangeEvent.POST_ROW, cur);
    for (DataChangeListener l : new ArrayList<>(changeListeners)) {
      try {
        l.postRow(e);
      } catch (RuntimeException x) {
        throw x;
      } catch (Exception x) {
        throw new DataSetException(x.getMessage(), x);
      }
    }
    Row r = order.get(cur);
    Object[] values = edit;
    StorageDataSet s = getStorageDataSet();
    if (inserting) {
      Row before = null;
      for (int i = cur + 1; i < order.size() && before == null; i++)
        before = s.rows.contains(order.get(i)) ? order.get(i) : null;
      r.v = values;
      s.add(r, before);
      edit = null;
      inserting = false;
      s.changed(DataChangeEvent.ROW_ADDED, r);
      for (EditAdapter l : new ArrayList<>(editListeners))
        l.added(this);
    } else {
      s.update(r, values);
      edit = null;
      s.changed(DataChangeEvent.ROW_CHANGED, r);
      for (EditAdapter l : new ArrayList<>(editListeners))
        l.updated(this);
    }
  }

  public void cancel() {
    if (inserting) {
      order.remove(cur);
      cur = Math.min(cur, order.size() - 1);
    }
    boolean changed = edit != null;
    edit = null;
    inserting = false;
    if (changed) {
      fireChanged(DataChangeEvent.DATA_CHANGED, -1);
      fireNavigated();
    }
  }

  public void deleteRow() {
    ensureOpen();
    if (inserting || cur < 0) {
      cancel();
      return;
    }
    edit = null;
    StorageDataSet s = getStorageDataSet();
    Row r = order.get(cur);
    s.remove(r);
    s.changed(DataChangeEvent.ROW_DELETED, null);
    for (EditAdapter l : new ArrayList<>(editListeners))
      l.deleted(this);
    fireNavigated();
  }

  public void deleteAllRows() {
    ensureOpen();
    cancel();
    StorageDataSet s = getStorageDataSet();
    for (Row r : new ArrayList<>(s.rows))
      s.remove(r);
    s.changed(DataChangeEvent.DATA_CHANGED, null);
    fireNavigated();
  }

  // Order

  public SortDescriptor getSort() {
    return sort;
  }

  public void setSort(SortDescriptor sort) {
    this.sort = sort;
    if (open) {
      resync(cur < 0 ? null : order.get(cur));
      fireChanged(DataChangeEvent.DATA_CHANGED, -1);
    }
  }

  /** Rebuilds this data set's order from the storage, keeping the cursor on row keep if it stayed. */
  void resync(Row keep) {
    Row pending = inserting ? order.get(cur) : null;
    int pendingAt = cur;
    order = new ArrayList<>(getStorageDataSet().rows);
    if (sort != null && sort.getKeys().length > 0) {
      Comparator<Row> c = (a, b) -> 0;
      String[] keys = sort.getKeys();
      for (int k = 0; k < keys.length; k++) {
        int o = ordinalOf(keys[k]);
        boolean desc = sort.isDescending(k);
        c = c.thenComparing((a, b) -> (desc ? -1 : 1) * Variant.compare(a.v[o], b.v[o]));
      }
      order.sort(c);
    }
    if (pending != null) {
      cur = Math.min(pendingAt, order.size());
      order.add(cur, pending);
      return;
    }
    int at = keep == null ? -1 : order.indexOf(keep);
    cur = order.isEmpty() ? -1 : at >= 0 ? at : Math.max(0, Math.min(cur, order.size() - 1));
    out = cur < 0;
  }

  // Listeners

  public void addNavigationListener(NavigationListener l) { navigationListeners.add(l); }
  public void removeNavigationListener(NavigationListener l) { navigationListeners.remove(l); }
  public void addDataChangeListener(DataChangeListener l) { changeListeners.add(l); }
  public void removeDataChangeListener(DataChangeListener l) { changeListeners.remove(l); }
  public void addEditListener(EditAdapter l) { editListeners.add(l); }
  public void removeEditListener(EditAdapter l) { editListeners.remove(l); }

  void fireNavigated() {
    NavigationEvent e = new NavigationEvent(this);
    for (NavigationListener l : new ArrayList<>(navigationListeners))
      l.navigated(e);
  }

  void fireChanged(int id, int row) {
    DataChangeEvent e = new DataChangeEvent(this, id, row);
    for (DataChangeListener l : new ArrayList<>(changeListeners))
      l.dataChanged(e);
  }

  /** Posts, then writes the storage's changes back where it has a place for them (a query's table). */
  public void saveChanges() {
    post();
    getStorageDataSet().resolve();
  }

  public void refresh() {
    getStorageDataSet().refresh();
  }
}
