package com.borland.dbtools.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LogViewerTest {
  /** A poll thread that a newer one replaced stops, though the newer one cleared the stop request. */
  @Test
  public void autoRefreshOffAndOnAgainLeavesOnePollThread() throws Exception {
    LogViewer viewer = new LogViewer();
    viewer.setAutoRefresh(true);
    viewer.setAutoRefresh(false);
    viewer.setAutoRefresh(true);
    Thread.sleep(3000);
    assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof LogViewerPollThread).count());
    viewer.shutDown();
  }
}
