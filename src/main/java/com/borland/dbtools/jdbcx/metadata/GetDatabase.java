package com.borland.dbtools.jdbcx.metadata;

/**
 * A tree object that belongs to a database.
 */
public interface GetDatabase {
  DatabaseInfo getDatabaseInfo();
}
