package com.borland.dbtools.dsx;

import com.borland.dbswing.JdbTable;

import javax.swing.table.TableCellEditor;

/**
 * The import wizard's grid of tables; its SQL cells are edited through the page's SQL handler.
 */
class ImportTable extends JdbTable {
  final DataStorePumpDialogPage2 page;

  ImportTable(DataStorePumpDialogPage2 page) {
    this.page = page;
  }

  public TableCellEditor getCellEditor(int row, int column) {
    if (QueryDataModule.sqlColumnCaption.equals(getColumnName(column))) {
      return page.sqlEditor;
    }
    return super.getCellEditor(row, column);
  }
}
