// Stand-in for the maker's store JDBC driver (com.borland.datastore.jdbc): a java.sql.Driver
// for jdbc:borland:dslocal:FILE, registered when the class loads. It checks the user and
// password of a store that has users and hands the SQLite connection to the same file on, so
// SQL runs against the store's tables (quote names such as "/SYS/USERS"). There is no store
// server here: jdbc:borland:dsremote: URLs are refused.
package com.borland.datastore.jdbc;

import com.borland.datastore.DataStoreConnection;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class DataStoreDriver implements Driver {
  static final String LOCAL = "jdbc:borland:dslocal:", REMOTE = "jdbc:borland:dsremote:";

  static {
    try {
      DriverManager.registerDriver(new DataStoreDriver());
    } catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public Connection connect(String url, Properties info) throws SQLException {
    if (url.startsWith(REMOTE))
      throw new SQLException("There is no store server here; use a local store URL (" + LOCAL + "FILE) instead of " + url);
    if (!url.startsWith(LOCAL))
      return null;
    String file = url.substring(LOCAL.length());
    if (!new File(file).isFile())
      throw new SQLException("The store " + file + " does not exist");
    return DataStoreConnection.login(file, info == null ? "" : info.getProperty("user", ""),
        info == null ? "" : info.getProperty("password", ""), false);
  }

  public boolean acceptsURL(String url) {
    return url != null && (url.startsWith(LOCAL) || url.startsWith(REMOTE));
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    return new DriverPropertyInfo[] {new DriverPropertyInfo("user", info == null ? null : info.getProperty("user")),
        new DriverPropertyInfo("password", null)};
  }

  public int getMajorVersion() { return 1; }
  public int getMinorVersion() { return 0; }
  public boolean jdbcCompliant() { return false; }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }
}
