package com.borland.dbtools.dsx;

/**
 * Orders by rank, then kind (folders, groups, entries), then name ignoring case. Leaves of the
 * same name are told apart by their directory entry, so a deleted table sorts beside the live one
 * of its name and the same entry found twice compares equal.
 */
class DefaultTreeNodeCollator implements TreeNodeCollator {
  private static final String[] ENTRY_COLUMNS = {"Type", "State", "DelTime", "Id"};

  public int compareTreeNodes(DirectoryTreeNode a, DirectoryTreeNode b) {
    int result = Integer.compare(a.getRank(), b.getRank());
    if (result == 0) {
      result = Integer.compare(a.getKind(), b.getKind());
    }
    if (result == 0) {
      result = String.CASE_INSENSITIVE_ORDER.compare(a.getName(), b.getName());
    }
    if (result == 0) {
      result = a.getName().compareTo(b.getName());
    }
    if (result == 0 && a instanceof LeafTreeNode && b instanceof LeafTreeNode) {
      LeafTreeNode la = (LeafTreeNode)a;
      LeafTreeNode lb = (LeafTreeNode)b;
      for (int i = 0; result == 0 && i < ENTRY_COLUMNS.length; i++) {
        result = Long.compare(la.getDirectoryRow().getLong(ENTRY_COLUMNS[i]),
                              lb.getDirectoryRow().getLong(ENTRY_COLUMNS[i]));
      }
    }
    return result;
  }
}
