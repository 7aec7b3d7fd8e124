/*
 * Keeps a Swing tree model in step with the directories of opened data stores. addDataStore hangs
 * a DataStoreTreeNode under a RootTreeNode and puts a DataChangeTreeUpdater, a view over the
 * store's directory that is also its own change listener, in the directories map. exploreNode
 * works down through processStandardNode and processDataSetSubNodes, which locate directory rows
 * and place path, group, leaf and sub nodes through insertSorted in collator order, firing
 * insertion events. updateTree first drops stale or hidden nodes, then re-explores directory nodes
 * and restores the selection; between suspendUpdates and flushPendingUpdates its calls are only
 * queued.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;
import com.borland.datastore.StreamProperties;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Extends <CODE>DefaultTreeModel</CODE> to provide a complete
 * directory structure representation of the collection of
 * root data stores.
 *
 * @see	  JTree
 * @see	  DefaultTreeModel
 * @see	  TreeUpdateRunnable
 * @see	  DirectoryTreeControl
 */
/*package*/
class DirectoryTreeModel extends DefaultTreeModel implements Serializable {

    /**
     * Adds the sub nodes stored with the data set of <CODE>parentNode</CODE>.
     */
    protected void processDataSetSubNodes( DataSetTreeNode parentNode, DataSetView view, DataRow row ) {
        // A DataSetException from any locate or stream read is only printed; nodes inserted before
        // it stay and the remaining entries are skipped.
        try {
            DataStore store = parentNode.getDataStore();
            // The lookup row carries the parent table's own DelTime, State and StoreName, so the
            // locates below find directory entries sharing those values with the parent.
            row.setLong( "DelTime", parentNode.getDataStoreDelTime() );
            row.setShort( "State", parentNode.getDataStoreState() );
            row.setString( "StoreName", parentNode.getDataStoreName() );
            // The first match comes from option value 32 and each further one from 130 in the loop
            // condition, so the body runs once per matching row of view.
            if ( view.locate( row, 32 ) ) {
                DirectoryTreeNode node = null;
                DirectoryTreeNode groupNode = null;
                LeafTreeNode leafNode = null;
                boolean isVisible = false;
                do {
                    // Reset for every entry; only the default branch of the switch clears it.
                    boolean addSubNode = true;
                    // continue inside do-while jumps to the while condition, so the next locate
                    // still runs after an entry of the parent's own type or a system stream is
                    // skipped.
                    if ( view.getShort( "Type" ) == parentNode.getDataStoreType() ||
                      view.getString( "StoreName" ).equals( "/SYS/QUERIES" ) ||
                      view.getString( "StoreName" ).equals( "/SYS/CONNECTIONS" ) )
                        continue;
                    // A copy of the current row's five key columns is kept in the node, so
                    // removeNewInvisibleNodes can later locate the entry again.
                    DataRow directoryRow = new DataRow( view, new String[]{
                      "State",
                      "DelTime",
                      "StoreName",
                      "Type",
                      "Id"
                    } );
                    view.copyTo( directoryRow );
                    // Any type not listed here clears addSubNode, so no node is added
                    // for that entry.
                    switch ( view.getShort( "Type" ) ) {
                        // The three fixed sub node kinds differ only in their label, bundle
                        // strings 143, 144 and 145.
                        case -16382:
                            leafNode = new DataSetSubTreeNode( Res.bundle.getString( 143 ), parentNode, directoryRow, store );
                            break;
                        case -16381:
                            leafNode = new DataSetSubTreeNode( Res.bundle.getString( 144 ), parentNode, directoryRow, store );
                            break;
                        case -16380:
                            leafNode = new DataSetSubTreeNode( Res.bundle.getString( 145 ), parentNode, directoryRow, store );
                            break;
                        // Index entries get a label built from the stream's columns; the loops
                        // below stop at columns.length - 1, so the last column never appears in
                        // the label.
                        case -16377: {
                            StreamProperties props = store.getStreamProperties( view );
                            Column[] columns = props.getColumns();
                            boolean[] descending = props.getDescending();
                            boolean descendingIndex = false;
                            // Per-column order is used only when the descending array exists and
                            // has exactly one element per labelled column.
                            if ( (descending != null) && (descending.length == columns.length - 1) )
                                descendingIndex = true;
                            String indexName = null;
                            // Primary indexes use bundle string 140; otherwise a null name becomes
                            // empty and a non-empty one gets ": " appended before the column list.
                            if ( props.isPrimary() ) {
                                indexName = Res.bundle.getString( 140 );
                            } else {
                                indexName = props.getIndexName();
                                if ( indexName == null ) {
                                    indexName = "";
                                } else if ( indexName.length() > 0 ) {
                                    indexName = indexName + ": ";
                                }
                            }
                            // Stays true when there is no descending data or every labelled column
                            // has the same order as the first; then no per-column suffix is
                            // written.
                            boolean allSameOrder = true;
                            if ( descendingIndex ) {
                                boolean desc = true;
                                for ( int i = 0; i < columns.length - 1; i++ ) {
                                    if ( i == 0 ) {
                                        desc = props.isDescending( i );
                                    } else {
                                        if ( desc != props.isDescending( i ) ) {
                                            allSameOrder = false;
                                            break;
                                        }
                                    }
                                }
                            }
                            // Example: index "ix" over NAME, ID plus the excluded last column,
                            // flags false,false gives "ix: NAME, ID"; flags true,false gives "ix:
                            // NAME" + string 141 + ", ID" + string 142.
                            for ( int i = 0; i < columns.length - 1; i++ ) {
                                if ( i != 0 )
                                    indexName = indexName + ", "; // NEEDS INTERNATIONALIZATION
                                indexName = indexName + columns[i].getColumnName() +
                                  (allSameOrder ? "" : (props.isDescending( i ) ? Res.bundle.getString( 141 ) : Res.bundle.getString( 142 )));
                            }
                            leafNode = new DataSetSubTreeNode( indexName, parentNode, directoryRow, store );
                        }
                        break;
                        default:
                            addSubNode = false;
                            break;
                    }
                    // Only visible leaves are placed. A visible group is inserted under the parent
                    // and the leaf under it; since insertSorted returns an equal existing child,
                    // leaves of the same group collect under one group node. An invisible group
                    // leaves the leaf directly under the parent.
                    if ( addSubNode ) {
                        if ( leafNode.isVisible() ) {
                            node = groupNode = new GroupTreeNode( leafNode, store );
                            isVisible = groupNode.isVisible();
                            if ( isVisible ) {
                                // adding group node
                                node = (GroupTreeNode)insertSorted( parentNode, groupNode );
                            }
                            // adding leaf node
                            insertSorted( isVisible ? node : parentNode, leafNode );
                        }
                    }
                } while ( view.locate( row, 130 ) );
            }
        } catch ( DataSetException e ) {
            e.printStackTrace();
        }
    }

    /**
     * Populate a directory node with its children.
     */
    protected void processStandardNode( String rootname, short rootType, DirectoryTreeNode node ) {
        // Declared outside the try so the finally block can close it whatever happens.
        DataSetView nestedView = null;
        try {
            // The map value is the DataChangeTreeUpdater registered by addDataStore, which is
            // itself the DataSetView over the store's directory.
            DataSetView view = (DataSetView)directories.get( node.getDataStore() );
            ReadWriteRow lookupRow = new DataRow( view, new String[]{"Type", "StoreName"} );
            // A second view over the same storage lets processDataSetSubNodes run its own locates
            // without moving the cursor of view, which drives this loop. It is closed in finally.
            nestedView = new DataSetView(); // This view is used to access the meta data stream
            nestedView.setStorageDataSet( view.getStorageDataSet() );
            nestedView.open();
            lookupRow.setShort( "Type", rootType );
            lookupRow.setString( "StoreName", rootname );
            // Rows are found with option 33 and then 131 in the loop condition; the code below
            // strips rootname's length from each StoreName, so it relies on every match starting
            // with rootname.
            if ( view.locate( lookupRow, 33 ) ) {
                DirectoryTreeNode node2 = null;
                LeafTreeNode leafNodeCopy = null;
                int separatorIndex = -1;
                DataStore store = node.getDataStore();
                do {
                    // Both names are given a leading separator so the strip length matches whether
                    // or not the stored name had one. Example with '/', rootname "/a/": StoreName
                    // "a/b/t" becomes "/a/b/t", then "b/t", so separatorIndex is 1 and a path node
                    // "b" is added; "/a/t" gives "t" and a leaf.
                    String name = ensureLeadingSeparator(  view.getString( "StoreName" ) );
                    String pathName = ensureLeadingSeparator( rootname );
                    name = name.substring( pathName.length() );
                    if ( (separatorIndex = name.indexOf( pathSeparator )) == -1 ) {
                        // add leaf node
                        DataRow directoryRow = new DataRow( view, new String[]{
                          "State",
                          "DelTime",
                          "StoreName",
                          "Type",
                          "Id"
                        } );
                        view.copyTo( directoryRow );
                        // Rows of type -32768 become query nodes for the two system streams and
                        // table nodes otherwise; any other rootType (8192 from exploreNode) gives
                        // user defined nodes.
                        if ( rootType == -32768 ) {
                            if ( view.getString( "StoreName" ).equals( "/SYS/QUERIES" ) ) {
                                leafNodeCopy = new QueryTreeNode( name, directoryRow, store, QueryTreeNode.QUERIES );
                            } else if ( view.getString( "StoreName" ).equals( "/SYS/CONNECTIONS" ) ) {
                                // A CONNECTIONS row in State 4 gets no node; continue still runs
                                // the next locate in the while condition.
                                if ( directoryRow.getShort( "State" ) == 4 )
                                    continue;
                                leafNodeCopy = new QueryTreeNode( name, directoryRow, store, QueryTreeNode.CONNECTIONS );
                            } else {
                                leafNodeCopy = new DataSetTreeNode( name, directoryRow, store );
                            }
                        } else {
                            leafNodeCopy = new UserDefinedTreeNode( name, directoryRow, store );
                        }
                        if ( leafNodeCopy.isVisible() ) {
                            node2 = new GroupTreeNode( leafNodeCopy, store );
                            boolean isVisible = ((GroupTreeNode)node2).isVisible();
                            if ( isVisible ) {
                                node2 = (GroupTreeNode)insertSorted( node, node2 );
                            }
                            // The returned node is used from here on, so when an equal node
                            // already exists the existing one receives the sub nodes.
                            leafNodeCopy = (LeafTreeNode)insertSorted( isVisible ? node2 : node, leafNodeCopy );
                            if ( leafNodeCopy instanceof DataSetTreeNode ) {
                                // Each table node gets its own lookup row on nestedView, whose key
                                // columns processDataSetSubNodes fills from the node.
                                DataRow lookupRow2 = new DataRow( nestedView, new String[]{
                                  "DelTime",
                                  "State",
                                  "StoreName"
                                } );
                                processDataSetSubNodes( (DataSetTreeNode)leafNodeCopy, nestedView, lookupRow2 );
                            }
                        }
                    } else {
                        // add path node
                        node2 = new PathTreeNode( name.substring( 0, separatorIndex ), store );
                        // Only the first path segment becomes a node; later rows in the same
                        // subdirectory compare equal, so insertSorted returns the existing node
                        // and adds nothing.
                        insertSorted( node, node2 );
                    }
                } while ( view.locate( lookupRow, 131 ) );
            }
        } catch ( DataSetException e ) {
            e.printStackTrace();
        } finally {
            // Closed whether the loop ends normally or a locate throws.
            if ( nestedView != null )
                nestedView.close();
        }
    }

    /**
     * Returns <CODE>path</CODE> with a leading path separator.
     */
    private String ensureLeadingSeparator( String path ) {
        // Example with '/': "" gives "/", "x" gives "/x", "/x" is returned unchanged. path must
        // not be null.
        if ( path.length() == 0 ) {
            return pathSeparator + "";
        }
        if ( path.charAt( 0 ) != pathSeparator ) {
            return pathSeparator + path;
        }
        return path;
    }

    /**
     * Explores the directory nodes below <CODE>parent</CODE> down to
     * <CODE>depth</CODE> levels.
     */
    protected void exploreNode( DirectoryTreeNode parent, int depth ) {
        // Each level passes depth - 1, so depth 2 explores parent and its direct children;
        // grandchildren are reached with depth 0 and return at once.
        if ( depth == 0 ) // do not recur deeper that this depth
            return;
        if ( parent instanceof LeafTreeNode )
            // only interested in directories, not leaf nodes stored in them
            return;
        // A node is queried once until setExplored(false) clears the flag; the root is never
        // queried itself, only recursed into.
        if ( !parent.isExplored() && !(parent instanceof RootTreeNode) ) {
            String lookup = parent.getDirectoryLookupPath();
            // Non-store nodes are queried with the full lookup path and again without its first
            // character, so names stored with or without a leading separator are both found; equal
            // nodes found twice are merged by insertSorted.
            if ( !(parent instanceof DataStoreTreeNode) ) {
                // handle user defined nodes
                processStandardNode( lookup, (short)8192, parent );
                // handle normal tables
                processStandardNode( lookup, (short)-32768, parent );
            }
            // handle user defined nodes
            processStandardNode( lookup.substring( 1 ), (short)8192, parent );
            // handle normal tables
            processStandardNode( lookup.substring( 1 ), (short)-32768, parent );
            // processStandardNode catches DataSetException itself, so a failed lookup still marks
            // the node explored.
            parent.setExplored( true );
        }
        // Children are visited even when parent was already explored, so deeper levels not yet
        // explored still get their turn.
        int childCount = parent.getChildCount();
        if ( childCount <= 0 )
            return;
        for ( int i = 0; i < childCount; i++ )
            exploreNode( (DirectoryTreeNode)parent.getChildAt( i ), depth - 1 );
    }

    /**
     * Explores <CODE>parent</CODE> and its children two levels deep.
     */
    void exploreChildren( DirectoryTreeNode parent )
    {
        exploreNode( parent, 2 );
    }

    /**
     * Inserts <CODE>newNode</CODE> in <CODE>parent</CODE> in
     * ascending order (as per the collator).
     */
    DefaultMutableTreeNode insertSorted( DirectoryTreeNode parent, Object newNode ) {
        // Returns the existing child instead of inserting when the collator finds it equal; in
        // that case no event is fired. newNode must be both a DirectoryTreeNode and a
        // DefaultMutableTreeNode.
        int childCount = parent.getChildCount();
        DirectoryTreeNode childNode = null;
        /* If there are no children in the parent node we insert the child at
         * index 0 and return.  If there are children, the first probe of the
         * search for the insertion point is the last child. */
        DefaultMutableTreeNode node = ((DefaultMutableTreeNode)newNode);
        int start = 0;
        int end = childCount - 1;
        int index = 0;
        int lastIndex = 0;
        int test = 1;
        if ( childCount > 0 ) {
            lastIndex = childCount - 1;
            end = childCount - 1;
            // Doubling end makes the first midpoint (0 + 2(n-1)) / 2 equal n - 1, the last child.
            // Example, children b, d, f inserting e: probe 2 (f) sets end 1; probe 0 (b) sets
            // start 1; probe 1 (d) with start equal to end gives index 2, so e lands between d and
            // f.
            end *= 2;
            start = 0;
            index = -1;
            for ( ; ; ) {
                index = (start + end) / 2;
                childNode = (DirectoryTreeNode)parent.getChildAt( index );
                // compare the two nodes alphabetically
                test = collator.compareTreeNodes( (DirectoryTreeNode)newNode, childNode );
                // node already in tree -> return existing node
                if ( test == 0 )
                    return childNode;
                // A new node greater than the last child ends the search at index childCount; when
                // start meets end the node goes just after the probed child.
                if ( test > 0 ) {
                    if ( index == lastIndex ) {
                        ++index;
                        break;
                    }
                    if ( start < end ) {
                        start = index + 1;
                        continue;
                    }
                    ++index;
                    break;
                }
                // When the node is smaller and the range is used up the loop stops and the node
                // goes before the probed child. Example, inserting a into b, d, f: end becomes -1,
                // the next midpoint truncates to 0, and a is inserted at 0.
                if ( test < 0 ) {
                    if ( end > start )
                        end = index - 1;
                    else
                        break;
                }
            }
        }
        // add appends only when the node sorted past the last child; with no children test is 1
        // but lastIndex and index are 0, so the node is inserted at 0.
        if ( (test > 0) && (lastIndex < index) )
            parent.add( node );
        else
            parent.insert( node, index );
        // tell listeners
        int[] indexList = new int[1];
        indexList[0] = index;
        Object[] nodeList = new Object[1];
        nodeList[0] = node;
        // Listeners such as the JTree are told the final index so their display matches the new
        // child order.
        fireTreeNodesInserted( parent, parent.getPath(), indexList, nodeList );
        return node;
    }

    /**
     * Updates all visible nodes rooted to <CODE>parent</CODE>.
     */
    protected void updateTree( DirectoryTreeNode parent ) {
        // The selection is saved as lookup path plus name, a string, because the node objects may
        // be removed and recreated by the walks below.
        if ( !frozen ) {
            // save current selection
            TreePath currentSelectionPath = tree.getSelectionPath();
            String selectedNode = null;
            if ( (currentSelectionPath != null) && (treeControl != null) ) {
                DirectoryTreeNode lastSelected = treeControl.getSelectedNode();
                if ( lastSelected != null )
                    selectedNode = lastSelected.getDirectoryLookupPath() + lastSelected.getName();
            }
            // Stale nodes are removed before re-exploring; otherwise insertSorted could match a
            // stale equal node and keep it instead of adding the fresh one.
            removeNewInvisibleNodes( parent );
            addNewVisibleNodes( parent );
            // update view
            currentSelectionPath = tree.getSelectionPath();
            if ( currentSelectionPath != null )
                reload( (TreeNode)currentSelectionPath.getLastPathComponent() );
            DataStore store = parent.getDataStore();
            // A commit is made only when the store has a transaction manager.
            if ( (store != null) && (store.getTxManager() != null) ) {
                store.commit();
            }
            // restore selection
            if ( (selectedNode != null) && (store != null) )
                treeControl.selectNode( store, selectedNode );
        } else {
            // While frozen the node is queued once; indexOf stops duplicate entries, so repeated
            // changes to one node replay a single update.
            int index = pendingNodes.indexOf( parent );
            if ( index == -1 )
                pendingNodes.addElement( parent );
        }
    }

    /**
     * Traverses tree and explores the directory nodes again.
     */
    protected void addNewVisibleNodes( DirectoryTreeNode parent ) {
        // Walks parent and each of its following siblings, depth-first into first children, so
        // called on the root it covers the whole tree.
        DirectoryTreeNode child = parent;
        while ( child != null ) {
            if ( child.getChildCount() > 0 )
                addNewVisibleNodes( (DirectoryTreeNode)child.getFirstChild() );
            DirectoryTreeNode nextNode = (DirectoryTreeNode)child.getNextSibling();
            // only expand "directory" nodes
            if ( (child instanceof DataStoreTreeNode) || (child instanceof PathTreeNode) ) {
                // Clearing the flag makes exploreNode query the directory again; nodes already
                // present survive because insertSorted returns equal ones.
                child.setExplored( false );
                exploreChildren( child );
            }
            child = (DirectoryTreeNode)nextNode;
        }
    }

    /**
     * Traverses tree and removes invisible nodes as well as nodes
     * that can no longer be located in the directory of their data store.
     */
    protected void removeNewInvisibleNodes( DirectoryTreeNode parent ) {
        DirectoryTreeNode child = parent;
        while ( child != null ) {
            if ( child.getChildCount() > 0 )
                removeNewInvisibleNodes( (DirectoryTreeNode)child.getFirstChild() );
            // The next sibling is read before child may be removed, since a detached node no
            // longer has siblings.
            DirectoryTreeNode nextNode = (DirectoryTreeNode)child.getNextSibling();
            // A leaf that is hidden, or a group whose group type node is hidden, is removed
            // without checking the directory.
            if ( ((child instanceof LeafTreeNode) && !child.isVisible()) ||
              ((child instanceof GroupTreeNode) && !((GroupTreeNode)child).getGroupTypeTreeNode().isVisible()) ) {
                ((DefaultMutableTreeNode)child.getParent()).remove( child );
            } else {
                try {
                    // With no registered view for the store, as for the root, only the visibility
                    // check above applies.
                    DataSet directory = (DataSetView)directories.get( child.getDataStore() );
                    if ( directory != null ) {
                        if ( child instanceof LeafTreeNode ) {
                            DataRow lookupRow = new DataRow( directory, new String[]{
                              "State",
                              "DelTime",
                              "StoreName",
                              "Type",
                              "Id"
                            } );
                            ((ReadRow)((LeafTreeNode)child).getDirectoryRow()).copyTo( lookupRow );
                            // A leaf is kept only if its saved five-column row can still be
                            // located with option 32.
                            if ( !directory.locate( lookupRow, 32 ) )
                                ((DefaultMutableTreeNode)child.getParent()).remove( child );
                        } else {
                            ReadWriteRow lookupRow = new DataRow( directory, "StoreName" );
                            lookupRow.setString( "StoreName", child.getDirectoryLookupPath() );
                            // Other nodes are looked up by path with option 33, first with and
                            // then without the first character, as exploreNode queries them; a
                            // node is removed only when both fail.
                            if ( !directory.locate( lookupRow, 33 ) ) {
                                lookupRow.setString( "StoreName", child.getDirectoryLookupPath().substring( 1 ) );
                                if ( !directory.locate( lookupRow, 33 ) )
                                    ((DefaultMutableTreeNode)child.getParent()).remove( child );
                            }
                        }
                    }
                }
                catch ( Exception e ) {
                    // The error is printed and the walk continues with the next sibling.
                    e.printStackTrace();
                }
            }
            child = (DirectoryTreeNode)nextNode;
        }
    }

    /**
     * Retrieve the current <CODE>TreeNodeCollator</CODE> used by
     * this tree to order the tree nodes.
     */
    TreeNodeCollator getCollator() { return collator; }

    /**
     * Install <CODE>newCollator</CODE> to be used to sort the display
     * order of tree nodes.
     *
     * @param newCollator a TreeNodeCollator object.
     */
    void setCollator( TreeNodeCollator newCollator ) {
        // Installing the same instance does nothing; otherwise the whole tree goes through the
        // removal walk and then re-exploration.
        if ( collator != newCollator ) {
            collator = newCollator;
            removeNewInvisibleNodes( (DirectoryTreeNode)getRoot() );
            addNewVisibleNodes( (DirectoryTreeNode)getRoot() );
        }
    }

    /**
     * Returns the configured element separator being used for the path tree.
     */
    static char readPathSeparator() {
        // Only the first character of the registry value is used; with no entry the default "/"
        // applies.
        return registry.getString( PATH_SEPARATOR, "/" ).charAt( 0 );
    }

    /**
     * Sets the visibility state of node <CODE>node</CODE> to <CODE>visible</CODE>.
     */
    void setNodeVisible( DirectoryTreeNode node, boolean visible ) {
        // Showing a node re-explores the whole tree to add what now qualifies; hiding runs the
        // removal walk. An unchanged state does nothing.
        if ( node.isVisible() != visible ) {
            node.setVisible( visible );
            if ( visible )
                addNewVisibleNodes( (DirectoryTreeNode)getRoot() );
            else
                removeNewInvisibleNodes( (DirectoryTreeNode)getRoot() );
        }
    }

    /**
     * Creates a new <CODE>DataStoreTreeNode</CODE> entry for the
     * specified <CODE>store</CODE> and adds it to the directory
     * structure.
     *
     * @param store DataStore object.
     */
    DirectoryTreeNode addDataStore( DataStore store ) throws DataSetException {
        DirectoryTreeNode node = null;
        if ( store != null ) {
            RootTreeNode root = (RootTreeNode)getRoot();
            node = new DataStoreTreeNode( store.getFileName(), store );
            // The store node is appended as the last root child and listeners are told its index.
            int nodeIndex = root.getChildCount();
            root.insert( (DefaultMutableTreeNode)node, nodeIndex );
            int[] indexes = new int[1];
            indexes[0] = nodeIndex;
            nodesWereInserted( root, indexes );
            try {
                if ( !store.isOpen() )
                    store.open();
                // The updater is both the view over the store's directory and its own change
                // listener; its map entry is what processStandardNode and removeDataStore look up.
                DataChangeTreeUpdater updater = new DataChangeTreeUpdater( this, (DirectoryTreeNode)node );
                directories.put( store, updater );
                DataSetView listeningDS = (DataSetView)updater;
                listeningDS.setStorageDataSet( store.openDirectory() );
                listeningDS.addDataChangeListener( updater );
                listeningDS.open();
            }
            catch ( DataSetException e ) {
                // On failure the node is removed again, listeners are told, the store's updater is
                // dropped, and the store is shut down before the exception is rethrown.
                root.remove( node );
                Object[] removedChildren = new Object[1];
                removedChildren[0] = node;
                nodesWereRemoved( root, indexes, removedChildren );
                removeDataStore( store );
                store.shutdown();
                throw e;
            }
        }
        // A null store adds nothing.
        return node; // return null if store is null
    }

    /**
     * Removes the specified <CODE>store</CODE> from the directory
     * structure (if it has been added).
     *
     * @param store DataStore object.
     */
    void removeDataStore( DataStore store ) {
        // Does nothing for a store that was never added or already removed; otherwise the map
        // entry goes and the updater stops listening to its own changes.
        Object refstore = directories.get( store );
        if ( refstore != null ) {
            directories.remove( store );
            DataChangeTreeUpdater updater = (DataChangeTreeUpdater)refstore;
            DataSet listeningDS = (DataSet)updater;
            listeningDS.removeDataChangeListener( updater );
        }
    }

    /**
     * Performs any clean up required to release references to any
     * heavy-weight objects.
     */
    void dispose() {
        // References are cleared so they can be collected; the model is not meant to be used
        // afterwards.
        directories = null; // allow gc to reclaim resources
        tree = null;
        collator = null;
    }

    /**
     * Queues up tree updates until flushPendingUpdates() is called.
     */
    void suspendUpdates() {
        // Entering the frozen state starts an empty queue; further calls while frozen keep what is
        // already queued.
        if ( !frozen ) {
            frozen = true;
            pendingNodes.removeAllElements();
        }
    }

    /**
     * Flushes all updates queued up by suspendUpdates() back to the tree
     */
    void flushPendingUpdates() {
        if ( frozen ) {
            // frozen is cleared before replaying, so updateTree does real work instead of queueing
            // the node again; the queue is copied and emptied first.
            frozen = false;
            DirectoryTreeNode[] nodes = new DirectoryTreeNode[pendingNodes.size()];
            pendingNodes.toArray( nodes );
            pendingNodes.removeAllElements();
            for ( int i = 0; i < nodes.length; i++ ) {
                DirectoryTreeNode node = nodes[i];
                try {
                    // On the event dispatch thread the update runs now; otherwise a
                    // TreeUpdateRunnable is posted. Exceptions are ignored per node so the rest
                    // are still replayed.
                    if ( SwingUtilities.isEventDispatchThread() ) {
                        updateTree( node );
                    } else {
                        SwingUtilities.invokeLater( new TreeUpdateRunnable( this, node ) );
                    }
                }
                catch ( Exception e ) {
                }
            }
        }
    }

    /**
     * Null when built with the one-argument constructor; updateTree then skips saving and
     * restoring the selection.
     */
    DirectoryTreeControl treeControl = null;
    JTree tree;
    /**
     * Maps each added DataStore to its DataChangeTreeUpdater.
     */
    protected HashMap directories = new HashMap();

    /**
     * Static, so every construction rereads the registry and overwrites the value shared by all
     * instances.
     */
    public static char pathSeparator;

    // fields
    private boolean frozen;
    /**
     * Nodes whose updates arrived while frozen, without duplicates, replayed by
     * flushPendingUpdates.
     */
    private Vector pendingNodes;
    private TreeNodeCollator collator = new DefaultTreeNodeCollator();

    protected static ConfigRegistry registry = ConfigRegistry.getRegistry(); // the system's registry

    public final static String PATH_SEPARATOR = "path.separator"; // location in registry to find the tree element separator

    public DirectoryTreeModel( TreeNode root ) { this( root, null ); }

    public DirectoryTreeModel( TreeNode root, DirectoryTreeControl treeControl ) {
        super( root );
        // The root passed in is replaced by a new RootTreeNode labelled with bundle string 139 and
        // no store.
        setRoot( new RootTreeNode( Res.bundle.getString( 139 ), null ) );
        pathSeparator = readPathSeparator();
        this.treeControl = treeControl;
        frozen = false;
        pendingNodes = new java.util.Vector();
    }
}
