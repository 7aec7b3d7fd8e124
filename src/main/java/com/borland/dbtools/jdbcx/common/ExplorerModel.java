package com.borland.dbtools.jdbcx.common;

import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;

import java.awt.Component;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * What an ExplorerBean shows: the tree, the viewer tabs of each node and the status text.
 */
public interface ExplorerModel {
	DefaultTreeModel getTreeModel();

	/**
	 * The viewers of the node, filled with its data, in tab order; each is a ViewerHints.
	 */
	Component[] getViewers(TreeNode node);

	/**
	 * @param node the selected node, or null
	 */
	String getStatusbarMessage(TreeNode node);

	/**
	 * Selects the tree node that holds this object.
	 * @return false if no node holds it
	 */
	boolean addSelectedNode(Object userObject);

	DatabaseInfo[] getDatabases();

	/**
	 * Closes what the model has opened.
	 */
	void shutDown();
}
