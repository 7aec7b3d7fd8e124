package com.borland.dbtools.common;

class LogViewerPollThread
  extends Thread
{
  final LogViewer viewer;
  
  public void run()
  {
    // Only a stop request ends the loop; an interrupt just cuts one 2.5-second sleep short.
    while (!LogViewer.isStopRequested(this.viewer)) {
      try
      {
        LogViewer.pollLines(this.viewer);
        Thread.sleep(2500L);
      }
      catch (Exception ignored)
      {
        // errors while polling are ignored; the next round tries again
      }
    }
  }
  
  LogViewerPollThread(LogViewer viewer)
  {
    this.viewer = viewer;
  }
}
