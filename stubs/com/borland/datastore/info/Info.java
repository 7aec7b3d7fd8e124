// Stand-in for the maker's Info (com.borland.datastore.info): named text values of a licence
// file or of one key in it.
package com.borland.datastore.info;

public interface Info {
  String getValue(String name);

  void setValue(String name, String value);
}
