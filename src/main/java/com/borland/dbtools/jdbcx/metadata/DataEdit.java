package com.borland.dbtools.jdbcx.metadata;

/**
 * An object edited in place: beginEdit keeps the old values, commitEdit keeps the new ones and
 * rollbackEdit puts the old ones back.
 */
public interface DataEdit {
  void beginEdit();

  void commitEdit();

  void rollbackEdit();

  boolean isDirty();
}
