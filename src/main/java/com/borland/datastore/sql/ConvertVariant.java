package com.borland.datastore.sql;

import com.borland.dx.dataset.Variant;

/**
 * Converts values between Variant types.
 */
public class ConvertVariant {
  /**
   * Converts v in place to dataType. Callers pass a scale of -1 (the value keeps its own) and
   * the place of the expression in the query.
   */
  static void convertVariant(Variant v, int dataType, int scale, Object origin) {
    v.setAsObject(v.getAsObject(), dataType);
  }
}
