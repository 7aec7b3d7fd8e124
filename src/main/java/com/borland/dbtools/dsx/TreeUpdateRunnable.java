/*
 * Carries a model and node so updateTree can run later; flushPendingUpdates posts it when off the
 * dispatch thread.
 */
package com.borland.dbtools.dsx;

/*package */
class TreeUpdateRunnable implements Runnable {
    final DirectoryTreeModel owner;

    // Fields
    private final DirectoryTreeNode node;

    TreeUpdateRunnable( DirectoryTreeModel owner, DirectoryTreeNode parent ) {
        this.owner = owner;
        node = parent;
    }

    public void run() {
        owner.updateTree( node );
    }
}
