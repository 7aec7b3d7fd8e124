/*
 * Extends DatabaseInfo so that its string form also names the user, appending ";" and the user
 * name to the inherited text.
 */
package com.borland.dbtools.common;

import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;

import java.util.Properties;

class DatabaseInfoWithUser
  extends DatabaseInfo
{
  public String toString()
  {
    String description = super.toString();
    String userName = getUserName();
    // A null or empty user name adds nothing, so the result is then the same as super.toString().
    if ((userName != null) && (userName.length() > 0))
    {
      description = description + ";" + userName;
    }
    return description;
  }
  
  public DatabaseInfoWithUser(String driver, String url, String userName, Properties properties)
  {
    super(driver, url, userName, properties);
  }
  
  public DatabaseInfoWithUser(DatabaseInfo info)
  {
    super(info);
  }
}
