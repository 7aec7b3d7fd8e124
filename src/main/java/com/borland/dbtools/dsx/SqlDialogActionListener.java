package com.borland.dbtools.dsx;

import com.borland.dx.dataset.TableDataSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Edits the current import row's SQL in the SQL dialog; OK writes it back to the row.
 */
class SqlDialogActionListener implements ActionListener {
  final DataStorePumpDialogPage2 page;
  final SqlDialog sqlDialog;
  final FlatToolButton button;

  SqlDialogActionListener(DataStorePumpDialogPage2 page, SqlDialog sqlDialog, FlatToolButton button) {
    this.page = page;
    this.sqlDialog = sqlDialog;
    this.button = button;
  }

  public void actionPerformed(ActionEvent e) {
    // What was typed into the cell is kept first.
    page.sqlEditor.stopCellEditing();
    TableDataSet ds = page.importTablesDataSet;
    sqlDialog.setSql(ds.getString(QueryDataModule.sqlColumnString));
    sqlDialog.setLocationRelativeTo(button);
    sqlDialog.show();
    if (sqlDialog.isOK()) {
      ds.setString(QueryDataModule.sqlColumnString, sqlDialog.getSql());
      ds.post();
    }
  }
}
