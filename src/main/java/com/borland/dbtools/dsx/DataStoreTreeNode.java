/*
 * A directory tree node wrapping a DataStore, with kind 1, registry key "tre.datastore" and the
 * path separator as its lookup path.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;

public class DataStoreTreeNode extends DirectoryTreeNode {

	int getKind() {
		return 1;
	}

	public String getDirectoryLookupPath() {
		return String.valueOf(DirectoryTreeModel.readPathSeparator());
	}

	public String getRegistryKey() {
		return "tre.datastore";
	}

	public DataStoreTreeNode(String name, DataStore dataStore) {
		super(name, dataStore);
	}

}
