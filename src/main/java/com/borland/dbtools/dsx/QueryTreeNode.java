/*
 * Tree node standing for either the queries or the connections list, chosen by the type passed to
 * the constructor. Its name and viewer class follow that type.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;
import com.borland.dx.dataset.DataRow;

/**
 * This is a tree node for the queries or the connections.
 */
public class QueryTreeNode extends DataSetTreeNode {
  int nodeType;
  public static final int QUERIES = 1;
  public static final int CONNECTIONS = 2;

  public String toString() {
    return getName();
  }

  public int getRank() {
    // The highest possible rank.
    return Integer.MAX_VALUE;
  }

  public String getName() {
    switch (nodeType) {
      case QUERIES:
        return Res.bundle.getString(183);
      case CONNECTIONS:
        return Res.bundle.getString(184);
    }
    // A type other than QUERIES or CONNECTIONS gives an empty name, and getViewerList gives null.
    return "";
  }

  public boolean isVisible() {
    return true;
  }

  public String[] getViewerList() {
    switch (nodeType) {
      case QUERIES:
        return new String[] {"com.borland.dbtools.dsx.viewers.QueriesViewer"};
      case CONNECTIONS:
        return new String[] {"com.borland.dbtools.dsx.viewers.ConnectionsViewer"};
    }
    return null;
  }

  public String getDirectoryLookupPath() {
    // Requires the parent to be a DirectoryTreeNode; any other parent throws ClassCastException.
    return ((DirectoryTreeNode)getParent()).getDirectoryLookupPath();
  }

  public QueryTreeNode(String storeName, DataRow row, DataStore dataStore, int type) {
    super(storeName, row, dataStore);
    nodeType = type;
  }

  public String getIcon() {
    return registry.getImage("tre.query");
  }

  public String getRegistryKey() {
    return "tre.query";
  }
}
