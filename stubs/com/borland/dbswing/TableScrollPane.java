// Stand-in for the maker's grid scroll pane (com.borland.dbswing); its callers use it as a plain
// JScrollPane around a JdbTable.
package com.borland.dbswing;

public class TableScrollPane extends javax.swing.JScrollPane {
}
