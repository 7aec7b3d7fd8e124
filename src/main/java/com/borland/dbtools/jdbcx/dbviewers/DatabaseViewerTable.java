/*
 * Supplies the viewer's own renderers and editors for fixed rows of the value column (column 1)
 * and leaves every other cell to JTable's defaults.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

class DatabaseViewerTable extends JTable {
  final DatabaseViewer viewer;

  public TableCellRenderer getCellRenderer(int row, int column) {
    // Row 3 gets both a custom renderer and a custom editor, row 2 only a renderer, and row 4 only
    // an editor.
    if (column == 1 && row == 3) {
      return viewer.row3Renderer;
    }
    else if (column == 1 && row == 2) {
      return viewer.row2Renderer;
    }
    else {
      return super.getCellRenderer(row, column);
    }
  }

  public TableCellEditor getCellEditor(int row, int column) {
    if (column == 1 && row == 3) {
      return viewer.row3Editor;
    }
    else if (column == 1 && row == 4) {
      return viewer.row4Editor;
    }
    else {
      return super.getCellEditor(row, column);
    }
  }

  DatabaseViewerTable(DatabaseViewer databaseViewer) {
    super();
    viewer = databaseViewer;
  }
}
