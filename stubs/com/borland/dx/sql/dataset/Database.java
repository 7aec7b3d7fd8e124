// Stand-in for the maker's Database (com.borland.dx.sql.dataset): one java.sql.Connection opened
// from a ConnectionDescriptor. The driver class, when named, is loaded by name first. Statements
// run in auto-commit; with setUseTransactions(true) a QueryDataSet saves its changes in one
// transaction (commit, or rollback on error).
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSetException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class Database {
  private ConnectionDescriptor connection;
  private Connection jdbc;
  private boolean useTransactions;
  private final List<ConnectionUpdateAdapter> listeners = new ArrayList<>();

  public ConnectionDescriptor getConnection() {
    return connection;
  }

  public void setConnection(ConnectionDescriptor connection) {
    closeConnection();
    this.connection = connection;
  }

  public void openConnection() {
    if (jdbc != null)
      return;
    if (connection == null || connection.getConnectionURL() == null)
      throw new DataSetException("No connection URL is set");
    String driver = connection.getDriver();
    if (driver != null && driver.trim().length() > 0) {
      try {
        Class.forName(driver.trim());
      } catch (ClassNotFoundException | LinkageError e) {
        throw new DataSetException("Driver could not be loaded: " + driver, e);
      }
    }
    Properties p = new Properties();
    if (connection.getProperties() != null)
      p.putAll(connection.getProperties());
    if (connection.getUserName() != null && connection.getUserName().length() > 0)
      p.setProperty("user", connection.getUserName());
    if (connection.getPassword() != null)
      p.setProperty("password", connection.getPassword());
    try {
      jdbc = DriverManager.getConnection(connection.getConnectionURL(), p);
    } catch (SQLException e) {
      throw new DataSetException(e.getMessage(), e);
    }
  }

  public void closeConnection() {
    if (jdbc == null)
      return;
    try {
      jdbc.close();
    } catch (SQLException e) {
      throw new DataSetException(e.getMessage(), e);
    } finally {
      jdbc = null;
      ConnectionUpdateEvent e = new ConnectionUpdateEvent(this);
      for (ConnectionUpdateAdapter l : new ArrayList<>(listeners))
        l.connectionClosed(e);
    }
  }

  public boolean isOpen() {
    return jdbc != null;
  }

  /** The open JDBC connection (opened first when needed). */
  public Connection getJdbcConnection() {
    openConnection();
    return jdbc;
  }

  public DatabaseMetaData getMetaData() {
    try {
      return getJdbcConnection().getMetaData();
    } catch (SQLException e) {
      throw new DataSetException(e.getMessage(), e);
    }
  }

  public void executeStatement(String sql) {
    try (Statement st = getJdbcConnection().createStatement()) {
      st.execute(sql);
    } catch (SQLException e) {
      throw new DataSetException(e.getMessage(), e);
    }
  }

  public boolean isUseTransactions() { return useTransactions; }
  public void setUseTransactions(boolean use) { useTransactions = use; }
  public void addConnectionUpdateListener(ConnectionUpdateAdapter l) { listeners.add(l); }
  public void removeConnectionUpdateListener(ConnectionUpdateAdapter l) { listeners.remove(l); }
}
