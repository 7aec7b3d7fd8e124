// Stand-in for the maker's StorageDataSet (com.borland.dx.dataset): the data set that holds the
// columns and rows, in memory; DataSetViews over it share them. With setStore and setStoreName
// its rows come from that store's table on open, and each post and delete is written through
// to it (see DataSetStore). Without a store, rows stay in memory across close and open.
// Column structure edits (addColumn, dropColumn, moveColumn, changed Column settings, locale,
// resolvable) after a load make getNeedsRestructure true; restructure writes them to the store.
package com.borland.dx.dataset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class StorageDataSet extends DataSet {
  Column[] cols = {};
  List<Row> rows = new ArrayList<>();
  final List<DataSet> views = new ArrayList<>();
  boolean editable = true;
  private DataSetStore store;
  private String storeName, loaded;
  private Locale locale;
  private boolean resolvable;
  private int metaDataUpdate = 31;
  private long lastId;

  public StorageDataSet getStorageDataSet() {
    return this;
  }

  public void open() {
    if (open)
      return;
    if (store != null && storeName != null && !getNeedsRestructure())
      load();
    open = true;
    resync(null);
    out = cur < 0;
    fireNavigated();
  }

  private void load() {
    List<Row> loadedRows = new ArrayList<>();
    store.load(this, (v, id) -> loadedRows.add(new Row(Arrays.copyOf(v, cols.length), id)));
    rows = loadedRows;
    loaded = structure();
  }

  /** Reloads the rows from the store (in memory, they stay as they are). */
  public void refresh() {
    close();
    open();
    fireChanged(DataChangeEvent.DATA_CHANGED, -1);
  }

  /** Writes the posted changes back; nothing to do unless a subclass has a place for them. */
  protected void resolve() {}

  public void setColumns(Column[] columns) {
    cols = columns.clone();
    for (int i = 0; i < cols.length; i++)
      cols[i].ordinal = i;
    rows = new ArrayList<>();
    order = new ArrayList<>();
    cur = -1;
  }

  public Column[] cloneColumns() {
    Column[] c = new Column[cols.length];
    for (int i = 0; i < c.length; i++)
      c[i] = cols[i].copy();
    return c;
  }

  public int addColumn(Column column) {
    for (Row r : rows) {
      r.v = Arrays.copyOf(r.v, cols.length + 1);
      r.v[cols.length] = column.defaultFor();
    }
    cols = Arrays.copyOf(cols, cols.length + 1);
    cols[cols.length - 1] = column;
    column.ordinal = cols.length - 1;
    resyncAll();
    return column.ordinal;
  }

  public void dropColumn(Column column) {
    int at = Arrays.asList(cols).indexOf(column);
    if (at < 0)
      at = ordinalOf(column.getColumnName());
    moveColumn(at, cols.length - 1);
    cols = Arrays.copyOf(cols, cols.length - 1);
    for (Row r : rows)
      r.v = Arrays.copyOf(r.v, cols.length);
    resyncAll();
  }

  public void moveColumn(int from, int to) {
    List<Column> c = new ArrayList<>(Arrays.asList(cols));
    c.add(to, c.remove(from));
    cols = c.toArray(new Column[0]);
    for (int i = 0; i < cols.length; i++)
      cols[i].ordinal = i;
    for (Row r : rows) {
      List<Object> v = new ArrayList<>(Arrays.asList(r.v));
      v.add(to, v.remove(from));
      r.v = v.toArray();
    }
    resyncAll();
  }

  private void resyncAll() {
    edit = null;
    inserting = false;
    changed(DataChangeEvent.DATA_CHANGED, null);
  }

  private String structure() {
    StringBuilder b = new StringBuilder(locale + "|" + resolvable);
    for (Column c : cols)
      b.append('\n').append(c.signature());
    return b.toString();
  }

  public boolean getNeedsRestructure() {
    return loaded != null && !loaded.equals(structure());
  }

  /** Writes the changed structure and the rows, converted to the new column types, to the store. */
  public void restructure() {
    post();
    List<Object[]> values = new ArrayList<>();
    for (Row r : rows) {
      Object[] v = new Object[cols.length];
      for (int i = 0; i < v.length; i++) {
        try {
          v[i] = Variant.convert(r.v[i], cols[i].getDataType());
        } catch (DataSetException e) {
          v[i] = null;
        }
      }
      values.add(v);
    }
    if (store != null && storeName != null) {
      store.restructure(this, values);
      load();
    } else {
      for (int i = 0; i < rows.size(); i++)
        rows.get(i).v = values.get(i);
      loaded = structure();
    }
    changed(DataChangeEvent.DATA_CHANGED, null);
  }

  // Row changes, made by the DataSets over this storage

  /** Where a post or delete goes: the store, or nowhere. Returns the row's id. */
  protected long writeThrough(long id, Object[] oldValues, Object[] values) {
    if (store != null && storeName != null)
      return store.write(this, id, values);
    return id != 0 ? id : ++lastId;
  }

  void add(Row r, Row before) {
    r.id = writeThrough(0, null, r.v);
    int at = before == null ? -1 : rows.indexOf(before);
    rows.add(at < 0 ? rows.size() : at, r);
  }

  void update(Row r, Object[] values) {
    r.id = writeThrough(r.id, r.v, values);
    r.v = values;
  }

  void remove(Row r) {
    writeThrough(r.id, r.v, null);
    rows.remove(r);
  }

  /** Rebuilds the order of this storage and its open views and tells their listeners. */
  void changed(int id, Row row) {
    List<DataSet> all = new ArrayList<>(views);
    all.add(0, this);
    for (DataSet d : all) {
      if (d != this && !d.open)
        continue;
      d.resync(d.cur < 0 ? null : d.order.get(d.cur));
      d.fireChanged(id, row == null ? -1 : d.order.indexOf(row));
    }
  }

  /** For subclasses that load rows themselves: appends a row, not written through. */
  protected void addLoadedRow(Object[] values) {
    rows.add(new Row(Arrays.copyOf(values, cols.length), ++lastId));
  }

  public void setSort(SortDescriptor sort) {
    super.setSort(sort);
    if (open && store != null && storeName != null && sort != null && sort.getIndexName() != null)
      store.index(this, sort);
  }

  public DataSetStore getStore() { return store; }
  public void setStore(DataSetStore store) { this.store = store; }
  public String getStoreName() { return storeName; }
  public void setStoreName(String name) { storeName = name; }
  public Locale getLocale() { return locale; }
  public void setLocale(Locale locale) { this.locale = locale; }
  public boolean isResolvable() { return resolvable; }
  public void setResolvable(boolean resolvable) { this.resolvable = resolvable; }
  public int getMetaDataUpdate() { return metaDataUpdate; }
  public void setMetaDataUpdate(int flags) { metaDataUpdate = flags; }
  public void setEditable(boolean editable) { this.editable = editable; }
}
