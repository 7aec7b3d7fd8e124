/*
 * Root node of the metadata tree that owns the list of DatabaseInfo entries. By default the list
 * comes from DatabaseRegistry. Once setDatabases supplies explicit databases, databasesLoaded is
 * set and both loadDatabases and refresh leave that list alone.
 */
package com.borland.dbtools.jdbcx.metadata;

import com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.dx.sql.dataset.Database;

public class UrlInfo implements RefreshMetaData {

  String text;
  boolean databasesLoaded;
  DatabaseRegistry registry;
  DatabaseInfo[] databases = new DatabaseInfo[0];

  /**
   * urls runs parallel to databases and must be at least as long, since urls[i] pairs with
   * databases[i].
   */
  public void setDatabases(Database[] databases, String[] urls) {
    this.databases = new DatabaseInfo[databases.length];
    for (int i = 0; i < databases.length; i++) {
      this.databases[i] = new DatabaseInfo(databases[i], urls[i]);
    }
    this.databasesLoaded = true;
  }

  void assignDatabases(DatabaseInfo[] databases) {
    this.databases = databases;
  }

  public DatabaseInfo[] getDatabases() {
    return this.databases;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String toString() {
    return text;
  }

  public void loadDatabases() {
    if (!databasesLoaded) {
      assignDatabases(DatabaseRegistry.getDatabases());
    }
  }

  public boolean isOKToRefresh() {
    return true;
  }

  /**
   * Takes a new registry list but keeps each open DatabaseInfo that matches an entry apart from
   * extended properties, and refreshes it in place. Closed or unmatched old entries are dropped.
   */
  public void refresh() {
    if (!this.databasesLoaded) {
      DatabaseInfo[] freshOnes = DatabaseRegistry.getDatabases();
      for (int i = 0; i < getDatabases().length; i++) {
        DatabaseInfo dbInfoDb = getDatabases()[i];
        if (dbInfoDb.isOpen()) {
          for (int k = 0; k < freshOnes.length; k++) {
            if (dbInfoDb.equalsExceptForExtendedProperties(freshOnes[k])) {
              freshOnes[k] = dbInfoDb;
              dbInfoDb.refresh();
              break;
            }
          }
        }
      }
      assignDatabases(freshOnes);
    }
  }

  public UrlInfo() {
    databasesLoaded = false;
    text = Res.bundle.getString(44);
    loadDatabases();
  }

}
