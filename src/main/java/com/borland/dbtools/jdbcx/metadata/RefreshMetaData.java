package com.borland.dbtools.jdbcx.metadata;

/**
 * A tree object that View | Refresh can read again from the database.
 */
public interface RefreshMetaData {
  boolean isOKToRefresh();

  void refresh();
}
