// Stand-in for the maker's Key (com.borland.datastore.info): a licence key as listed in a
// licence file (id, key text, product id) with its own values. Listing a key grants nothing.
package com.borland.datastore.info;

import java.util.HashMap;
import java.util.Map;

public class Key implements Info {
  private final String id, key;
  private final int productId;
  private final Map<String, String> values = new HashMap<>();

  Key(String id, String key, int productId) {
    this.id = id;
    this.key = key;
    this.productId = productId;
  }

  public String getKey() { return id; }
  String getKeyText() { return key; }
  public int getProductId() { return productId; }
  public String getValue(String name) { return values.get(name); }
  public void setValue(String name, String value) { values.put(name, value); }
}
