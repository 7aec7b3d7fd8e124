package com.borland.dbtools.jdbcx.metadata;

import com.borland.datastore.sql.SqlDialect;
import com.borland.dbswing.DBUtilities;
import com.borland.dbtools.common.ColumnConstraint;
import com.borland.dbtools.common.ColumnDesc;
import com.borland.dbtools.common.ColumnType;
import com.borland.dbtools.common.TableDefinition;
import com.borland.dbtools.jdbcx.common.MakeSqlDialect;
import com.borland.dbtools.jdbcx.common.Passwords;
import com.borland.dbtools.jdbcx.common.Preferences;
import com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * This class contains information about a database, its driver, and its current username and
 * password. Instances of this class are used by JDBCExplorer to hold information about each
 * registered database in the explorer hierarchy.
 */
public class DatabaseInfo implements TableDefinition, GetDatabase, RefreshMetaData, DataEdit, StatusMessage {
  /**
   * Records the preference value the cached columnTypes were built with.
   */
  private boolean lastDisplayAllUdts = Preferences.getDisplayAllUdts();
  private ColumnType[] columnTypes;
  private SqlDialect sqlDialect;
  private boolean loaded;

  /**
   * A text label that can be used to describe this database when it appears in the
   * JDBCExplorer hierarchy.
   */
  private String label;

  /**
   * Each database has an instance of the
   * com.borland.dx.sql.dataset.Database class to act as a conduit to the database
   * server.
   * @link getDatabase()
   */
  private Database database;

  JDBCExplorerMetaData jdbcExplorerMetaData;

  /**
   * Specifies whether to use an additional set of properties when connecting to the database.
   * Set this flag by using <CODE>setUseExtendedProperties(true)</CODE> and specify each
   * property and value using <CODE>setExtendedProperties(myProperties)</CODE>.
   * @link getUseExtendedProperties()
   */

  boolean useExtendedProperties;

  /**
   * Indicates whether this object was read from the metadata database (false) or was just created
   * (true).
   */
  boolean newDatabase;

  /**
   * Indicates whether this object is being edited. DatabaseInfo implements the DataEdit interface.
   */
  boolean dirty;

  /**
   * @link getMixedCaseQuotedIdentifiers
   */
  boolean mixedCaseQuotedIdentifiers;

  /**
   * @link getDriverVersion
   */
  String driverVersion = "";

  /**
   * @link getDatabaseProductName
   */
  String databaseProductName = "";

  /**
   * @link getDatabaseProductVersion
   */
  String databaseProductVersion = "";

  /**
   * Contains information about the stored procedures in this database.
   */
  ProcedureGroupInfo procedureGroupInfo = new ProcedureGroupInfo(this);

  /**
   * Contains information about the table groups of this database.
   * @link getTableGroups()
   * @link TableGroupInfo
   */
  TableGroupInfo tableGroups[] = new TableGroupInfo[0];

  /**
   * Contains information about each table in this database.
   * @link getTables()
   * @link TableInfo
   */
  TableInfo tables[] = new TableInfo[0];

  /**
   * @link getIdentifierQuoteString
   */
  String identifierQuoteString;

  /**
   * Status text shown instead of the database name while it is set; cleared with
   * clearStatusMessage().
   */

  String statusMessage;
  /**
   * Snapshot taken by saveSettings in beginEdit and put back by restoreSavedSettings.
   */
  boolean savedUseExtendedProperties;
  Properties savedExtendedProperties;
  String savedUserName = "";
  String savedDriver = "";
  String savedUrl = "";

  /**
   * This variable contains any extra properties needed by the driver, in addition to the
   * Login Name and Password. It should only be accessed using the getExtendedProperties and
   * setExtendedProperties methods.
   * @link #getExtendedProperties()
   * @link #setExtendedProperties(String)
   */
  private Properties extendedProperties = new Properties();

  /**
   * This variable contains the user password. It should only be accessed using the getPassword
   * and setPassword methods.
   * @link #getPassword()
   * @link #setPassword(String)
   */
  String password = "";

  /**
   * This variable contains the User Name field for the database. It should only be accessed
   * using the getUserName and setUserName methods.
   * @link #getUserName()
   * @link #setUserName(String)
   */

  String userName;

  /**
   * The driver variable identifies the driver used to access the database.
   * It may list more than one driver class, separated by semicolons.
   */

  String driver;

  /**
   * A name that describes the database, suitable for display in the object hierarchy and property
   * sheets.
   */

  String databaseName;

  /**
   * The URL used to locate the database.
   */

  String url;

  /** Driver class for WebLogic. */
  static String weblogicDriverClass = "weblogic.jdbc.mssqlserver4.Driver";

  /** JDBC-ODBC driver class. */
  static String odbcDriverClass = "sun.jdbc.odbc.JdbcOdbcDriver";

  /** Remote Data Gateway driver class. */
  static String remoteDriverClass = "borland.jdbc.Broker.RemoteDriver";

  /** Local Data Gateway driver class. */
  static String localDriverClass = "borland.jdbc.Bridge.LocalDriver";

  /** Driver class for ITS direct URLs. */
  static String itsDriverClass = "com.borland.its.jdbcDirect.InpriseDriver";

  /** URL that refers to the tutorial database. */
  static String tutorialUrl = "jdbc:odbc:dataset tutorial";

  /** URL prefix for ITS direct URLs. */
  static String itsUrlPrefix = "jdbc:inprise:its_direct:";

  /** Prefix common to all JDBC URLs. */
  static String jdbcUrlPrefix = "jdbc:";

  public void createTable(String tableName, Locale locale, ColumnDesc[] columns, boolean temporary) throws Exception {
    throw new Exception("");
  }

  /** @link TableDefinition#getSQL */
  public String getSQL(String tableName, ColumnDesc[] columns) {
    // Builds the statement by plain concatenation, e.g. column NAME of type CHAR with precision 10
    // and Not Null gives "CREATE TABLE T (NAME CHAR(10) NOT NULL )".
    String sql = new StringBuffer("CREATE TABLE ").append(tableName).append(" (").toString();

    int i, j, sz;
    sz = columns.length;
    for (i = 0; i < sz; i++) {
      if (i > 0)
        sql += ", ";
      sql += columns[i].getName() + " ";
      ColumnType columnType = columns[i].getColumnType();
      sql += columnType.getName();
      // A precision of 0 omits the size suffix entirely; scale is only written inside it, e.g.
      // DECIMAL 8,2 gives "DECIMAL(8,2)".
      if (columnType.getPrecision() > 0) {
        sql += '(';
        sql += columnType.getPrecision();
        if (columnType.getScale() > 0) {
          sql += ',';
          sql += columnType.getScale();
        }
        sql += ')';
      }
      //add the constraints
      for (j = 0; j < columns[i].getColumnConstraints().length; j++) {
        ColumnConstraint columnConstraint = columns[i].getColumnConstraints()[j];
        // String constraints are emitted only when non-empty, and boolean ones only when true; the
        // empty default from getColumnConstraints therefore produces nothing.
        if ((columnConstraint.getValue().getType() == Variant.STRING) &&
            (columnConstraint.getValue().getString().length() > 0)) {
          sql += " ";
          // Constraint names are matched against the same localized bundle strings that
          // getColumnConstraints uses, so both must take them from the same bundle entries. A name
          // that matches none adds only spaces.
          if (columnConstraint.getName().equals(Res.bundle.getString(47))) {
            //Default
            sql += "DEFAULT" + " " + columnConstraint.getValue().getString() + " ";
          } else if (columnConstraint.getName().equals(Res.bundle.getString(48))) {
            //Check
            sql += "CHECK" + " " + "(" + columnConstraint.getValue().getString() + ") ";
          }
        } else if (columnConstraint.getValue().getType() == Variant.BOOLEAN &&
                   columnConstraint.getValue().getBoolean()) {
          sql += " ";
          if (columnConstraint.getName().equals(Res.bundle.getString(45))) {
            //Not Null
            sql += "NOT NULL";
          } else if (columnConstraint.getName().equals(Res.bundle.getString(46))) {
            //Unique
            sql += "UNIQUE";
          } else if (columnConstraint.getName().equals(Res.bundle.getString(34))) {
            //Primary Key
            sql += "PRIMARY KEY";
          }
          sql += " ";
        }
      }
    }
    sql += ')';
    return sql;
  }

  public boolean isSQLBased() {
    return true;
  }

  public ColumnConstraint[] getColumnConstraints() {
    ColumnConstraint returnVal[] = null;

    Vector columnConstraints = new Vector();

    Variant notNullValue = new Variant();
    notNullValue.setBoolean(true);
    columnConstraints.addElement(new ColumnConstraint(Res.bundle.getString(45), notNullValue));

    Variant uniqueValue = new Variant();
    uniqueValue.setBoolean(true);
    columnConstraints.addElement(new ColumnConstraint(Res.bundle.getString(46), uniqueValue));

    Variant defaultValue = new Variant();
    defaultValue.setString("");
    columnConstraints.addElement(new ColumnConstraint(Res.bundle.getString(47), defaultValue));

    Variant primaryKeyValue = new Variant();
    primaryKeyValue.setBoolean(true);
    columnConstraints.addElement(new ColumnConstraint(Res.bundle.getString(34), primaryKeyValue));

    // DataStore gets no Check constraint entry; all other products get all five.
    if (!this.getDatabaseProductName().equalsIgnoreCase("DataStore")) {
      Variant checkValue = new Variant();
      checkValue.setString("");
      columnConstraints.addElement(new ColumnConstraint(Res.bundle.getString(48), checkValue));
    }

    returnVal = new ColumnConstraint[columnConstraints.size()];
    columnConstraints.copyInto(returnVal);
    return returnVal;
  }

  public ColumnType[] getColumnTypes() {
    // The cached list is rebuilt when the display-all-UDTs preference has changed since it was
    // built, because that preference selects which UDTs are appended.
    if ((columnTypes == null) || (lastDisplayAllUdts != Preferences.getDisplayAllUdts())) {
      lastDisplayAllUdts = Preferences.getDisplayAllUdts();
      Vector columnTypesV = new Vector();

      boolean zGetTypeInfoFailed = false;
      try (ResultSet rs = getDatabase().getMetaData().getTypeInfo()) {
        while (rs.next()) {
          String typeName = rs.getString(1);
          boolean zTypeNameExists = false;
          // getTypeInfo can return several rows with the same type name, for instance with
          // different precisions; only the first occurrence of each name is kept.
          int sz = columnTypesV.size();
          for (int i = 0; i < sz; i++) {
            if (((ColumnType)columnTypesV.elementAt(i)).getName().equals(typeName)) {
              zTypeNameExists = true;
              break;
            }
          }
          if (!zTypeNameExists)
            columnTypesV.add(new ColumnType(typeName));
        }
      }
      catch (Exception e) {
        zGetTypeInfoFailed = true;
      }

      // When the driver can't report types, or reports none, this fixed list is used instead. A
      // partial list from a failure part-way through is discarded first.
      if (zGetTypeInfoFailed || (columnTypesV.size() == 0)) {
        columnTypesV.removeAllElements();
        columnTypesV.add(new ColumnType("BLOB"));
        columnTypesV.add(new ColumnType("CHAR", 10));
        columnTypesV.add(new ColumnType("DATE"));
        columnTypesV.add(new ColumnType("DECIMAL", 8, 2));
        columnTypesV.add(new ColumnType("DOUBLE"));
        columnTypesV.add(new ColumnType("FLOAT"));
        columnTypesV.add(new ColumnType("INTEGER"));
        columnTypesV.add(new ColumnType("NUMERIC", 8, 2));
        columnTypesV.add(new ColumnType("SMALLINT"));
        columnTypesV.add(new ColumnType("VARCHAR", 10));
      }

      // look for udt's
      try {
        // Any failure while reading UDTs is ignored, and the types collected so far are kept.
        // AbstractMethodError is caught too, because it is an Error rather than an Exception; a
        // driver class that doesn't implement getUDTs raises it.
        DatabaseMetaData dbMetaData = getDatabase().getMetaData();
        String userName = dbMetaData.getUserName();
        // "%" matches every schema; otherwise only the connected user's schema is searched.
        try (ResultSet rs = dbMetaData.getUDTs(null, Preferences.getDisplayAllUdts() ? "%" : userName, "%", null)) {
          while (rs.next()) {
            String schema = rs.getString(2);
            String udtName = rs.getString(3);
            // UDTs from another schema are qualified, e.g. schema SALES and name ADDR give
            // "SALES.ADDR"; the user's own UDTs stay unqualified.
            if (!schema.equals(userName))
              udtName = new StringBuffer(schema).append('.').append(udtName).toString();
            columnTypesV.add(new ColumnType(udtName));
          }
        }
      }
      catch (Exception e) {
      }
      catch (java.lang.AbstractMethodError e) {
      }

      int sz = columnTypesV.size();
      columnTypes = new ColumnType[columnTypesV.size()];
      for (int i = 0; i < sz; i++)
        columnTypes[i] = (ColumnType)columnTypesV.elementAt(i);
    }

    return columnTypes;
  }

  /**
   * Clears all information in the tables and tableGroups members, creates a new
   * ProcedureGroupInfo and marks this database as not loaded. Called before the database
   * is refreshed and when it is closed.
   */
  void reset() {
    tables = new TableInfo[0];
    tableGroups = new TableGroupInfo[0];
    // A new ProcedureGroupInfo drops all cached procedure data along with the tables.
    procedureGroupInfo = new ProcedureGroupInfo(this);
    setLoaded(false);
  }

  /**
   * Garbage collection closes any open connection and clears the cached metadata.
   */
  protected void finalize() {
    closeDatabase();
  }

  /**
   * Returns the URL's subprotocol, i.e. the text between the first and the second colon
   * (e.g. "odbc" for jdbc:odbc:name).
   * @return "" if the URL is null or has fewer than two colons
   */
  String getSubprotocol() {
    String rv = "";
    String url = getURL();
    if (url != null) {
      final char colon = ':';
      int firstColon = url.indexOf(colon);
      // For example, "jdbc:odbc:name" gives "odbc"; "jdbc:odbc", with only one colon, gives "".
      if ((firstColon != -1) && (url.length() > (firstColon + 1))) {
        int secondColon = url.indexOf(colon, firstColon + 1);
        if (secondColon != -1) {
          rv = url.substring(firstColon + 1, secondColon);
        }
      }
    }
    return rv;
  }

  public JDBCExplorerMetaData getJDBCExplorerMetaData() {
    return jdbcExplorerMetaData;
  }

  /**
   * Compare the database name, driver, user name and extended properties of this
   * DatabaseInfo with the specified DatabaseInfo.
   * @return true if name, driver, user name and extended properties match.
   */
  public boolean equalsIncludingExtendedProperties(DatabaseInfo di) {
    return equalsExceptForExtendedProperties(di) &&
        di.getExtendedProperties().equals(getExtendedProperties());
  }

  /** Returns true if the DatabaseInfo passed into the method has the same name, driver and user name as this DatabaseInfo. */
  public boolean equalsExceptForExtendedProperties(DatabaseInfo di) {
    // The argument's name, driver and user name must be non-null, since equals is called on them.
    return di.getDatabaseName().equals(getDatabaseName()) &&
        di.getDriver().equals(getDriver()) &&
        di.getUserName().equals(getUserName());
  }
  /** 
   * Searches this DatabaseInfo for a TableInfo with the specified
   * name, schema and catalog. An empty schema or catalog matches any value.
   * Starts loading the matching TableInfo if it isn't loaded yet.
   * @return null if matching TableInfo not found
   */
  public TableInfo getTableInfo(String name, String schema, String catalog) {
    TableInfo rv = null;
    for (int i = 0; i < tables.length; i++) {
      TableInfo test = tables[i];
      if (!name.equals(test.getTableName()))
        continue;
      // An empty schema or catalog matches anything, and the first matching table wins. The
      // arguments must not be null, since methods are called on them.
      if ((schema.length() != 0) && !schema.equals(test.getSchema()))
        continue;
      if ((catalog.length() != 0) && !catalog.equals(test.getCatalog()))
        continue;
      rv = test;
      // Finding a table also starts loading it as a side effect.
      if (!rv.isLoaded())
        rv.startLoading();
      break;
    }
    return rv;
  }

  /** 
   * Searches this DatabaseInfo for a TableInfo with the specified name.
   * @return null if matching TableInfo not found
   * @see #getTableInfo(String, String, String)
   */
  public TableInfo getTableInfo(String name) {
    TableInfo rv = null;
    for (int i = 0; i < tables.length; i++) {
      if (!name.equals(tables[i].getTableName()))
        continue;
      rv = tables[i];
      if (!rv.isLoaded())
        rv.startLoading();
      break;
    }
    return rv;
  }

  boolean containsTableGroup(TableGroupInfo test) {
    boolean rv = false;
    for (int i = 0; i < tableGroups.length; i++) {
      if (test == tableGroups[i]) {
        rv = true;
        break;
      }
    }
    return rv;
  }

  /**
   * Adds a new table group to the tableGroups member, unless it is already there.
   * @see #addTable(TableInfo)
   * @see #reset()
   */
  public void addTableGroup(TableGroupInfo tableGroupInfo) {
    // Membership is by identity, not equals(); addTable does no duplicate check at all.
    if (containsTableGroup(tableGroupInfo)) {
      return;
    }
    int newLen = tableGroups.length + 1;
    TableGroupInfo[] newTableGroups = new TableGroupInfo[newLen];
    for (int i = 0; i < newLen - 1; i++) {
      newTableGroups[i] = tableGroups[i];
    }
    newTableGroups[newLen - 1] = tableGroupInfo;
    tableGroups = newTableGroups;
  }

  /**
   * Adds a new table to the tables member.
   * @see #addTableGroup(TableGroupInfo)
   * @see #reset()
   */
  public void addTable(TableInfo tableInfo) {
    // A new array replaces the old one on each add, so an array returned earlier by getTables
    // keeps its old contents.
    int newLen = tables.length + 1;
    TableInfo[] newTables = new TableInfo[newLen];
    for (int i = 0; i < newLen - 1; i++) {
      newTables[i] = tables[i];
    }
    newTables[newLen - 1] = tableInfo;
    tables = newTables;
  }

  /**
   * Determines if this database supports mixed case quoted identifiers.
   */

  public void setMixedCaseQuotedIdentifiers(boolean mixedCaseQuotedIdentifiers) {
    this.mixedCaseQuotedIdentifiers = mixedCaseQuotedIdentifiers;
  }

  public boolean getMixedCaseQuotedIdentifiers() {
    return mixedCaseQuotedIdentifiers;
  }

  /** @link java.sql.DatabaseMetaData#getDriverVersion */
  public void setDriverVersion(String driverVersion) {
    this.driverVersion = driverVersion;
  }

  public String getDriverVersion() {
    return driverVersion;
  }

  /** @link java.sql.DatabaseMetaData#getDatabaseProductName */
  public void setDatabaseProductName(String databaseProductName) {
    this.databaseProductName = databaseProductName;
  }

  public String getDatabaseProductName() {
    return databaseProductName;
  }

  /** @link java.sql.DatabaseMetaData#getDatabaseProductVersion */
  public void setDatabaseProductVersion(String databaseProductVersion) {
    this.databaseProductVersion = databaseProductVersion;
  }

  public String getDatabaseProductVersion() {
    return databaseProductVersion;
  }

  public ProcedureGroupInfo getProcedureGroupInfo() {
    return procedureGroupInfo;
  }

  /** 
   * Get the User Tables group.
   * @return convenience method to get all tables in the User Tables group, or an empty array if not there
   */
  public TableInfo[] getUserTables() {
    Vector userTables = new Vector();
    for (int i = 0; i < getTableGroups().length; i++) {
      if (getTableGroups()[i].isUserTablesGroup()) {
        // Only the first User Tables group is used; with none, the result is empty.
        userTables = getTableGroups()[i].getTableInfos();
        break;
      }
    }
    int sz = userTables.size();
    TableInfo[] rv = new TableInfo[sz];
    for (int i = 0; i < sz; i++) {
      rv[i] = (TableInfo)userTables.elementAt(i);
    }
    return rv;
  }

  /** 
   * @return all of the TableGroupInfos for this database
   * @see #getTables()
   */
  public TableGroupInfo[] getTableGroups() {
    return tableGroups;
  }

  /**
   * @return all of the TableInfos in all of the TableGroupInfos for this database
   */
  public TableInfo[] getTables() {
    return tables;
  }

  /** @link java.sql.DatabaseMetaData#getIdentifierQuoteString */
  public void setIdentifierQuoteString(String identifierQuoteString) {
    this.identifierQuoteString = identifierQuoteString;
  }

  public String getIdentifierQuoteString() {
    return identifierQuoteString;
  }

  /** 
   * Closes the connection to the database if it is open, then calls reset() and clears
   * the product and driver version information.
   */
  public boolean closeDatabase() {
    if (isOpen()) {
      try {
        // A failed close is ignored, and the cached tree and version data are still cleared.
        database.closeConnection();
      } catch (DataSetException e) {}
      reset();
      setDatabaseProductVersion("");
      setDatabaseProductName("");
      setDriverVersion("");
    }
    // Always true; it is also called from finalize and from openDatabase.
    return true;
  }

  public Database getDatabase() {
    return database;
  }

  public void openConnection() throws DataSetException {
    database.openConnection();
  }

  public DatabaseMetaData getMetaData() throws DataSetException {
    return database.getMetaData();
  }

  public boolean isOpen() {
    return database.isOpen();
  }

  /**
   * Where all the work of opening a database is done. If a password is given, it is used
   * directly; if extended properties are in use, no login is needed. Otherwise, a saved login
   * is used when its user name matches, and the user is prompted if needed. Errors are shown
   * in a message dialog.
   */
  public boolean openDatabase(Component container, String userName, String password,
                              Properties props, Component statusDialogOwner) {
    if (isOpen()) // close if open
      closeDatabase();

    try {
      // A new ConnectionDescriptor discards settings from any earlier connection; a failure here
      // is ignored and the existing descriptor is reused.
      database.setConnection(new ConnectionDescriptor(""));
    } catch (Exception e) {}
    // The stored user name is the default; the userName argument replaces it only when a password
    // is also given.
    database.getConnection().setUserName(getUserName());
    database.getConnection().setProperties(props);

    boolean goodLoginNameAndPassword = false;
    // Precedence: an explicit password, then extended properties with no login, then a remembered
    // login, then the prompt.
    if (password != null) {
      database.getConnection().setPassword(password);
      goodLoginNameAndPassword = true;
      if (userName != null)
        database.getConnection().setUserName(userName);
    } else if (getUseExtendedProperties()) {
      goodLoginNameAndPassword = true;
    } else if (Preferences.getRememberPasswords() && (getURL() != null)) {
      String[] nameAndPassword = Passwords.getUserAndPassword(getURL());
      if (nameAndPassword != null) { // saved login exists
        // A saved login is used only when the caller's user name equals the saved one; a null user
        // name always leads to the login prompt.
        if ((userName != null) && userName.equals(nameAndPassword[0])) { // sign on automatically
          database.getConnection().setUserName(nameAndPassword[0]);
          database.getConnection().setPassword(nameAndPassword[1]);
          goodLoginNameAndPassword = true;
        } else { // user is unknown or different, prompt for login
          if (LoginPrompt.invoke(container, Res.bundle.format(8, getUrlWithoutPrefix()),
                       database, statusDialogOwner))
            goodLoginNameAndPassword = true;
        }
      } else {
        if (LoginPrompt.invoke(container, Res.bundle.format(8, getUrlWithoutPrefix()),
                     database, statusDialogOwner))
          goodLoginNameAndPassword = true;
      }
    } else {
      if (LoginPrompt.invoke(container, Res.bundle.format(8, getUrlWithoutPrefix()),
                   database, statusDialogOwner))
        goodLoginNameAndPassword = true;
    }

    if (goodLoginNameAndPassword) {
      try {
        // ITS direct URLs need the ORB initialized before the driver is set.
        if (isITSUrl()) {
          initItsOrb();
          database.getConnection().setDriver(getDriver());
        } else {
          database.getConnection().setDriver(getDriver());
        }
        database.getConnection().setConnectionURL(getURL());
        database.getConnection().setPromptPassword(false);
        // Non-empty extended properties replace the props argument set earlier.
        if (getUseExtendedProperties() && (getExtendedProperties().size() > 0))
          database.getConnection().setProperties(getExtendedProperties());
        loadDatabase(container, statusDialogOwner);
        // Logins are saved only after loadDatabase succeeds. With remembering off, all saved
        // passwords are removed, not just the one for this URL.
        if (Preferences.getRememberPasswords())
          Passwords.save(getURL(), database.getConnection().getUserName(),
                         database.getConnection().getPassword());
        else
          Passwords.removeAll();
      } catch (Throwable t) {
        String problem = t.toString();
        // The message is preferred, and toString() is the fallback when there is none, as with a
        // canceled load.
        if (t.getMessage() != null)
          problem = t.getMessage();
        JOptionPane.showMessageDialog(container,
            DBUtilities.getWrappedText(problem),
            Res.bundle.getString(9), JOptionPane.INFORMATION_MESSAGE);
        // Closing on failure makes the return value false whatever step failed.
        try {
          if (isOpen()) {
            database.closeConnection();
          }
        } catch (Exception ignore) {}
      }
    }
    return isOpen();
  }

  /**
   * Connects to and loads this database, either through a ConnectAndLoadStatusDialog (when
   * showWaitDialogOwner is not null) or directly in a LoadDatabase thread, then retrieves
   * general information about the database and stores it in this DatabaseInfo object.
   */
  public void loadDatabase(Component container, Component showWaitDialogOwner) throws Exception {
    boolean zUsedShowWaitDialog = false;
    if (showWaitDialogOwner != null) { // default to connect and load status dialog
      zUsedShowWaitDialog = true;
      ConnectAndLoadStatusDialog connectAndLoadStatusDialog;
      Frame f = DBUtilities.getFrame(container);
      if (f != null)
        connectAndLoadStatusDialog = new ConnectAndLoadStatusDialog(f, this);
      else {
        Dialog d = DBUtilities.getDialog(container);
        if (d != null)
          connectAndLoadStatusDialog = new ConnectAndLoadStatusDialog(d, this);
        else
          throw new Exception("");
      }
      connectAndLoadStatusDialog.setLocationRelativeTo(showWaitDialogOwner);
      connectAndLoadStatusDialog.show();
      String errorMessage = connectAndLoadStatusDialog.getErrorMessage();
      boolean canceled = connectAndLoadStatusDialog.isCanceled();
      connectAndLoadStatusDialog.shutDown();
      // Cancellation is reported as an exception with no message, so openDatabase shows the
      // exception's toString() instead.
      if (canceled) {
        throw new Exception((String)null);
      }
      if (errorMessage != null) {
        // The original error is rethrown when the dialog kept it, so its type and message reach
        // the caller; otherwise only the text is wrapped.
        if (connectAndLoadStatusDialog.getError() != null) {
          throw connectAndLoadStatusDialog.getError();
        } else {
          throw new Exception(errorMessage);
        }
      }
    }

    // Without a wait dialog, the connection is opened here and the load runs on a separate thread
    // that is joined, so it finishes before the metadata is read.
    if (!zUsedShowWaitDialog) {
      if (!isOpen())
        database.openConnection();
      Thread thread = new LoadDatabase(this);
      thread.start();
      thread.join();
    }

    // Only product version, product name and driver version fall back to "" on failure. Errors
    // from the quote string or mixed-case query propagate to the caller.
    DatabaseMetaData dbData = database.getMetaData();
    setIdentifierQuoteString(dbData.getIdentifierQuoteString());
    try {
      setDatabaseProductVersion(dbData.getDatabaseProductVersion());
    } catch (Exception e) {
      setDatabaseProductVersion("");
    }
    try {
      setDatabaseProductName(dbData.getDatabaseProductName());
    } catch (Exception e) {
      setDatabaseProductName("");
    }
    try {
      setDriverVersion(dbData.getDriverVersion());
    } catch (Exception e) {
      setDriverVersion("");
    }
    setMixedCaseQuotedIdentifiers(dbData.supportsMixedCaseQuotedIdentifiers());
  }

  /**
   * Stores the URL used to locate the database and derives the database name from it.
   * @link url
   */
  public void setURL(String url) {
    this.url = url;
    // The database name is always recomputed from the URL, which overrides any earlier
    // setDatabaseName.
    databaseName = getUrlWithoutPrefix();
  }

  public String getURL() {
    return url;
  }

  /** Returns the text to display for this object in JDBCExplorer's JTrees. */
  public String toString() {
    // The status message takes precedence over the label, and the label over the database name.
    return statusMessage == null ? (label == null ? getDatabaseName() : label) :
        statusMessage;
  }

  /** Used during the connection and table-fetching process. */
  public void clearStatusMessage() {
    this.statusMessage = null;
  }

  /** Used during the connection and table-fetching process. */
  public void setStatusMessage(String statusMessage) {
    this.statusMessage = statusMessage;
  }

  /**
   * Represents the Properties as a delimited list of key-value pairs, i.e. Properties.toString()
   * without the surrounding curly braces.
   * @return "" if properties is null or empty
   */
  public static String getStringifiedExtendedProperties(Properties properties) {
    // Properties.toString() gives e.g. "{a=1, b=2}", which becomes "a=1, b=2". Anything shorter
    // than 3 characters, such as "{}", becomes "".
    String propertiesString = (properties == null) ? "" : properties.toString();
    //The curly braces must be removed.
    return propertiesString.length() < 3 ? "" :
        propertiesString.substring(1, propertiesString.length() - 1);
  }

  public String getStringifiedExtendedProperties() {
    return getStringifiedExtendedProperties(getExtendedProperties());
  }

  /**
   * This method accepts the property key-value pairs delimited by commas.
   * If there is no comma at the end the last key-value pair is still picked up.
   * Any extra whitespace in front of and after the keys and values is trimmed.
   * Any key name or value may not contain a comma (this rule makes possible that the
   * pairs are delimited by commas).
   * If a pair has no "=" sign, parsing stops there.
   */
  public void setExtendedProperties(String propertiesString) {
    String nextKeyValuePair;
    Properties extendedPropertiesBuffer = new Properties();

    int commaPos;

    // For example, "user = sa, role=admin" gives user=sa and role=admin. Each value is split at
    // its first '=', so "k=a=b" gives k mapped to "a=b". A trailing comma ends the loop cleanly.
    while (propertiesString != null && propertiesString.length() > 0) {
      commaPos = propertiesString.indexOf(',');
      if (commaPos == -1) {
        nextKeyValuePair = propertiesString;
      } else {
        nextKeyValuePair = propertiesString.substring(0, commaPos);
      }
      int equalsSignPos = nextKeyValuePair.indexOf('=');
      // A pair without '=' stops parsing, e.g. "a=1,,b=2" keeps only a=1, because the empty pair
      // between the commas has no '='.
      if (equalsSignPos == -1) {
        break;
      } else {
        extendedPropertiesBuffer.put(nextKeyValuePair.substring(0, equalsSignPos).trim(),
                                     nextKeyValuePair.substring(equalsSignPos + 1).trim());

        if (commaPos != -1) {
          propertiesString = propertiesString.substring(commaPos + 1);
        } else {
          propertiesString = null;
        }
      }
    }
    // The parsed set replaces the previous properties completely rather than merging with them.
    setExtendedProperties(extendedPropertiesBuffer);
  }

  /**
   * Sets the Properties object to use in addition to the Login Name and Password.
   */
  public void setExtendedProperties(Properties properties) {
    // null becomes an empty Properties, so getExtendedProperties never returns null.
    this.extendedProperties = (properties == null) ? new Properties() : properties;
  }

  /**
   * Returns the Properties object to use in addition to the Login Name and Password.
   */
  public Properties getExtendedProperties() {
    return extendedProperties;
  }

  /** 
   * Sets the password used to open a connection to the database.
   */
  public void setPassword(String password) {
    this.password = password;
  }

  public String getPassword() {
    return password;
  }

  /** @link #userName */
  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getUserName() {
    return userName;
  }

  /** @link #driver */
  public void setDriver(String driver) {
    this.driver = driver;
  }

  public String getDriver() {
    return driver;
  }

  /** @link #databaseName */
  public void setDatabaseName(String databaseName) {
    this.databaseName = databaseName;
  }

  public String getDatabaseName() {
    return databaseName;
  }

  /** @return true if the database is open */
  public boolean isOKToRefresh() {
    return isOpen();
  }

  /** @link RefreshMetaData#refresh */
  public void refresh() {
    // Only an open database is reloaded. The tree is cleared first and rebuilt on a thread that is
    // joined; an interruption of the join is ignored.
    if (isOpen()) {
      reset();
      Thread thread = new LoadDatabase(this);
      thread.start();
      try {
        thread.join();
      } catch (Exception e) {}
    }
  }

  /**
   * After editing (and committing) this database, its registration needs to be updated.
   * This method keeps the current values, restores the saved settings, drops the database
   * from the registry, applies the kept values again and adds the database back in.
   */
  void reregisterDatabase() {
    String oldURL = getURL();
    String oldDriver = getDriver();
    String oldUserName = getUserName();
    Properties oldExtendedProperties = getExtendedProperties();
    boolean oldUseExtendedProperties = getUseExtendedProperties();
    // The pre-edit settings are put back before dropDatabase, so the registry drops the entry
    // using the values the database had when editing began; the kept values are applied only
    // afterwards.
    restoreSavedSettings();
    DatabaseRegistry.dropDatabase(this);
    setURL(oldURL);
    setDriver(oldDriver);
    setUserName(oldUserName);
    databaseName = getUrlWithoutPrefix();
    setExtendedProperties(oldExtendedProperties);
    setUseExtendedProperties(oldUseExtendedProperties);
    DatabaseRegistry.addDatabase(this);
  }

  /**
   * Restores the settings saved when editing began.
   */
  void restoreSavedSettings() {
    setURL(savedUrl);
    setDriver(savedDriver);
    setUserName(savedUserName);
    setUseExtendedProperties(savedUseExtendedProperties);
    setExtendedProperties(savedExtendedProperties);
  }

  void saveSettings() {
    savedUrl = getURL();
    savedDriver = getDriver();
    savedUserName = getUserName();
    savedUseExtendedProperties = getUseExtendedProperties();
    // A clone is saved so that later changes to the live Properties object don't alter the
    // snapshot that restoreSavedSettings puts back.
    savedExtendedProperties =
        (getExtendedProperties() == null) ? null :
        (Properties)getExtendedProperties().clone();
  }

  /**
   * Begins editing and marks this database as new.
   */
  public void startEditingNewDatabase() {
    beginEdit();
    setNew(true);
  }

  /**
   * If true, extended properties will be used when connecting to the database.
   * @link #setUseExtendedProperties(boolean)
   */
  public boolean getUseExtendedProperties() {
    return useExtendedProperties;
  }

  /**
   * Sets the status of the useExtendedProperties flag.
   * @link #getUseExtendedProperties()
   * @link #extendedProperties
   */
  public void setUseExtendedProperties(boolean useExtendedProperties) {
    this.useExtendedProperties = useExtendedProperties;
  }

  /** @link #newDatabase */
  public void setNew(boolean newDatabase) {
    this.newDatabase = newDatabase;
    // New implies dirty and not dirty implies not new; setNew(true) and setDirty(false) each call
    // the other once, and neither call recurses further, so the pair always terminates.
    if (this.newDatabase == true) {
      setDirty(this.newDatabase);
    }
  }

  public boolean isNew() {
    return newDatabase;
  }

  /**
   * Sets whether this DatabaseInfo object is being edited.
   * @link #dirty
   */
  public void setDirty(boolean dirty) {
    this.dirty = dirty;
    // a database that is no longer dirty is no longer new either
    if (this.dirty == false) {
      // Clearing dirty from rollbackEdit or commitEdit also clears the new flag.
      setNew(this.dirty);
    }
  }

  public boolean isDirty() {
    return dirty;
  }

  /**
   * If isDirty is false, return right away.
   * Otherwise, restore the saved settings and set isDirty to false.
   */
   public void rollbackEdit() {
     if (!isDirty()) return;
     restoreSavedSettings();
     setDirty(false);
   }

  /**
   * Applies the edited settings by reregistering the database.
   */
  public void commitEdit() {
    if (!isDirty()) return;
    reregisterDatabase();
    setDirty(false);
  }

  /** @link DataEdit#beginEdit */
  public void beginEdit() {
    // A second beginEdit while editing keeps the first snapshot, so rollbackEdit returns to the
    // state before the first edit began.
    if (isDirty()) return; // already dirty
    saveSettings();
    setDirty(true);
  }
  
  /**
   * Returns the SqlDialect for this database. If the database is open and none exists yet,
   * one is created with MakeSqlDialect.getSqlDialect(Database) and cached within this object.
   */
  public SqlDialect getSqlDialect() {
    // The dialect is created once, on the first call while open, and closeDatabase does not clear
    // it; before any open this returns null.
    if (sqlDialect == null && isOpen()) {
      sqlDialect = MakeSqlDialect.getSqlDialect(getDatabase());
    }
    return sqlDialect;
  }

  /** @link #loaded */
  public void setLoaded(boolean loaded) {
    this.loaded = loaded;
  }

  public boolean isLoaded() {
    return loaded;
  }

  /**
   * Utility method that determines if the driver and database combination are Borland Data Gateway drivers to
   * Paradox or dBASE.
   */
  public boolean isDataGatewayParadoxOrDbase() {
    return isDataGatewayParadoxOrDbase(getDriver(), getDatabaseProductName());
  }

  public static boolean isWebLogicDriver(String driver) {
    return (driver.indexOf(weblogicDriverClass) != -1);
  }

  /**
   * Utility method that determines if the driver and database combination are Borland Data Gateway drivers to
   * Paradox or dBASE.
   */
  public static boolean isDataGatewayParadoxOrDbase(String driver, String databaseProductName) {
    boolean rv = false;
    // Substring tests are used because the driver string may list several classes separated by
    // semicolons. The product name comparison is case-sensitive.
    if ((driver.indexOf(localDriverClass) != -1) ||
        (driver.indexOf(remoteDriverClass) != -1)) {
      rv = (databaseProductName.equals("DBASE") || databaseProductName.equals("PARADOX"));
    }
    return rv;
  }

  /**
   * Utility method that determines if the databaseProductName of the database is "InterBase"
   */
  public boolean isInterbaseDatabase() {
    return getDatabaseProductName().equals("InterBase");
  }

  /**
   * Utility method that determines if the given driver is the JDBC-ODBC driver.
   */
  public static boolean isODBCDriver(String driver) {
    return (driver.indexOf(odbcDriverClass) != -1);
  }

  /** Convenience method to determine if the given URL is an ITS direct URL. */
  public static boolean isITSUrl(String url) {
    boolean rv = false;
    if (url != null)
      rv = url.startsWith(itsUrlPrefix);
    return rv;
  }

  
  /** Convenience method to determine if this database's URL is an ITS direct URL. */
  public boolean isITSUrl() {
    return isITSUrl(getURL());
  }


  /** Convenience method for dropping the "jdbc:" prefix. */
  String getUrlWithoutPrefix() {
    String rv = "";
    if (url != null) {
      rv = url;
      // For example, "jdbc:odbc:x" becomes "odbc:x". A URL that is exactly "jdbc:" is left as is,
      // so the name is never empty for a non-empty URL.
      if (rv.startsWith(jdbcUrlPrefix) && (rv.length() > jdbcUrlPrefix.length()))
        rv = rv.substring(jdbcUrlPrefix.length());
    }
    return rv;
  }

  /**
   * Convenience method that turns this URL and driver combination into an ITS direct one:
   * the "jdbc:" prefix of the URL is replaced by the ITS direct prefix, and the ITS driver
   * class is appended to the driver if it isn't there yet.
   */
  public void makeITSUrl() {
    if (isITSUrl()) return;
    // The URL is assumed to start with "jdbc:", e.g. "jdbc:odbc:x" becomes
    // "jdbc:inprise:its_direct:odbc:x". setURL also updates the database name.
    setURL(itsUrlPrefix + getURL().substring(jdbcUrlPrefix.length()));
    if (getDriver().indexOf(itsDriverClass) == -1) { // if it's not already added
      // Appended with ';' because the driver field may list several classes.
      setDriver(getDriver() + ";" + itsDriverClass);
    }
  }

  public DatabaseInfo getDatabaseInfo() {
    return this;
  }

  /** Always returns false. */
  public static boolean isIncompleteDatabaseTutorial(DatabaseInfo db) {
    boolean rv = false;
    if (db.getURL().equals(tutorialUrl)) {
    }
    return rv;
  }

  public static void initItsOrb() {
    MakeSqlDialect.initItsOrb();
  }


  public static DatabaseInfo getSampleDatabaseInfo() {
    return new DatabaseInfo(Res.bundle.getString(7), "", "", new Properties());
  }

  /**
   * Creates a DatabaseInfo for the given Database, taking driver, user name, URL and
   * properties from its connection if it has one.
   */
  public DatabaseInfo(Database db, String label) {
    this.database = db;
    if (db.getConnection() != null) {
      driver = db.getConnection().getDriver();
      userName = db.getConnection().getUserName();
      url = db.getConnection().getConnectionURL();
      setExtendedProperties(db.getConnection().getProperties());
    }
    databaseName = getUrlWithoutPrefix();
    // Only this constructor sets a label; in the others it stays null, so toString shows the
    // database name.
    jdbcExplorerMetaData = new JDBCMetaData(this);
    this.label = label;
  }

  /**
   * Copy constructor.
   */
  public DatabaseInfo(DatabaseInfo databaseInfo) {
    this(databaseInfo.getURL(), databaseInfo.getDriver(), databaseInfo.getUserName(),
         databaseInfo.getPassword(), databaseInfo.getExtendedProperties());
  }

  /**
   * Creates a DatabaseInfo with a new Database from the given settings and password.
   */
  public DatabaseInfo(String url, String driver, String userName,
                      String password, Properties extendedProperties) {
    this(url, driver, userName, extendedProperties);
    this.password = password;
  }

  public DatabaseInfo(String url, String driver, String userName,
                      Properties extendedProperties) {
    this.driver = driver;
    this.userName = userName;
    this.url = url;
    setExtendedProperties(extendedProperties);
    databaseName = getUrlWithoutPrefix();
    // Each instance built from settings gets its own Database; the copy constructor shares no
    // connection with its source and doesn't copy the label.
    database = new Database();
    jdbcExplorerMetaData = new JDBCMetaData(this);
  }
}
