package com.borland.dbtools.common;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 *  A scrolling <code>JTextArea</code> which displays the newest version of the specified logfile,
 *  refreshing it if required.
 */
public class LogViewer extends JPanel {

  /**
   * Never stopped directly. It is dropped after stopRequested is set.
   */
  private volatile LogViewerPollThread refreshThread;

  private boolean autoRefresh;
  private volatile boolean stopRequested = false;
  /**
   * Package-level hooks into private state. A poll thread that is no longer the viewer's refresh
   * thread is stopped too, even when a newer thread has cleared stopRequested again.
   */
  static boolean isStopRequested(LogViewer viewer) {
    return viewer.stopRequested || viewer.refreshThread != Thread.currentThread();
  }
  static boolean pollLines(LogViewer viewer) { return viewer.readAvailableLines(); }

  BufferedReader logReader;
  JTextArea textArea = new JTextArea();
  JScrollPane scrollPane = new JScrollPane();

  GridBagLayout layout = new GridBagLayout();

 /**
  *  Default Constructor
  */
  public LogViewer() {
    autoRefresh = false;
    stopRequested = false;
    try  {
      layoutComponents();
    } catch (Exception  ex) {
      ex.printStackTrace();
    }  
  }  // LogViewer()
  
  void layoutComponents() throws Exception {
    // text area
    this.setLayout(layout);
    textArea.setEditable(false);
    add(scrollPane, new GridBagConstraints(0, 0, 1, 1,
                                           1,1, 
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH, 
                                           new Insets(0,0,0,0),
                                           0, 0));
    scrollPane.getViewport().add(textArea, null);
    
  }  // layoutComponents()

  private boolean readAvailableLines() {
    boolean newLinesAdded = false;
    if (logReader != null)
    {
      try {
        // Reads only while data is ready, so it stops at the current end of file without blocking.
        // Read errors end the read silently.
        while(logReader.ready()) {
          newLinesAdded = true;
          String s = logReader.readLine();
          if (s != null)
            textArea.append(s + '\n');
        }
      } catch (Exception e) {
        ;
      }
    }
    return newLinesAdded;

  }  // readAvailableLines()

 /**
  *  Specifies which log file to display.
  *  @param logFile The log file to view, the newest version of which will be displayed
  */
  public void setLogFile(String logFile) {
    // Closes any previous reader and signals the old thread before another file is opened.
    shutDown();
    textArea.setText("");
    if (logFile != null && logFile.length() > 0)
    {
      try {
        // Versions of the log file carry a numeric suffix after its name.

        File f = new File(logFile);                     // Specific one to view
        String filename = f.getName();                  // Name of specific one to view
        int logLen = filename.length();                 
        File dir = f.getAbsoluteFile().getParentFile(); // File's parent dir (must exist)
        // list() returns null if dir is not a readable directory. The exception is swallowed the
        // same way.
        String versions[] = dir.list(new NumericSuffixFilenameFilter(filename,logLen));

        if (versions.length > 0) {

          String best = versions[0];

          // If there is a version to display, find out which one it is (newest one)

          for (int i = 1; i < versions.length; i++) {
            // Suffixes compare as numbers, so "app.log10" beats "app.log9", unlike a string
            // comparison.
            if (Integer.parseInt(versions[i].substring(logLen)) >
                Integer.parseInt(best.substring(logLen))) {
              best = versions[i];
            }
          }

          // Open it, and display it

          logReader = new BufferedReader(new InputStreamReader(
                                         new FileInputStream(new File(dir,best))));

          // Read everything currently in file.

          readAvailableLines();
         
          // Create thread to continually read any new lines which are written.  

          if (isAutoRefresh()) {
            refreshThread = new LogViewerPollThread(this);
            refreshThread.setPriority(Thread.MIN_PRIORITY);
            // Cleared before start so the new thread does not see a stale stop request and exit at
            // once.
            stopRequested = false;
            refreshThread.start();
          }
        }
      } catch (Exception e) {
        ;
      }
    }
  }  // setLogFile()

 /**
  *  Stops the refresh thread and cleans up.
  */
  public void shutDown() {
    if (refreshThread != null) {
      // The stop is only signalled. The thread is not joined, so it may still poll briefly.
      stopRequested = true;
      refreshThread = null;
    }
    if (logReader != null) {
      try {
        logReader.close();
      } catch (Exception e) {
        ;
      }
      logReader = null;
    }
  }  // shutDown()

 /**
  *  Looks for any new data in the file, and updates the text area with it.
  *  @return <code>true</code> if new data was found, otherwise <code>false</code>
  */
  public boolean refresh() {
    return readAvailableLines();
  }  // refresh()

 /**
  *  Returns the current status of auto-refresh on the log viewer.
  *  @return <code>true</code> if auto-refresh is enabled, otherwise <code>false</code>
  */
  public boolean  isAutoRefresh() { return autoRefresh;   }

 /**
  *  Controls whether the log file will be checked for new entries continuously.
  *  @param onoff if <code>true</code>, file is continuously checked for new data, or if
  *     <code>false</code> new data isn't looked for until refresh() is called.
  */
  public void setAutoRefresh(boolean onoff) {
    // Enabling starts a thread even with no file open. Polling with a null reader just returns
    // false.
    if (autoRefresh != onoff) {
      autoRefresh = onoff;
      if (autoRefresh == false) {
        stopRequested = true;
        refreshThread = null;
      } else {
        refreshThread = new LogViewerPollThread(this);
        stopRequested = false;
        refreshThread.start();
      }
    } 
  }  // setAutoRefresh(boolean)
}
