/*
 * Node that collects leaves of one type under a labelled entry. Its registry key is the leaf
 * type's key with ".group" appended, so its label, icon and visibility are stored per leaf type.
 * The node takes its name from the stored label when it is built. It starts as explored, so path
 * searches never ask the model to load its children.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;

public class GroupTreeNode extends DirectoryTreeNode {
  LeafTreeNode groupType;

  int getKind () {
    return 3;
  }

  private static final String LABEL_SUFFIX = ".label";
  private static final String GROUP_SUFFIX = ".group";

  public void setGroupLabel(String label) {
    registry.setString(String.valueOf(getRegistryKey())
                       . concat(String.valueOf(LABEL_SUFFIX)), label);
  }

  public String getGroupLabel() {
    return registry.getString(String.valueOf(getRegistryKey())
                              . concat(String.valueOf(LABEL_SUFFIX)), "");
  }

  public String getDirectoryLookupPath() {
    // a group adds no path level of its own
    return ( (DirectoryTreeNode) getParent()).getDirectoryLookupPath();
  }

  public String getRegistryKey () {
    return String.valueOf(groupType.getRegistryKey()). concat(String.valueOf(
        GROUP_SUFFIX));
  }

  public LeafTreeNode getGroupTypeTreeNode() {
    return this.groupType;
  }

  public void setGroupTypeTreeNode(LeafTreeNode aGroupType) {
    this.groupType = aGroupType;
  }

  public GroupTreeNode(LeafTreeNode aGroupType, DataStore aStore) {
    super("", aStore);
    // The key is built from aGroupType directly, because getRegistryKey reads the groupType field,
    // which is not assigned until after this point.
    String groupLabel = registry.getString(
        String.valueOf(aGroupType.getRegistryKey()). concat(String.valueOf(
        GROUP_SUFFIX)). concat(String.valueOf(LABEL_SUFFIX)), "");


    this.setName(groupLabel);
    groupType = aGroupType;
    this.setExplored(true);
  }
}
