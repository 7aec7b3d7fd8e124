// Stand-in for the maker's store JDBC driver (com.borland.datastore.jdbc): a java.sql.Driver
// for jdbc:borland:dslocal:FILE, registered when the class loads. It checks the user and
// password of a store that has users and hands on the connection of the store when this program
// has it open (a read-only store refuses writes), else an SQLite connection to the same file, so
// SQL runs against the store's tables (quote names such as "/SYS/USERS"). There is no store
// server here: jdbc:borland:dsremote: URLs are refused. A syntax error in the SQL comes back as an
// SQLException caused by a QueryError at the error's line and column.
package com.borland.datastore.jdbc;

import com.borland.datastore.DataStoreConnection;
import com.borland.datastore.sql.QueryError;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataStoreDriver implements Driver {
  static final String LOCAL = "jdbc:borland:dslocal:", REMOTE = "jdbc:borland:dsremote:";
  private static final int SQLITE_READONLY = 8;
  private static final Pattern NEAR = Pattern.compile("near \"(.*)\": syntax error");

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
    String user = info == null ? "" : info.getProperty("user", ""), password = info == null ? "" : info.getProperty("password", "");
    Connection open = DataStoreConnection.shared(file, user, password);
    return (Connection)reportSyntax(open != null ? open : DataStoreConnection.login(file, user, password, false), Connection.class, null, file);
  }

  /**
   * Hands each call on to target. SQLite names the text near a syntax error; it is looked up in
   * the SQL of the call (or of the statement's making) and reported as a QueryError (1-based line
   * and column) causing the SQLException. A write that SQLite refuses as read-only is reported
   * with the store's read-only message. Statements made are wrapped the same way.
   */
  static Object reportSyntax(Object target, Class<?> type, String sql, String file) {
    return Proxy.newProxyInstance(DataStoreDriver.class.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
      String text = args != null && args.length > 0 && args[0] instanceof String ? (String)args[0] : sql;
      try {
        Object result = method.invoke(target, args);
        return result instanceof Statement && Statement.class.isAssignableFrom(method.getReturnType())
            ? reportSyntax(result, method.getReturnType(), text, file) : result;
      } catch (InvocationTargetException e) {
        Throwable t = e.getCause();
        if (t instanceof SQLException && ((SQLException)t).getErrorCode() == SQLITE_READONLY)
          throw new SQLException("The store " + file + " is read only", t);
        Matcher near = NEAR.matcher(String.valueOf(t.getMessage()));
        int at = t instanceof SQLException && text != null && near.find() ? text.indexOf(near.group(1)) : -1;
        if (at < 0)
          throw t;
        String before = text.substring(0, at);
        SQLException s = (SQLException)t;
        throw new SQLException(s.getMessage(), s.getSQLState(), s.getErrorCode(), new QueryError(s.getMessage(),
            before.split("\n", -1).length, at - before.lastIndexOf('\n')));
      }
    });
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
