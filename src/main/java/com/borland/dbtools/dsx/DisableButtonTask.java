package com.borland.dbtools.dsx;

/**
 * Runnable that disables the close button of the given import thread's progress dialog.
 */
class DisableButtonTask implements Runnable
{
  final ImportTablesThread context;

  DisableButtonTask( ImportTablesThread context )
  {
    this.context = context;
  }

  public void run()
  {
    context.progressDialog.closeButton.setEnabled (false);
  }
}
