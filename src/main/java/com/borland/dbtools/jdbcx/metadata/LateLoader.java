package com.borland.dbtools.jdbcx.metadata;

/**
 * A tree object whose details are loaded by a thread of their own when first needed.
 */
public interface LateLoader {
  void startLoading();

  boolean isLoaded();

  void waitUntilLoaded();
}
