// Stand-in for the maker's text area (com.borland.dbswing); its callers use it as a plain
// JTextArea.
package com.borland.dbswing;

public class JdbTextArea extends javax.swing.JTextArea {
}
