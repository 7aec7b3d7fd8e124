/*
 * Shows DataStore contents as a scrollable, single-selection JTree backed by a DirectoryTreeModel,
 * with children loaded lazily. An expansion event, or a path search that reaches an unexplored
 * node, asks the model to explore that node. The constructor writes registry defaults for node
 * icons, viewers and group labels before it sets up the tree and renderer. Callers add stores with
 * setDataStore, find nodes by a path string or by a DataStore and path, and close stores, which
 * removes their nodes under the root and notifies the model. beginDeferUpdates and endDeferUpdates
 * bracket batches of model changes, and dispose drops the listeners and references.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;
import com.borland.datastore.DataStoreConnection;
import com.borland.dx.dataset.DataSetException;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class DirectoryTreeControl extends JScrollPane implements Serializable, TreeExpansionListener {
  JTree tree;
  /**
   * Created when the field is initialised, before the constructor body runs, and given this
   * control. The constructor later hands it the tree through model.tree.
   */
  DirectoryTreeModel model = new DirectoryTreeModel(new DefaultMutableTreeNode(), this);

  public static final String CONNECTIONS_TABLE = "/SYS/CONNECTIONS";
  public static final String QUERIES_TABLE = "/SYS/QUERIES";

  MouseListener mouseListener;
  /**
   * Obtained from ConfigRegistry.getRegistry(), the same accessor the tree nodes use to read and
   * write their per-type keys.
   */
  ConfigRegistry registry;

  /**
   * Static entry point that forwards an event to the given control's double-click handler. That
   * handler reacts only when the click count is exactly 2.
   */
  static void dispatchMouseEvent (DirectoryTreeControl treeCtl, MouseEvent e) {
    treeCtl.handleDoubleClick (e);
  }

  private void handleDoubleClick (MouseEvent e) {
    if ( e.getClickCount() == 2 ) {
    }
  }

  public DirectoryTreeControl() {
    tree = new JTree ();
    registry = ConfigRegistry.getRegistry();
    try {
      // Defaults are written to the registry first and the property file is loaded afterwards, so
      // any key in the file is written after its default. Both come before the renderer, which
      // reads each node's icon from the registry as soon as it is set.
      registerDefaults();
      registry.loadPropertyFile();
      tree.setModel(model);
      model.tree = tree;
      tree.addTreeExpansionListener(this);
      // The listener is kept in a field so that dispose can remove the same instance.
      mouseListener = new TreeMouseAdapter(this);
      tree.addMouseListener(mouseListener);
      tree.setEditable(false);
      tree.setCellRenderer(new DirectoryTreeCellRenderer());
      this.getViewport().add(tree);

      // A JTree shows renderer tooltips only after it has been registered with the tooltip
      // manager.
      ToolTipManager.sharedInstance().registerComponent(tree);
      DefaultMutableTreeNode root = (RootTreeNode)tree.getModel().getRoot();
      tree.getSelectionModel().setSelectionPath(new TreePath(root.getPath()));

      // Only allow one tree path to be selected
      tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    }
    catch (Exception e) {
      // Any setup exception is printed and swallowed, so a failure leaves the control with only
      // the steps that had already run.
      e.printStackTrace();
    }
  }

  /**
   * Recurses to the topmost ancestor before expanding, so paths are expanded from the root
   * downward. The node itself is expanded last.
   */
  private void expandAncestors(DefaultMutableTreeNode aNode){
    if (aNode != null){
      expandAncestors((DefaultMutableTreeNode) aNode.getParent());
      tree.expandPath(new TreePath(aNode.getPath()));
    }
  }

  /**
   * Depth-first search for the node whose lookup path plus name equals aPath, ignoring case. The
   * first node that matches ends that branch of the search, whether or not it is exposed.
   * Otherwise the search descends only into children whose upper-cased lookup path is a prefix of
   * aPath. For example, a child with lookup path "/DS/" is searched for "/DS/T1", but one with
   * "/OTHER/" is not. More than one child can pass that test, and each of them is searched.
   */
  protected void exposeStoreName(DirectoryTreeNode aNode, String aPath, boolean expose) {
    if (aNode instanceof DirectoryTreeNode) {
      String nodePath =
          String.valueOf(aNode.getDirectoryLookupPath())
          . concat(String.valueOf(aNode.toString()));
      if (nodePath.equalsIgnoreCase(aPath)) {
        if (expose) {
          expandAncestors(aNode);
          tree.setSelectionPath(new TreePath(aNode.getPath()));
        }
        return;
      }
    }

    // Children are loaded on first visit, so a search can reach nodes the user has never expanded.
    if ( !aNode.isExplored() ) {
      model.exploreChildren(aNode);
    }
    int totalChildren = aNode.getChildCount();
    DirectoryTreeNode child;
    for (int ct=0; ct<totalChildren; ct++) {
      child = (DirectoryTreeNode) aNode.getChildAt(ct);
      if (aPath.indexOf(child.getDirectoryLookupPath().toUpperCase()) == 0) {
        exposeStoreName(child, aPath, expose);
      }
    }
  }

  /**
   * Normalises the path to upper case with a leading separator before searching from the root.
   * With separator '/', "ds/t1" becomes "/DS/T1". An empty aPath fails at charAt(0).
   */
  void selectByPath(String aPath, boolean expose) {
    String path = ((aPath.toUpperCase()));
    if (path.charAt(0) != model.pathSeparator) {
      path =
          String.valueOf(model.pathSeparator). concat(String.valueOf((path)));
    }
    DirectoryTreeNode node = (DirectoryTreeNode) model.getRoot();
    exposeStoreName(node, path, expose);
  }

  /**
   * Walks the class path entries in order and returns the location of ClassName.properties next to
   * the first entry that holds the class file. For "com.borland.dbtools.dsx.Foo" on a '/' system,
   * packagePath becomes "com/borland/dbtools/dsx/" and the file name becomes "Foo.properties".
   */
  static String findPropertiesFile(String fullClassName) {
    String pathList = System.getProperty("java.class.path");
    String pathSeparator = System.getProperty("path.separator");
    StringTokenizer tokens = new StringTokenizer(pathList, pathSeparator);
    fullClassName = fullClassName.replace('.', File.separatorChar);
    String packagePath = "";
    int lastSeparator = fullClassName.lastIndexOf(File.separatorChar);
    // A name without a package keeps packagePath empty.
    if (lastSeparator > 0) {
      packagePath = fullClassName.substring(0, lastSeparator+1);
      fullClassName = fullClassName.substring(lastSeparator+1);
    }
    String propertiesClassName =
        String.valueOf(fullClassName). concat(String.valueOf(".properties"));

    String dotClassName =
        String.valueOf(fullClassName). concat(String.valueOf(".class"));
    String lookForName;
    if (packagePath.length() > 0) {
      lookForName =
          String.valueOf(packagePath). concat(String.valueOf(dotClassName));
    } else {
      lookForName = dotClassName;
    }
    // Entry names inside a zip or jar use '/', so a name built with '\' on Windows is rewritten
    // before the lookup.
    lookForName = lookForName.replace('\\', '/');

    ZipFile zipFile = null;
    while (tokens.hasMoreTokens()) {
      String path = tokens.nextToken();
      // A token is treated as an archive only if it is longer than five characters and ends in
      // .zip or .jar, in any case. Every other token is treated as a directory.
      if (path.length() > 5
          && (path.substring(path.length() - 4, path.length()).equalsIgnoreCase
              (".zip")
              || path.substring(path.length() - 4, path.length()).
              equalsIgnoreCase(".jar"))) {
        try {
          // The reset keeps an archive from an earlier token from being checked again if this one
          // fails to open.
          zipFile = null;
          zipFile = new ZipFile(path);
        } catch (ZipException ze) {
        } catch (IOException io) {
        }
        try {
          if (zipFile != null && zipFile.getEntry(lookForName) != null) {
            int lastDirSepIndex = path.lastIndexOf(File.separatorChar);
            if (lastDirSepIndex >= 0) {
              path = path.substring( 0, lastDirSepIndex + 1 );
            }
            // The result sits beside the archive, not inside it. If /lib/dsx.jar holds the class,
            // the result is /lib/Foo.properties.
            return path + propertiesClassName;
          }
        } finally {
          // The archive is only asked for the entry, so it is closed whether it holds it or not.
          if (zipFile != null) {
            try {
              zipFile.close();
            } catch (IOException io) {
            }
          }
        }
      } else {
        // For a directory, the package subpath is kept. "/classes" gives
        // "/classes/com/borland/dbtools/dsx/Foo.properties" when the class file exists there.
        if (path.charAt(path.length() - 1) != File.separatorChar) {
          path =
              String.valueOf(path). concat(String.valueOf(File.separator));
        }
        if (new File(path + packagePath + dotClassName).exists()) {
          return path + packagePath + propertiesClassName;
        }
      }
    }
    System.err.println("path to .properties file not found");
    // An empty string, not null, signals that no entry matched.
    return "";
  }

  /**
   * Post-order traversal: children are collapsed before their parent. Only children that are
   * already loaded are visited, because nothing here explores the nodes.
   */
  public void collapseAll(DefaultMutableTreeNode aNode) {
    int childCount = aNode.getChildCount();
    DefaultMutableTreeNode childNode;
    for (int ct=0; ct<childCount; ct++) {
      childNode = (DefaultMutableTreeNode)aNode.getChildAt(ct);
      collapseAll(childNode);
    }
    tree.collapsePath (new TreePath(aNode.getPath()));
  }

  /**
   * Pre-order traversal. Expanding a node first can fire treeExpanded, which lets the model load
   * its children before they are counted.
   */
  public void expandAll(DefaultMutableTreeNode aNode) {
    tree.expandPath (new TreePath(aNode.getPath()));
    int totalChildren = aNode.getChildCount();
    DefaultMutableTreeNode child;
    for (int ct=0; ct<totalChildren; ct++) {
      child = (DefaultMutableTreeNode) aNode.getChildAt(ct);
      expandAll(child);
    }
  }

  /**
   * A null argument refreshes from the root.
   */
  public void updateTree(DirectoryTreeNode treeNode) {
    if ( treeNode == null ) {
      treeNode = (DirectoryTreeNode)model.getRoot();
    }
    model.updateTree( treeNode );
  }

  public void updateTree() {
    DirectoryTreeNode re = (DirectoryTreeNode)this.model.getRoot();
    model.updateTree( re );
  }

  /**
   * Pairs with beginDeferUpdates and asks the model to apply whatever it held back in between.
   */
  public void endDeferUpdates() {
    model.flushPendingUpdates();
  }

  public void beginDeferUpdates() {
    model.suspendUpdates();
  }


  /**
   * Falls back to the root when nothing is selected, so callers see the root rather than null.
   */
  public DirectoryTreeNode getSelectedNode() {
    DirectoryTreeNode dtm;
    TreePath treePath = tree.getSelectionPath();
    if ( treePath != null ) {
      dtm = (DirectoryTreeNode)treePath.getLastPathComponent();
    } else {
      dtm = (DirectoryTreeNode)model.getRoot();
    }
    return dtm;
  }

  public void removeSelectionListener(TreeSelectionListener l) {
    tree.removeTreeSelectionListener(l);
  }

  public void addSelectionListener(TreeSelectionListener l) {
    tree.addTreeSelectionListener(l);
  }

  /**
   * Writes the default registry values: the path separator, the read-only flag, the query-group
   * settings and, through prototype nodes, the icon, visibility and viewer keys for each node
   * type. The constructor then loads the property file over these values.
   */
  void registerDefaults() {
    registry.setString("path.separator", "/");
    registry.setBoolean ("openReadOnly", false);

    registry.setImage("tre.unknown", "image/unknown.gif");
    registry.setImage("tre.deleted", "image/deleted.gif");
    registry.setImage("tre.query", "image/query.gif");

    registry.setString("tre.query.group.label", Res.bundle.getString(240));
    registry.setBoolean("tre.query.group.visible", true);
    registry.setImage ("tre.query.group.icon", "image/query.gif");

    // Each prototype is built only so that its setters write keys under its type's registry key.
    // None of these instances is kept or added to the tree here.
    RootTreeNode rtn = new RootTreeNode("", (DataStore)null);
    rtn.setIcon("image/datastores.gif");

    DirectoryTreeNode dstn = new DataStoreTreeNode("", (DataStore)null);
    dstn.setIcon("image/datastore.gif");
    dstn.setViewerList(new String[] {
      "com.borland.dbtools.dsx.viewers.DataStoreStatViewer",
      "com.borland.dbtools.dsx.viewers.StatusLogViewer"
    });

    PathTreeNode pathNode = new PathTreeNode("", (DataStore)null);
    pathNode.setIcon("image/folder.gif");

    //  table node type
    PrototypeLeafTreeNode tableNode =
        new PrototypeLeafTreeNode(null, true,
                             Integer.toHexString(-32768));
    tableNode.setIcon("image/dataset.gif");
    tableNode.setVisible(true);
    tableNode.setViewerList( new String[] { "com.borland.dbtools.dsx.viewers.TableViewer", "com.borland.dbtools.dsx.viewers.TablePropertiesViewer" });

    //  group of table nodes
    GroupTreeNode gtnTable = new GroupTreeNode(tableNode, (DataStore)null);
    gtnTable.setGroupLabel(Res.bundle.getString(135));
    gtnTable.setIcon("image/dataset.gif");
    gtnTable.setVisible(true);

    //  index node type
    PrototypeLeafTreeNode indexNode = new PrototypeLeafTreeNode(null, true,
                                Integer.toHexString(-16377));
    indexNode.setIcon("image/index.gif");
    indexNode.setVisible(true);
    indexNode.setViewerList( new String[] { "com.borland.dbtools.dsx.viewers.IndexViewer", "com.borland.dbtools.dsx.viewers.IndexPropertiesViewer" });

    //  group of index nodes
    GroupTreeNode gtnIndex = new GroupTreeNode(indexNode, (DataStore)null);
    gtnIndex.setGroupLabel(Res.bundle.getString(136));
    gtnIndex.setIcon("image/index.gif");
    gtnIndex.setVisible(true);

    //  hidden table node types
    DirectoryTreeNode deletedRowsNode = new PrototypeLeafTreeNode(null, true,
                                Integer.toHexString(-16382));
    deletedRowsNode.setIcon("image/dataset.gif");
    deletedRowsNode.setVisible(true);
    deletedRowsNode.setViewerList( new String[] { "com.borland.dbtools.dsx.viewers.HiddenTableViewer" });

    DirectoryTreeNode insertedRowsNode = new PrototypeLeafTreeNode(null, true,
                                Integer.toHexString(-16381));
    insertedRowsNode.setIcon("image/dataset.gif");
    insertedRowsNode.setVisible(true);
    insertedRowsNode.setViewerList( new String[] { "com.borland.dbtools.dsx.viewers.HiddenTableViewer" });

    DirectoryTreeNode updatedRowsNode = new PrototypeLeafTreeNode(null, true,
                                Integer.toHexString(-16380));
    updatedRowsNode.setIcon("image/dataset.gif");
    updatedRowsNode.setVisible(true);
    updatedRowsNode.setViewerList( new String[] { "com.borland.dbtools.dsx.viewers.HiddenTableViewer" });

    PrototypeLeafTreeNode fd = new PrototypeLeafTreeNode( null, false, ".TXT");
    fd.setIcon("image/file.gif");
    fd.setVisible(true);
    fd.setViewerList( new String[] { "com.borland.dbtools.dsx.viewers.TextViewer" });

    GroupTreeNode gtn = new GroupTreeNode(fd, (DataStore)null);
    gtn.setGroupLabel(Res.bundle.getString(137));
    gtn.setIcon("image/file.gif");
    gtn.setVisible(true);

    PrototypeLeafTreeNode fgif = new PrototypeLeafTreeNode( null, false, ".GIF");
    fgif.setIcon("image/file.gif");
    fgif.setVisible(true);
    fgif.setViewerList( new String[] { "com.borland.dbtools.dsx.viewers.ImageViewer" });

    GroupTreeNode gtngif = new GroupTreeNode(fgif, (DataStore)null);
    gtngif.setGroupLabel(Res.bundle.getString(138));
    gtngif.setIcon("image/file.gif");
    gtngif.setVisible(true);

    PrototypeLeafTreeNode fjpg = new PrototypeLeafTreeNode( null, false, ".JPG");
    fjpg.setIcon("image/file.gif");
    fjpg.setVisible(true);
    fjpg.setViewerList( new String[] { "com.borland.dbtools.dsx.viewers.ImageViewer" });

    GroupTreeNode gtnjpg = new GroupTreeNode(fjpg, (DataStore)null);
    // The JPG group uses the same label, bundle entry 138, as the GIF group.
    gtnjpg.setGroupLabel(Res.bundle.getString(138));
    gtnjpg.setIcon("image/file.gif");
    gtnjpg.setVisible(true);
  }

  /**
   * Depth-first search for the node whose lookup path plus name equals path exactly, with case
   * counted, and whose DataStore is the same object. The search does not descend below a node that
   * belongs to a different non-null DataStore. The root, whose store is null in registerDefaults'
   * pattern, is always searched. Returns null when nothing matches.
   */
  private DirectoryTreeNode findNode (DirectoryTreeNode node, DataStore dataStore, String path) {
    DirectoryTreeNode foundNode = null;
    String nodePath = node.getDirectoryLookupPath() + node.getName();
    if ( nodePath.equals (path) && node.getDataStore() == dataStore ) {
      return node;
    }
    int childCount = node.getChildCount();
    for ( int idx=0; idx<childCount; idx++ ) {
      if ( dataStore != node.getDataStore() && node.getDataStore() != null ) {
        continue;
      }
      DirectoryTreeNode childNode = (DirectoryTreeNode)node.getChildAt( idx );
      foundNode = findNode (childNode, dataStore, path);
      if ( foundNode != null ) {
        break;
      }
    }
    return foundNode;
  }

  /**
   * Unlike selectByPath, this method never explores nodes, so it can only reach children that are
   * already loaded.
   */
  public void selectNode( DataStore dataStore, String path ) {
    DirectoryTreeNode re = (DirectoryTreeNode)tree.getModel().getRoot();
    DefaultMutableTreeNode foundNode = findNode( re, dataStore, path );
    if ( foundNode != null ) {
      expandAncestors(foundNode);
      tree.setSelectionPath(new TreePath(foundNode.getPath()));
    }
  }

  /**
   * Selects the top node of the given store, which findNode looks for at "/" plus the store's file
   * name. Returns the lookup path plus name of the node that was selected before. If the top node
   * is not found, the selection is left unchanged but the old path is still returned.
   */
  public String pushToRoot(DataStore dataStore) {
    DirectoryTreeNode selectedNode = getSelectedNode();
    if (selectedNode == null)
      return "";
    String curDir = String.valueOf(selectedNode.getDirectoryLookupPath()). concat(
        String.valueOf(selectedNode.getName()));


    DirectoryTreeNode re = (DirectoryTreeNode)tree.getModel().getRoot();
    DefaultMutableTreeNode foundNode = findNode( re, dataStore, "/" + dataStore.getFileName() );
    if ( foundNode != null ) {
      tree.setSelectionPath(new TreePath(foundNode.getPath()));
    }
    return curDir;
  }

  /**
   * Lets layouts shrink the pane almost to nothing; the scroll bars still give access to the tree.
   */
  public Dimension getMinimumSize() {
    return new Dimension (1, 1);
  }

  public void treeCollapsed(TreeExpansionEvent e) {
  }

  /**
   * Runs on every expansion, including re-expansion of a node that has already been explored, so
   * the model decides whether exploring again has any effect.
   */
  public void treeExpanded(TreeExpansionEvent e) {
    DirectoryTreeNode dtm = (DirectoryTreeNode)e.getPath().getLastPathComponent();

    model.exploreChildren (dtm);
  }

  /**
   * The model may return null instead of a top node. In that case nothing is explored, expanded or
   * selected.
   */
  public void setDataStore (DataStore store) throws DataSetException {
    DirectoryTreeNode top = model.addDataStore (store);
    if ( top != null ) {
      model.exploreChildren (top);
      tree.expandPath (new TreePath(top.getPath()));
      tree.setSelectionPath (new TreePath(top.getPath()));
    }
  }

  /**
   * The model and listeners are released before the fields are nulled. The root's children are
   * removed through the tree's model, which the tree still holds at that point. After this call,
   * any method that uses tree or model fails with a NullPointerException.
   */
  void dispose () {
    model.dispose();
    model = null;
    tree.removeTreeExpansionListener (this);
    ((DefaultMutableTreeNode)tree.getModel().getRoot()).removeAllChildren();
    tree.removeMouseListener(mouseListener);
    tree = null;
    registry = null;
    mouseListener = null;

    this.removeAll();
    this.setLayout(null);
  }

  /**
   * The root is selected first, so the selection does not point at a node that is being removed.
   */
  public void closeAllDataStores() {
    RootTreeNode rtn = (RootTreeNode)tree.getModel().getRoot();
    tree.setSelectionPath (new TreePath(rtn.getPath()));

    int total = rtn.getChildCount();
    int[] intArray = new int [total];
    Object[] removedNodes = new Object[total];
    // Removing from the last index down keeps each lower index valid. The indices and nodes are
    // stored in ascending slots so that one nodesWereRemoved call describes every removal. With
    // three stores, the arrays end up as {0,1,2}. A DataSetException on close skips
    // removeDataStore for that store, but its node has already been removed.
    for ( int idx=total-1; idx>=0; idx-- ) {
      DirectoryTreeNode dstn = (DirectoryTreeNode)rtn.getChildAt (idx);
      removedNodes[idx] = dstn;
      intArray[idx] = idx;
      rtn.remove (idx);
      try {
        ((DataStoreConnection)dstn.getDataStore()).close();
        model.removeDataStore( dstn.getDataStore() );
      }
      catch (DataSetException dse) {
        dse.printStackTrace();
      }
    }
    model.nodesWereRemoved (rtn, intArray, removedNodes);
  }

  /**
   * Assumes every child of the root is a store node and returns their stores in tree order.
   */
  public DataStore [] getOpenDataStores () {
    int tot = getOpenDataStoreCount();
    DataStore [] results = new DataStore[tot];
    RootTreeNode rtn = (RootTreeNode)tree.getModel().getRoot();
    for ( int idx=0; idx<tot; idx++ ) {
      DirectoryTreeNode dstn = (DirectoryTreeNode)rtn.getChildAt (idx);
      DataStore dataStore = dstn.getDataStore();
      results[idx] = dataStore;
    }
    return results;
  }

  public int getOpenDataStoreCount () {
    RootTreeNode rtn = (RootTreeNode)tree.getModel().getRoot();
    return rtn.getChildCount();
  }

  /**
   * Closes the store that owns the selected node, which may be deep inside that store. It removes
   * the store's top node from under the root and then selects a neighbour. Every node except the
   * root must have a DataStoreTreeNode ancestor, or the upward walk reaches the root and fails.
   */
  public void closeDataStore () {
    DirectoryTreeNode dstn = getSelectedNode();
    if ( dstn == null || dstn instanceof RootTreeNode ) {
      return;
    }
    // The store is taken from the node that was originally selected, before the walk up to the
    // store node.
    DataStore ds = dstn.getDataStore();
    while ( !(dstn instanceof DataStoreTreeNode) ) {
      dstn = (DirectoryTreeNode)dstn.getParent();
    }

    tree.setSelectionPath (new TreePath(dstn.getPath()));

    // Failures in close or removeDataStore are ignored, and the node is removed regardless.
    try {
      ds.close();
      model.removeDataStore( ds );
    }
    catch (Exception ex) {
    }

    RootTreeNode rtn = (RootTreeNode)tree.getModel().getRoot();
    int targetIndex = 0;
    int tot = rtn.getChildCount();
    for ( int idx=0; idx<tot; idx++ ) {
      if ( rtn.getChildAt (idx) == dstn ) {
        targetIndex = idx;
        break;
      }
    }

    rtn.remove (targetIndex);

    int[] intArray = new int [1];
    intArray[0] = targetIndex;
    Object[] removedNodes = new Object[1];
    removedNodes[0] = dstn;
    model.nodesWereRemoved (rtn, intArray, removedNodes);

    DefaultMutableTreeNode selectNode = null;
    if ( rtn.getChildCount() == 0 ) {
      selectNode = rtn;
    } else {
      // The previous sibling gets the selection. If the first store was closed, the new first
      // store is selected. Closing B from A, B, C selects A; closing A from A, B selects B.
      if ( targetIndex > 0 ) {
        targetIndex--;
      }
      selectNode = (DirectoryTreeNode)rtn.getChildAt (targetIndex);
    }

    tree.setSelectionPath (new TreePath(selectNode.getPath()));
  }
}
