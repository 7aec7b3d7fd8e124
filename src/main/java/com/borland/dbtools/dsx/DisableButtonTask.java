package com.borland.dbtools.dsx;

/**
 * Runnable that disables the close box of the given import thread's progress dialog; its Cancel
 * button stays usable.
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
    context.progressDialog.setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
  }
}
