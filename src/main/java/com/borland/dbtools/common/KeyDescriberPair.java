/*
 * Pairs a key with the describer for its product and orders pairs by the describer's general
 * description, then by the key's own description, then by the key value.
 */
package com.borland.dbtools.common;

import com.borland.datastore.info.InfoDescriber;
import com.borland.datastore.info.Key;

class KeyDescriberPair
  implements Comparable
{
  public InfoDescriber describer;
  public Key key;
  
  /**
   * Throws ClassCastException if other is not a KeyDescriberPair.
   */
  public int compareTo(Object other)
  {
    KeyDescriberPair otherPair = (KeyDescriberPair)other;
    int i = this.describer.getDescription().compareTo(otherPair.describer.getDescription());
    if (i != 0) {
      return i;
    }
    i = this.describer.getDescription(this.key).compareTo(otherPair.describer.getDescription(otherPair.key));
    if (i != 0) {
      return i;
    }
    return this.key.getKey().compareTo(otherPair.key.getKey());
  }
  
  public KeyDescriberPair(Key key, InfoDescriber describer)
  {
    this.key = key;
    this.describer = describer;
  }
}
