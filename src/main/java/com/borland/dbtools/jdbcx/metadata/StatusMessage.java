package com.borland.dbtools.jdbcx.metadata;

/**
 * A tree object that shows a status text instead of its name while the text is set.
 */
public interface StatusMessage {
  void setStatusMessage(String statusMessage);

  void clearStatusMessage();
}
