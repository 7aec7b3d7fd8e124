/*
 * Holds the metadata of one table: its name parts, columns, keys, indexes and a key/value grid of
 * extra properties. That metadata is filled in the background by a LoadTableInfo thread. Getters
 * block until the needed stage is done. getFields polls until the fields are marked loaded, while
 * getPrimaryKey and getForeignKeys join the loader until the whole table is loaded. Name builders
 * join catalog, schema and table, quoting each part when the database dialect or lowercase letters
 * require it.
 */
package com.borland.dbtools.jdbcx.metadata;

import com.borland.dbtools.jdbcx.common.Preferences;

import java.util.Vector;

public class TableInfo implements GetDatabase, RefreshMetaData, LateLoader, StatusMessage {

  String tableName;
  String schema;
  String catalog;
  ForeignKey[] foreignKeys;
  PrimaryKey primaryKey;
  ColumnInfo[] fields;
  IndexInfo[] indexes;
  /**
   * metaDataKeys and metaDataValues are parallel lists, so row n of the grid is the pair at index
   * n in both.
   */
  Vector metaDataKeys;
  Vector metaDataValues;
  DatabaseInfo databaseInfo;
  /**
   * Set by the loader once the columns are available, before the rest of the metadata, and checked
   * by waitUntilFieldsLoaded.
   */
  boolean fieldsLoaded;
  Thread loaderThread = null;
  String statusMessage = null;
  boolean loaded = false;

  /**
   * Resets the arrays to empty rather than null, so callers can still iterate them while a reload
   * is running.
   */
  void clearMetaData() {
    fields = new ColumnInfo[0];
    foreignKeys = new ForeignKey[0];
    primaryKey = null;
    indexes = new IndexInfo[0];
    this.fieldsLoaded = false;
  }

  /**
   * An empty or null schema adds no dot, so a table "T" with schema "S" gives "S.T" and with no
   * schema just "T".
   */
  String buildSchemaTableName() {
    String schemaPart = "";
    if (getSchema() != null && getSchema().length() > 0) {
      schemaPart += getSchema() + ".";
    }
    return schemaPart + getTableName();
  }

  public boolean isOKToRefresh() {return fieldsLoaded;}

  /**
   * Unlike startLoading, this starts a fresh loader thread and joins it, so the reload finishes
   * before refresh returns.
   */
  public void refresh() {
    clearMetaData();
    loaderThread = new LoadTableInfo(this);
    loaderThread.start();
    try {loaderThread.join();}
    catch (Exception ex) {}
  }

  /**
   * Waits for the columns, then returns the first column whose name matches exactly, case
   * included, or null when none matches.
   */
  public ColumnInfo findField(String name) {
    ColumnInfo columnInfo = null;
    waitUntilFieldsLoaded();
    for (int i = 0; i < getFields().length; i++) {
      if (name.equals(getFields()[i].getFieldName())) {
        columnInfo = getFields()[i];
        break;
      }
    }
    return columnInfo;
  }

  /**
   * Synchronized so that two waiting callers cannot create two loaders. start on a thread that was
   * already started throws IllegalThreadStateException, which is ignored, so repeated calls while
   * loading are harmless.
   */
  public synchronized void startLoading() {
    if (!loaded) {
      if (loaderThread == null) {
        loaderThread = new LoadTableInfo(this);
      }
      try {loaderThread.start();}
      catch (IllegalThreadStateException ex) {
      }
    }
  }

  public Thread getLoader() {
    return this.loaderThread;
  }

  public void setLoader(Thread loaderThread) {
    this.loaderThread = loaderThread;
  }

  public void setFieldsLoaded() {
    this.fieldsLoaded = true;
  }

  public boolean isFieldsLoaded() {
    return this.fieldsLoaded;
  }

  public boolean isLoaded() {
    return loaded;
  }

  /**
   * Marks the table loaded and drops the loader reference so a later startLoading does nothing.
   */
  public void setLoaded(boolean loaded) {
    this.loaded = true;
    loaderThread = null;
  }

  /**
   * Polls every 200 ms and calls startLoading on each pass, so the first call also starts the load
   * if nothing has started it yet.
   */
  public void waitUntilFieldsLoaded() {
    while (!isFieldsLoaded()) {
      startLoading();
      try {Thread.sleep(200);}
      catch (Exception ex) {}
    }
  }

  /**
   * Joins the loader thread rather than polling, so the caller waits for the whole load, not just
   * the columns.
   */
  public void waitUntilLoaded() {
    if (!loaded) {
      startLoading();
      try {loaderThread.join();}
      catch (Exception ex) {}
      loaderThread = null;
    }
  }

  /**
   * Column 0 is the property name and any other column is its value, which matches the two-column
   * count below.
   */
  public Object getMetaDataElement(int row, int column) {
    if (column == 0) {
      return metaDataKeys.elementAt(row);
    }
    else {
      return metaDataValues.elementAt(row);
    }
  }

  public int getMetaDataColumnCount() {
    return 2;
  }

  public int getMetaDataRowCount() {
    return metaDataKeys.size();
  }

  /**
   * While a status message is set, it replaces the table name, for example while loading is in
   * progress.
   */
  public String toString() {
    if (statusMessage == null) {
      return buildSchemaTableName();
    }
    else {
      return statusMessage;
    }
  }

  public void clearStatusMessage() {
    statusMessage = null;
  }

  public void setStatusMessage(String statusMessage) {
    this.statusMessage = statusMessage;
  }

  public void addMetaDataRow(Object key, Object val) {
    metaDataKeys.addElement(key);
    metaDataValues.addElement(val);
  }

  /**
   * Grows the array by one on each add, for example from two indexes to a new array of three with
   * the new index last, keeping the earlier order.
   */
  public void addIndex(IndexInfo indexInfo) {
    int newLen = indexes.length + 1;
    IndexInfo[] info = new IndexInfo[newLen];
    info[newLen - 1] = indexInfo;
    for (int i = 0; i < newLen - 1; i++) {
      info[i] = indexes[i];
    }
    indexes = info;
  }

  public IndexInfo[] getIndexes() {
    return indexes;
  }

  public void setPrimaryKey(PrimaryKey primaryKey) {
    this.primaryKey = primaryKey;
  }

  public PrimaryKey getPrimaryKey() {
    waitUntilLoaded();
    return this.primaryKey;
  }

  public void setForeignKeys(ForeignKey[] foreignKeys) {
    this.foreignKeys = foreignKeys;
  }

  public ForeignKey[] getForeignKeys() {
    waitUntilLoaded();
    return this.foreignKeys;
  }

  public void setCatalog(String catalog) {
    // null is stored as an empty string so the length checks in the name builders never see null.
    this.catalog = catalog == null ? "" : catalog;
  }

  public String getCatalog() {
    return catalog;
  }

  public void setSchema(String schema) {
    this.schema = schema == null ? "" : schema;
  }

  public String getSchema() {
    return schema;
  }

  /**
   * Returns schema.tablename, or tablename if schema is empty or equal to catalogSchema
   */
  public String getSchemaTable(String catalogSchema) {
    // For example, schema "APP" with catalogSchema "APP" gives just the table name, while schema
    // "HR" gives "HR.EMP".
    if (getSchema().length() > 0 && !getSchema().equals(catalogSchema)) {
      return new StringBuffer(getSchema()).append('.').append(getTableName()).toString();
    }
    return getTableName();
  }

  /**
   * Returns the parameter with quotes around it, if the catalog uses such quoting, and
   * if the parameter needs it.
   * Does NOT deal with embedded quote delimiters, call only when you are sure a catalog name
   * won't include them.
   *
   */
  public String quoteIdentifierIfNeedBe(String id) {
    String ret = id;
    if (ret.length() > 0) {
      DatabaseInfo info = getDatabaseInfo();
      // Quoting is forced for any lowercase a–z letter as well as for names the dialect rejects,
      // so for example "orders" is quoted. An empty id is returned unchanged.
      if (!info.getSqlDialect().isValidIdentifier(id) || hasLowerCaseLetter(id)) {
        String quote = info.getIdentifierQuoteString();
        ret = quote + ret + quote;
      }
    }
    return ret;
  }

  private boolean hasLowerCaseLetter(String id) {
    for (int i = 0; i < id.length(); ++i) {
      char c = id.charAt(i);
      if ('a' <= c && c <= 'z')
        return true;
    }
    return false;
  }

  /**
   * Each part is quoted on its own before joining. With quote string '"', catalog "DB", schema
   * "app" and table "ORDERS", the result is DB."app".ORDERS when the generate-catalog preference
   * is on.
   */
  public String getQualifiedCatalogSchemaTableName() {
    String ret = quoteIdentifierIfNeedBe(getTableName());
    String schema = quoteIdentifierIfNeedBe(getSchema());
    if (schema.length() > 0) {
      ret = new StringBuffer(schema).append(".").append(ret).toString();
    }
    if (Preferences.getGenerateCatalog()) {
      String catalog = quoteIdentifierIfNeedBe(getCatalog());
      if (catalog.length() > 0) {
        ret = new StringBuffer(catalog).append(".").append(ret).toString();
      }
    }
    return ret;
  }

  /**
   * Same order and rules as the qualified form, but with no quoting.
   */
  public String getCatalogSchemaTableName() {
    String ret = getTableName();
    if (getSchema().length() > 0) {
      ret = new StringBuffer(getSchema()).append(".").append(ret).toString();
    }
    if (Preferences.getGenerateCatalog() && getCatalog().length() > 0) {
      ret = new StringBuffer(getCatalog()).append(".").append(ret).toString();
    }
    return ret;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public String getTableName() {
    return tableName;
  }

  public String getQualifiedTableName() {
    return getQualifiedCatalogSchemaTableName();
  }

  public DatabaseInfo getDatabaseInfo() {
    return databaseInfo;
  }

  public void setFields(ColumnInfo[] fields) {
    this.fields = fields;
  }

  public ColumnInfo[] getFields() {
    waitUntilFieldsLoaded();
    return fields;
  }

  public TableInfo(DatabaseInfo databaseInfo) {
    tableName = new String();
    schema = "";
    catalog = "";
    fields = new ColumnInfo[0];
    foreignKeys = new ForeignKey[0];
    primaryKey = null;
    indexes = new IndexInfo[0];
    metaDataKeys = new Vector();
    metaDataValues = new Vector();

    this.databaseInfo = databaseInfo;
    // Registers with the database only after every field is set, so the registered object already
    // has empty arrays and lists.
    this.databaseInfo.addTable(this);
  }
}
