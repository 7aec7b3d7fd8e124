package com.borland.dbtools.dsx;

/**
 * A page of the import wizard, told each time it is shown.
 */
interface DataStorePumpDialogPage {
  void pageInvoked();
}
