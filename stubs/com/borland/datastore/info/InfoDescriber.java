// Stand-in for the maker's InfoDescriber (com.borland.datastore.info): describes the keys of one
// product (its terms, whether several keys may be held). No product is described here (see
// InfoDescriberRegistry).
package com.borland.datastore.info;

public abstract class InfoDescriber {
  public abstract boolean getAllowsMultipleKeys();

  public abstract String getDescription();

  public abstract String getDescription(Key key);

  public abstract String getTerms(Key key);
}
