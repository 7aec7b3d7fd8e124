/*
 * Base tree node that carries a name, an owning DataStore and an explored flag. Per-type settings
 * (viewer classes, visibility, icon and rank) live in the ConfigRegistry under getRegistryKey()
 * plus a suffix, so every node that returns the same key shares them. A subclass supplies the key
 * by overriding getRegistryKey. Lookup paths are built by recursion through the parents, and the
 * control uses them to match path strings.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class DirectoryTreeNode extends DefaultMutableTreeNode {
  private static final String VIEWER_SUFFIX = ".viewer";
  private static final String COUNT_SUFFIX = ".countx";
  private static final String RANK_SUFFIX = ".rank";
  private static final String VISIBLE_SUFFIX = ".visible";
  private static final String ICON_SUFFIX = ".icon";

  private DataStore dataStore;
  private boolean explored;
  private String name;

  protected ConfigRegistry registry = ConfigRegistry.getRegistry();

  /**
   * Parent's lookup path, then this node's name, then the separator. A parent path "/DS/" and name
   * "T1" with separator '/' give "/DS/T1/". The recursion ends only at an ancestor that overrides
   * this method; otherwise it reaches a null parent.
   */
  public String getDirectoryLookupPath(){
    return String.valueOf(((DirectoryTreeNode)this.getParent ()).getDirectoryLookupPath())
      + this.name + DirectoryTreeModel.readPathSeparator();
  }

  public DataStore getDataStore(){
    return dataStore;
  }

  public String toString(){
     return name;
  }

  protected static final String TREE_TYPE = "tre";

  int getKind () {
    return 100;
  }

  /**
   * Reads the count from key + ".viewer.countx" (default 0), then each class name from key +
   * ".viewer.<index>", defaulting to the MissingViewer name. Names that Class.forName cannot load
   * are dropped, so the list can be shorter than the count.
   */
  public String[] getViewerList() {
    Vector av = new Vector();
    int count =
    registry.getInt(
    String.valueOf(getRegistryKey())
    . concat(String.valueOf(VIEWER_SUFFIX))
    . concat(String.valueOf(COUNT_SUFFIX)), 0
    );
    for (int ct = 0; ct < count; ct++) {
      String cn =
      registry.getString(
      String.valueOf(getRegistryKey())
      . concat(String.valueOf(VIEWER_SUFFIX))
      . concat(String.valueOf('.'))
      . concat(String.valueOf(ct)),

      "com.borland.dbtools.dsx.viewers.MissingViewer");

      try {
        Class.forName(cn);
        av.addElement(cn);
      } catch (Exception nce) {
      }
    }
    String[] list = new String[av.size()];
    av.toArray(list);
    return list;
  }

  /**
   * Writes the exact keys getViewerList reads. With key K and {A, B}, it writes K.viewer.countx=2,
   * K.viewer.0=A and K.viewer.1=B. Entries beyond the new length are left in the registry but are
   * not read.
   */
  public void setViewerList(String[] aList) {
    registry.setInt(String.valueOf(getRegistryKey())
                    . concat(String.valueOf(VIEWER_SUFFIX))
                    . concat(String.valueOf(COUNT_SUFFIX)), aList.length);
    for (int ct = 0; ct < aList.length; ct++) {
      registry.setString(String.valueOf(getRegistryKey())
                         . concat(String.valueOf(VIEWER_SUFFIX))
                         . concat(String.valueOf('.'))
                         . concat(String.valueOf(ct)), aList[ct]);
    }
  }

  public void setVisible(boolean visible) {
    registry.setBoolean(String.valueOf(getRegistryKey()). concat(String.
        valueOf(VISIBLE_SUFFIX)), visible);
  }

  public boolean isVisible() {
    return registry.
        getBoolean(String.valueOf(getRegistryKey()). concat(String.valueOf(
        VISIBLE_SUFFIX)));
  }

  public void setIcon(String icon) {
    registry.setImage(String.valueOf(getRegistryKey())
                      . concat(String.valueOf(ICON_SUFFIX)), icon);
  }

  public String getIcon() {
    return registry.getImage(String.valueOf(getRegistryKey())
                             . concat(String.valueOf(ICON_SUFFIX)));
  }

  public void setRank(int rank) {
    registry.setInt(String.valueOf(getRegistryKey())
                    . concat(String.valueOf(RANK_SUFFIX)), rank);
  }

  /**
   * Integer.MAX_VALUE is returned when no rank is stored for the key.
   */
  public int getRank() {
    return registry.getInt(String.valueOf(getRegistryKey())
                           . concat(String.valueOf(RANK_SUFFIX)),
                           Integer.MAX_VALUE);
  }

  public void setExplored (boolean explored) {
    this.explored = explored;
  }

  /**
   * DirectoryTreeControl asks the model to explore a node only while this flag is false during a
   * path search.
   */
  public boolean isExplored () {
    return this.explored;
  }

  public String getName() {
    return name;
  }

  public void setName(String newVal) {
    name = (newVal);
  }

  /**
   * Fallback for subclasses that do not override this method. It logs a warning and returns one
   * fixed placeholder, so all such nodes share the same settings.
   */
  public String getRegistryKey () {
    System.err.println ("<registry key not defined in this subclass of TreeNode!>: " +
        this);
    return "<registry key not defined in this subclass of TreeNode>";
  }

  protected DirectoryTreeNode(String aName, DataStore aStore){
    super();
    name = aName;
    dataStore = aStore;
  }
}
