/*
 * Calls the owning CreateTableDialog's refreshSql on each updated, inserted, deleted or added
 * notification from a data set, ignoring which data set sent it.
 */
package com.borland.dbtools.jdbcx.dialogs;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.EditAdapter;

class CreateTableEditListener extends EditAdapter {

  final CreateTableDialog owner;

  CreateTableEditListener(CreateTableDialog owner) {
    this.owner = owner;
  }

  public void updated(DataSet dataSet) {
    owner.refreshSql();
  }

  public void inserted(DataSet dataSet) {
    owner.refreshSql();
  }

  public void deleted(DataSet dataSet) {
    owner.refreshSql();
  }

  public void added(DataSet dataSet) {
    owner.refreshSql();
  }
}
