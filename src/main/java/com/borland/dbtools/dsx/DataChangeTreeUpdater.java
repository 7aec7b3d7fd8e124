package com.borland.dbtools.dsx;

import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSetView;

import javax.swing.SwingUtilities;

/**
 * The <code>DataChangeTreeUpdater</code> class is used to detect changes
 * in directories.
 */
/*package*/ class DataChangeTreeUpdater extends DataSetView implements Runnable, DataChangeListener {

    /**
     * This view is itself bound to a store's directory, and node is the subtree refreshed on every
     * change.
     */
    DirectoryTreeNode node;

    /**
     * Interface Runnable implementation.
     */
    public void run() { owner.updateTree( node ); }

    /**
     * Interface DataChangeListener implementation.
     */
    public void postRow( DataChangeEvent event ) throws Exception {
    }

    /**
     * Signals that a data change action has occured.
     */
    public void dataChanged( DataChangeEvent event ) {
        try {
            // Tree updates must run on the event dispatch thread. A change raised on another
            // thread is re-posted there through run(); one on that thread updates at once.
            if ( !SwingUtilities.isEventDispatchThread() )
                SwingUtilities.invokeLater( this );
            else
                owner.updateTree( node );
        }
        catch ( Exception e ) {
        }
    }

    final DirectoryTreeModel owner;

    public DataChangeTreeUpdater( DirectoryTreeModel owner, DirectoryTreeNode node ) {
        super();

        this.owner = owner;
        this.node = node;
    }
}
