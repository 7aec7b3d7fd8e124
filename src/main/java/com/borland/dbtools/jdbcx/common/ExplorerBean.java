/*
 * Lays out a split pane with the model's tree on the left and a set of viewer tabs on the right,
 * and rebuilds those tabs whenever the tree selection changes. The tree shows nothing until
 * setExplorerModel installs the model's tree model; before that, showViewers only empties the
 * tabs. Each selection event reaches valueChanged, which calls showViewers to ask the model for
 * the single selected node's viewers. shutDown detaches the selection listener, drops the tabs and
 * then closes the model.
 */
package com.borland.dbtools.jdbcx.common;

import com.borland.dbtools.jdbcx.dbviewers.ViewerHints;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The explorer's body: the model's tree on the left and, on the right, one tab for each viewer
 * of the selected node.
 */
public class ExplorerBean extends JSplitPane implements TreeSelectionListener {
	ExplorerModel explorerModel;

	/**
	 * Starts with an empty tree, which setExplorerModel later replaces with the model's own tree
	 * model.
	 */
	JTree tree = new JTree(new Object[0]);

	JScrollPane treeScrollPane = new JScrollPane();

	JTabbedPane tabbedPane = new JTabbedPane();

	public ExplorerBean() {
		try {
			initComponents();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initComponents() throws Exception {
		treeScrollPane.getViewport().add(tree, null);
		tree.setRootVisible(true);
		tree.setShowsRootHandles(true);
		tree.addTreeSelectionListener(this);
		setLeftComponent(treeScrollPane);
		setRightComponent(tabbedPane);
		// Places the divider 250 pixels from the left edge.
		setDividerLocation(250);
	}

	public void setExplorerModel(ExplorerModel explorerModel) {
		this.explorerModel = explorerModel;
		tree.setModel(explorerModel.getTreeModel());
	}

	public ExplorerModel getExplorerModel() {
		return explorerModel;
	}

	public JTree getTree() {
		return tree;
	}

	public TreeNode[] getSelectedNodes() {
		TreePath[] paths = tree.getSelectionPaths();
		// getSelectionPaths returns null when nothing is selected, which gives an empty array
		// here.
		TreeNode[] nodes = new TreeNode[paths == null ? 0 : paths.length];
		for (int i = 0; i < nodes.length; i++) {
			nodes[i] = (TreeNode) paths[i].getLastPathComponent();
		}
		return nodes;
	}

	public int getCurrentTabIndex() {
		return tabbedPane.getSelectedIndex();
	}

	public DatabaseInfo[] getDatabases() {
		// With no model set yet, this returns an empty array rather than null.
		return explorerModel == null ? new DatabaseInfo[0] : explorerModel.getDatabases();
	}

	/**
	 * Puts the viewers of the single selected node in the tabs, keeping the tab index when the
	 * new node has as many tabs.
	 */
	public void showViewers() {
		// This index is read before removeAll, which leaves the pane with no selected tab.
		int index = tabbedPane.getSelectedIndex();
		tabbedPane.removeAll();
		TreeNode[] nodes = getSelectedNodes();
		// With no node or with several nodes selected, the tabs stay empty.
		if (explorerModel != null && nodes.length == 1) {
			Component[] viewers = explorerModel.getViewers(nodes[0]);
			for (int i = 0; i < viewers.length; i++) {
				// Each viewer must also implement ViewerHints; otherwise this cast throws.
				tabbedPane.addTab(((ViewerHints) viewers[i]).getTabText(), viewers[i]);
			}
			// Example: if tab 2 was showing and the new node has 3 viewers, tab 2 is selected
			// again; with only 2 viewers, the first added tab stays selected.
			if (index >= 0 && index < viewers.length) {
				tabbedPane.setSelectedIndex(index);
			}
		}
		tabbedPane.repaint();
	}

	public void valueChanged(TreeSelectionEvent e) {
		showViewers();
	}

	public void shutDown() {
		// The listener is detached first, so later selection changes no longer call showViewers on
		// a model that has been shut down.
		tree.removeTreeSelectionListener(this);
		tabbedPane.removeAll();
		if (explorerModel != null) {
			explorerModel.shutDown();
		}
	}
}
