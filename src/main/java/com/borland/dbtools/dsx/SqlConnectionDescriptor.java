package com.borland.dbtools.dsx;

import com.borland.dx.sql.dataset.ConnectionDescriptor;

import java.util.Properties;

/**
 * A stored connection in the import wizard's combo, shown by its URL. Two are equal when URL,
 * user, password, driver and extended properties are.
 */
class SqlConnectionDescriptor extends ConnectionDescriptor {

  /**
   * The first argument is not used; callers pass null.
   */
  SqlConnectionDescriptor(Object unused, String url, String userName, String password, String driver,
      Properties extendedProperties) {
    super(url);
    setUserName(userName);
    setPassword(password);
    setDriver(driver);
    setProperties(extendedProperties);
  }

  public String toString() {
    return getConnectionURL();
  }

  private String key() {
    Properties p = getProperties() == null ? new Properties() : getProperties();
    return getConnectionURL() + "\n" + getUserName() + "\n" + getPassword() + "\n" + getDriver() + "\n" + p;
  }

  public boolean equals(Object o) {
    return o instanceof SqlConnectionDescriptor && key().equals(((SqlConnectionDescriptor)o).key());
  }

  public int hashCode() {
    return key().hashCode();
  }
}
