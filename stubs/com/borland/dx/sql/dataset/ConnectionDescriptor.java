// Stand-in for the maker's ConnectionDescriptor (com.borland.dx.sql.dataset): what a Database
// opens its JDBC connection with (URL, user, password, driver class name, extra properties).
package com.borland.dx.sql.dataset;

import java.util.Properties;

public class ConnectionDescriptor {
  private String connectionURL, userName, password, driver;
  private Properties properties;

  public ConnectionDescriptor(String connectionURL) {
    this.connectionURL = connectionURL;
  }

  public String getConnectionURL() { return connectionURL; }
  public void setConnectionURL(String url) { connectionURL = url; }
  public String getUserName() { return userName; }
  public void setUserName(String userName) { this.userName = userName; }
  public String getPassword() { return password; }
  public void setPassword(String password) { this.password = password; }
  public String getDriver() { return driver; }
  public void setDriver(String driver) { this.driver = driver; }
  /** No prompt is ever shown, so there is nothing to switch. */
  public void setPromptPassword(boolean prompt) {}
  public Properties getProperties() { return properties; }
  public void setProperties(Properties properties) { this.properties = properties; }
}
