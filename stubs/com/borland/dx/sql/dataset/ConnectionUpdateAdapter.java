// Stand-in for the maker's ConnectionUpdateAdapter (com.borland.dx.sql.dataset): told after a
// Database closed its connection.
package com.borland.dx.sql.dataset;

public class ConnectionUpdateAdapter implements java.util.EventListener {
  public void connectionClosed(ConnectionUpdateEvent event) {}
}
