package com.borland.dbtools.dsx;

/**
 * Orders the children of a tree node. 0 means both stand for the same node, which the model then
 * keeps only once.
 */
interface TreeNodeCollator {
  int compareTreeNodes(DirectoryTreeNode a, DirectoryTreeNode b);
}
