// Stand-in for the maker's SortDescriptor (com.borland.dx.dataset): the key columns of a sort
// (or of a store index, when it has a name), each ascending or descending, with option bits
// (0x10 unique; the others are kept for the store).
package com.borland.dx.dataset;

public class SortDescriptor {
  private final String indexName, localeName;
  private final String[] keys;
  private final boolean[] descending;
  private final int options;

  public SortDescriptor(String indexName, String[] keys, boolean[] descending, String localeName,
      int options) {
    this.indexName = indexName;
    this.keys = keys == null ? new String[0] : keys;
    this.descending = descending == null ? new boolean[this.keys.length] : descending;
    this.localeName = localeName;
    this.options = options;
  }

  public SortDescriptor(String indexName, String[] keys, boolean[] descending,
      boolean caseInsensitive, boolean unique, String localeName) {
    this(indexName, keys, descending, localeName, (caseInsensitive ? 1 : 0) | (unique ? 0x10 : 0));
  }

  public String getIndexName() { return indexName; }
  public String[] getKeys() { return keys; }
  public boolean isDescending(int i) { return i < descending.length && descending[i]; }
  public String getLocaleName() { return localeName; }
  public int getOptions() { return options; }
}
