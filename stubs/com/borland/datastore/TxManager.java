// Stand-in for the maker's TxManager (com.borland.datastore): the transaction log settings of a
// store. A store with a TxManager is transactional (changes wait for commit); the settings are
// kept in the store's file (see DataStore.setTxManager). No log files are written; with record
// status set, the store appends its open, commit and close events to <store>_STATUS_0000000000.
package com.borland.datastore;

public class TxManager {
  private String aLogDir, bLogDir;
  private int checkFrequency = 8192, maxLogSize = 64 * 1024 * 1024, maxOpenLogs = 4;
  private boolean recordStatus = true, softCommit;

  public String getALogDir() { return aLogDir; }
  public void setALogDir(String dir) { aLogDir = dir; }
  public String getBLogDir() { return bLogDir; }
  public void setBLogDir(String dir) { bLogDir = dir; }
  public int getCheckFrequency() { return checkFrequency; }
  public void setCheckFrequency(int n) { checkFrequency = n; }
  public int getMaxLogSize() { return maxLogSize; }
  public void setMaxLogSize(int n) { maxLogSize = n; }
  public int getMaxOpenLogs() { return maxOpenLogs; }
  public void setMaxOpenLogs(int n) { maxOpenLogs = n; }
  public boolean isRecordStatus() { return recordStatus; }
  public void setRecordStatus(boolean b) { recordStatus = b; }
  public boolean isSoftCommit() { return softCommit; }
  public void setSoftCommit(boolean b) { softCommit = b; }

  /** The settings as one line of the store's info table. */
  String format() {
    return String.join("\n", aLogDir == null ? "" : aLogDir, bLogDir == null ? "" : bLogDir,
        "" + checkFrequency, "" + maxLogSize, "" + maxOpenLogs, "" + recordStatus, "" + softCommit);
  }

  /** The TxManager kept as text by format, or null for none. */
  static TxManager parse(String text) {
    if (text == null)
      return null;
    String[] v = text.split("\n", -1);
    TxManager t = new TxManager();
    t.aLogDir = v[0].isEmpty() ? null : v[0];
    t.bLogDir = v[1].isEmpty() ? null : v[1];
    t.checkFrequency = Integer.parseInt(v[2]);
    t.maxLogSize = Integer.parseInt(v[3]);
    t.maxOpenLogs = Integer.parseInt(v[4]);
    t.recordStatus = Boolean.parseBoolean(v[5]);
    t.softCommit = Boolean.parseBoolean(v[6]);
    return t;
  }
}
