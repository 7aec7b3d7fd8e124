// Stand-in for the maker's InfoDescriberRegistry (com.borland.datastore.info): no product is
// registered, so every product id is unknown and no key is described or accepted.
package com.borland.datastore.info;

public class InfoDescriberRegistry {
  public static InfoDescriber getInfoDescriber(int productId) {
    return null;
  }
}
