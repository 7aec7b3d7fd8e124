/*
 * Shows a DataStore's status log inside a LogViewer as one viewer tab. open only works out the log
 * file name from the .jds file name and marks it pending. setVisible loads that file the first
 * time the panel is shown. close detaches the log and, for an open store with a transaction
 * manager, commits it.
 */
package com.borland.dbtools.dsx.viewers;

import com.borland.datastore.DataStore;
import com.borland.dbtools.common.LogViewer;
import com.borland.dbtools.dsx.DataStoreTreeNode;
import com.borland.dbtools.dsx.DirectoryTreeNode;
import com.borland.dbtools.dsx.Viewer;
import com.borland.dbtools.dsx.ViewerController;

import java.awt.BorderLayout;

import javax.swing.JPanel;

//=============================================================
//  StatusLogViewer class
//
//  Display the contents (log file) of a .JDS - DataStore
//=============================================================

public class StatusLogViewer
        extends JPanel
        implements Viewer
{
    /**
     * Auto refresh is turned off in initLayout, so this viewer sets the log file itself.
     */
    LogViewer logViewer;
    BorderLayout layout = new BorderLayout();
    DataStore dataStore;
    /**
     * True from an open that found a .jds name until the panel is first shown; close and
     * setVisible clear it.
     */
    private boolean logPending;
    /**
     * Derived from the store file name in open, e.g. "Orders.jds" gives "Orders_STATUS_".
     */
    private String logFileName;

    private void  initLayout() throws Exception
    {
        // Change attributes for log viewer
        this.logViewer.setAutoRefresh(false);

        // Arrange the panel's layout

        this.setLayout(layout);

        // Add the log viewer to the panel's center
        this.add(this.logViewer, BorderLayout.CENTER);
    }

    /**
     * The log is detached and any pending load cancelled first. The store reference is cleared
     * only when the commit runs, which requires an open store with a transaction manager.
     */
    public void close()
    {
        this.logViewer.setLogFile(null);
        logPending = false;

        if( this.dataStore != null && this.dataStore.isOpen())
        {
            if( this.dataStore.getTxManager() != null ) {
                this.dataStore.commit();
                this.dataStore = null;
            }
        }
    }

    public void open(DirectoryTreeNode node, DataStore dataStore,
                        ViewerController controller)
    {
        this.dataStore = dataStore;

        String jdsName = dataStore.getFileName();
        // The extension test ignores case, so "DB.JDS" also qualifies; any other name leaves
        // logPending unchanged and nothing is loaded.
        if (jdsName != null && jdsName.toLowerCase().endsWith(".jds")) {
            // Removes exactly the four characters of ".jds" and appends "_STATUS_", e.g.
            // "Orders.JDS" becomes "Orders_STATUS_".
            logFileName = jdsName.substring(0, jdsName.length() - 4) + "_STATUS_";
            logPending = true;
        }

    }

    /**
     * Only DataStore nodes get a status-log tab.
     */
    public boolean isTypeSupported(DirectoryTreeNode node)
    {
       return node instanceof DataStoreTreeNode;
    }

    public String getTabName()
    {
       return Res.bundle.getString(49);
    }

    public void setVisible(boolean isVisible) {
       super.setVisible(isVisible);

       // the log file is loaded lazily the first time the viewer is shown
       if (isVisible && logPending) {
           // Cleared before loading so that later show calls do not set the same file again.
           logPending = false;
           this.logViewer.setLogFile(logFileName);
       }
   }



   /**
    * Any exception from initLayout is only printed, and the constructor still completes.
    */
   public StatusLogViewer()
   {
      this.logViewer = new LogViewer();
      this.logPending = false;


      try
      {
         this.initLayout();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }



}
