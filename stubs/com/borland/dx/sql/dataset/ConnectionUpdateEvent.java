// Stand-in for the maker's ConnectionUpdateEvent (com.borland.dx.sql.dataset); the source is the
// Database.
package com.borland.dx.sql.dataset;

public class ConnectionUpdateEvent extends java.util.EventObject {
  public ConnectionUpdateEvent(Database source) {
    super(source);
  }
}
