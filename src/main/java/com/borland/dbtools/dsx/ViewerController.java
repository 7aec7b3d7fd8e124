package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;

/**
 * What an open viewer may ask of the explorer that shows it.
 */
public interface ViewerController {
  /**
   * Closes every open viewer except the given one, before it changes the store under them.
   */
  void closeOtherViewers(Viewer except);

  /**
   * Selects the node of the store at the path, lookup path plus name, as in "/T1".
   */
  void selectNode(DataStore store, String path);
}
