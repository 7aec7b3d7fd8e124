// Stand-in for the maker's QueryDescriptor (com.borland.dx.sql.dataset): the SQL a QueryDataSet
// runs and the Database it runs on. Parameters and the load option are not used: all rows are
// loaded.
package com.borland.dx.sql.dataset;

public class QueryDescriptor {
  private final Database database;
  private final String queryString;
  private final boolean executeOnOpen;

  public QueryDescriptor(Database database, String queryString, Object parameters,
      boolean executeOnOpen, int loadOption) {
    this.database = database;
    this.queryString = queryString;
    this.executeOnOpen = executeOnOpen;
  }

  public Database getDatabase() { return database; }
  public String getQueryString() { return queryString; }
  public boolean isExecuteOnOpen() { return executeOnOpen; }
}
