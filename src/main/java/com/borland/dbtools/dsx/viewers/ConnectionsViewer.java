package com.borland.dbtools.dsx.viewers;

import com.borland.dbtools.dsx.DataStoreExplorerController;
import com.borland.dx.dataset.TableDataSet;

/**
 * Edits the store's stored connections (/SYS/CONNECTIONS); the tables imported through the current
 * connection can be refreshed from it or saved back to it.
 */
public class ConnectionsViewer extends QueriesViewer {

  TableDataSet getDataSet() {
    return module.getConnectionsDataSet();
  }

  String getStoreName() {
    return "/SYS/CONNECTIONS";
  }

  int refreshText() {
    return 3;
  }

  int saveText() {
    return 4;
  }

  public String getTabName() {
    return Res.bundle.getString(0);
  }

  void refresh() {
    if (dataSet.inBounds()
        && DataStoreExplorerController.displayMessage(Res.bundle.getString(5), Res.bundle.getString(6), DataStoreExplorerController.QUESTION) == DataStoreExplorerController.YES) {
      dataSet.post();
      module.refreshConnectionTables(dataSet.getInt("ID"));
    }
  }

  void save() {
    if (dataSet.inBounds()) {
      dataSet.post();
      module.resolveConnectionTables(dataSet.getInt("ID"));
    }
  }
}
