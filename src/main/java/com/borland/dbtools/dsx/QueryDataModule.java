/*
 * Holds the data sets behind the queries and connections views and the import-tables list, and
 * passes save and refresh requests to one DataStoreSync. getDataModule hands out one shared
 * instance, whose constructor builds the columns in jbInit and then fills the small load-option
 * table that the queries table uses as a pick list. setDataStore points the sync object and the
 * queries and connections tables at one store, closing each table first. close undoes this: it
 * closes the tables, detaches their store, and shuts the sync object last.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;
import com.borland.datastore.DataStorePump;
import com.borland.datastore.DataStoreSync;
import com.borland.dbswing.DBExceptionHandler;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataModule;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.PickListDescriptor;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;

/**
 * This class is a data module for managing queries against the jdbc database.
 */
public class QueryDataModule implements DataModule {
  /**
   * Shared instance, created on the first getDataModule call and returned by every later call.
   */
  private static QueryDataModule instance = null;
  /**
   * Performs every save and refresh in this class; setDataStore gives it its store and close shuts
   * it down after the tables.
   */
  DataStoreSync dataStoreSync;
  /**
   * View over connectionsDataSet, bound in jbInit, that feeds the connection pick list of the
   * queries table.
   */
  DataSetView connectionsView;

  Column loadIdColumn;
  Column optionColumn;
  Column tableNameColumn;
  Column storeNameColumn;
  Column sqlColumn;
  Column createIndexesColumn;
  Column enableSaveColumn;
  Column enableRefreshColumn;
  Column tableDescColumn;

  /**
   * In-memory list of tables to import, one row per table: name, store name, SQL, three flags that
   * default to true, and an OBJECT column.
   */
  TableDataSet importTablesDataSet;
  /**
   * Obtained from DataStorePump in jbInit; setDataStore and close change or clear its store.
   */
  TableDataSet connectionsDataSet;
  /**
   * Holds the four fixed option rows written in the constructor; its id values are what the
   * loadOption pick list copies into a query row.
   */
  TableDataSet loadOptionsDataSet;
  /**
   * Obtained from DataStorePump in jbInit; also passed to DBExceptionHandler whenever a save,
   * refresh or store change fails.
   */
  TableDataSet queriesDataSet;

  /**
   * Names of the load-option and import-table columns, set on the columns in jbInit and public so
   * other code can address the same columns.
   */
  public static String loadIdString =               "id";
  public static String optionColumnString =         "option";
  public static String tableNameColumnString =      "tableName";
  public static String sqlColumnString =            "sql";
  /**
   * Resource entry 171, the text "SQL"; QueryDialog uses the same entry as its title.
   */
  public static String sqlColumnCaption =           Res.bundle.getString(171);
  public static String createIndexesColumnString =  "createIndexes";
  public static String tableDescColumnString =      "tableDesc";

  public static QueryDataModule getDataModule() {
    if (instance == null) {
      instance = new QueryDataModule();
    }
    return instance;
  }

  public QueryDataModule() {
    dataStoreSync = new DataStoreSync();

    try {
      jbInit();
      // The table is opened only to add the rows and is closed again at once. The ids are 0, 1, 2
      // and 4, with texts from entries 172 to 175, from "Load all rows" to "Load 1 row at a time".
      loadOptionsDataSet.open();
      // insertRow(false) places each new row after the current one, which after post is the row
      // just added, so the rows keep the order written here.
      loadOptionsDataSet.insertRow(false);
      loadOptionsDataSet.setInt(loadIdString, 0);
      loadOptionsDataSet.setString(optionColumnString, Res.bundle.getString(172));
      loadOptionsDataSet.post();

      loadOptionsDataSet.insertRow(false);
      loadOptionsDataSet.setInt(loadIdString, 1);
      loadOptionsDataSet.setString(optionColumnString, Res.bundle.getString(173));
      loadOptionsDataSet.post();

      loadOptionsDataSet.insertRow(false);
      loadOptionsDataSet.setInt(loadIdString, 2);
      loadOptionsDataSet.setString(optionColumnString, Res.bundle.getString(174));
      loadOptionsDataSet.post();

      loadOptionsDataSet.insertRow(false);
      loadOptionsDataSet.setInt(loadIdString, 4);
      loadOptionsDataSet.setString(optionColumnString, Res.bundle.getString(175));
      loadOptionsDataSet.post();
      loadOptionsDataSet.close();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * One BOOLEAN default shared by the three flag columns; field initialisers run before the
   * constructor body, so it exists by the time jbInit sets it to true.
   */
  Variant trueValue = new Variant(Variant.BOOLEAN);

  /**
   * The constructor inserts rows straight after this returns, so loadOptionsDataSet must have its
   * columns by then, as the setColumns call below ensures.
   */
  void jbInit() throws Exception {
    loadIdColumn = new Column();
    optionColumn = new Column();
    tableNameColumn = new Column();
    storeNameColumn = new Column();
    sqlColumn = new Column();
    createIndexesColumn = new Column();
    enableSaveColumn = new Column();
    enableRefreshColumn = new Column();
    tableDescColumn = new Column();
    loadOptionsDataSet = new TableDataSet();

    connectionsDataSet = DataStorePump.getConnectionsTable();
    queriesDataSet = DataStorePump.getQueriesTable();
    importTablesDataSet = new TableDataSet();
    connectionsView = new DataSetView();

    // Choosing a load option copies the option row's ID into the query's LOADOPTION column and
    // displays its OPTION text; the final false means values are not forced to match the list.
    queriesDataSet.getColumn("loadOption").setPickList(
        new PickListDescriptor(loadOptionsDataSet,
                               new String[] {"ID"},
                               new String[] {"OPTION"},
                               new String[] {"LOADOPTION"},
                               "OPTION", false));
    // Connection choices list URL, USERNAME, DRIVER and PROPERTIES from the view, show URL as the
    // looked-up value, and copy the chosen ID into CONNECTION.
    queriesDataSet.getColumn("connection").setPickList(
        new PickListDescriptor(connectionsView,
                               new String[] {"ID"},
                               new String[] {"URL", "USERNAME", "DRIVER", "PROPERTIES"},
                               new String[] {"CONNECTION"},
                               "URL", false));

    trueValue.setBoolean(true);

    // Binds the view to the connections table; the pick list above already refers to the view, but
    // nothing reads it before this point.
    connectionsView.setStorageDataSet(connectionsDataSet);

    loadIdColumn.setColumnName(loadIdString);
    loadIdColumn.setDataType(Variant.INT);
    loadIdColumn.setVisible(0);

    optionColumn.setCaption(Res.bundle.getString(272));
    optionColumn.setColumnName(optionColumnString);
    optionColumn.setDataType(Variant.STRING);
    optionColumn.setWidth(25);

    loadOptionsDataSet.setColumns(new Column[] {loadIdColumn, optionColumn});

    tableNameColumn.setCaption(Res.bundle.getString(176));
    tableNameColumn.setColumnName(tableNameColumnString);
    tableNameColumn.setDataType(Variant.STRING);
    // Table names cannot be edited in the import list; store name, SQL and the flags stay
    // editable.
    tableNameColumn.setEditable(false);

    storeNameColumn.setCaption(Res.bundle.getString(177));
    storeNameColumn.setColumnName("storeName");
    storeNameColumn.setDataType(Variant.STRING);

    sqlColumn.setCaption(sqlColumnCaption);
    sqlColumn.setColumnName(sqlColumnString);
    sqlColumn.setDataType(Variant.STRING);

    createIndexesColumn.setCaption(Res.bundle.getString(178));
    createIndexesColumn.setColumnName(createIndexesColumnString);
    // Type BOOLEAN matches trueValue's Variant type, so the shared default fits this column and
    // the two below.
    createIndexesColumn.setDataType(Variant.BOOLEAN);
    createIndexesColumn.setDefaultValue(trueValue);

    enableRefreshColumn.setCaption(Res.bundle.getString(179));
    enableRefreshColumn.setColumnName("enableRefresh");
    enableRefreshColumn.setDataType(Variant.BOOLEAN);
    enableRefreshColumn.setDefaultValue(trueValue);

    enableSaveColumn.setCaption(Res.bundle.getString(180));
    enableSaveColumn.setColumnName("enableSave");
    enableSaveColumn.setDataType(Variant.BOOLEAN);
    enableSaveColumn.setDefaultValue(trueValue);

    tableDescColumn.setColumnName(tableDescColumnString);
    tableDescColumn.setVisible(0);
    tableDescColumn.setDataType(Variant.OBJECT);

    importTablesDataSet.setColumns(new Column[] {tableNameColumn, storeNameColumn,
      sqlColumn, createIndexesColumn, enableRefreshColumn, enableSaveColumn, tableDescColumn
    });
  }

  /**
   * Saves one named table. A DataSetException is handed to DBExceptionHandler with queriesDataSet
   * as its data set and is not rethrown, so callers get no sign of failure. Every method down to
   * refreshAllTables follows the same pattern.
   */
  public void resolveQuery(String queryName) {
    try {
      dataStoreSync.saveTable(queryName);
    }
    catch (DataSetException exception) {
      DBExceptionHandler.handleException(queriesDataSet, null, exception, true);
    }
  }

  /**
   * Saves the tables tied to one connection id.
   */
  public void resolveConnectionTables(int connectionId) {
    try {
      dataStoreSync.saveConnectionTables(connectionId);
    }
    catch (DataSetException exception) {
      DBExceptionHandler.handleException(queriesDataSet, null, exception, true);
    }
  }

  public void resolveAllQueries() {
    try {
      dataStoreSync.saveAllTables();
    }
    catch (DataSetException exception) {
      DBExceptionHandler.handleException(queriesDataSet, null, exception, true);
    }
  }

  /**
   * Reloads one named table through the sync object.
   */
  public void refreshTable(String queryName) {
    try {
      dataStoreSync.refreshTable(queryName);
    }
    catch (DataSetException exception) {
      DBExceptionHandler.handleException(queriesDataSet, null, exception, true);
    }
  }

  public void refreshConnectionTables(int connectionId) {
    try {
      dataStoreSync.refreshConnectionTables(connectionId);
    }
    catch (DataSetException exception) {
      DBExceptionHandler.handleException(queriesDataSet, null, exception, true);
    }
  }

  public void refreshAllTables() {
    try {
      dataStoreSync.refreshAllTables();
    }
    catch (DataSetException exception) {
      DBExceptionHandler.handleException(queriesDataSet, null, exception, true);
    }
  }

  /**
   * Each getter returns the module's own object, so a later close or setDataStore changes what
   * callers hold.
   */
  public TableDataSet getImportTablesDataSet() {
    return importTablesDataSet;
  }

  public TableDataSet getConnectionsDataSet() {
    return connectionsDataSet;
  }

  public TableDataSet getLoadOptionsDataSet() {
    return loadOptionsDataSet;
  }

  public TableDataSet getQueriesDataSet() {
    return queriesDataSet;
  }

  /**
   * Each table is closed only if it is open, and queries and connections are detached from their
   * store. The sync object is closed last. Any exception, not only DataSetException, goes to the
   * handler, and the steps after it are skipped.
   */
  public void close() {
    try {
      if (queriesDataSet.isOpen()) {
        queriesDataSet.close();
      }
      queriesDataSet.setStore((DataStore)null);

      if (connectionsDataSet.isOpen()) {
        connectionsDataSet.close();    
      }
      connectionsDataSet.setStore((DataStore)null);      

      if (loadOptionsDataSet.isOpen()) {
        loadOptionsDataSet.close();    
      }
      
      if (importTablesDataSet.isOpen()) {
        importTablesDataSet.close();            
      }                        

      if (connectionsView.isOpen()) {
        connectionsView.close();
      }
      dataStoreSync.close();
    }
    catch (Exception exception) {
      DBExceptionHandler.handleException(queriesDataSet, null, exception, true);
    }
  }

  /**
   * The sync object switches first, so if that call fails, both tables keep their old store. Each
   * table is closed before its store is replaced and is left closed here.
   */
  public void setDataStore(DataStore dataStore) {
    try {
      dataStoreSync.setDataStore(dataStore);

      if (queriesDataSet.isOpen()) {
        queriesDataSet.close();    
      }
      queriesDataSet.setStore(dataStore);

      if (connectionsDataSet.isOpen()) {
        connectionsDataSet.close();    
      }
      connectionsDataSet.setStore(dataStore);
    }
    catch (DataSetException exception) {
      DBExceptionHandler.handleException(queriesDataSet, null, exception, true);
    }    
  }
}
