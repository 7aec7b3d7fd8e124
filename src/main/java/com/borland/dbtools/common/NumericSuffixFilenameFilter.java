/*
 * Filters directory listings by the shape of the name alone and never reads dir. The digit check
 * starts at prefixLength, so prefixLength must equal prefix.length() for the match to line up.
 */
package com.borland.dbtools.common;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts file names made of the prefix followed by exactly ten digits.
 */
class NumericSuffixFilenameFilter
  implements FilenameFilter
{
  private final String prefix;
  private final int prefixLength;
  
  public boolean accept(File dir, String name)
  {
    boolean accepted = false;
    // With prefix "log" and length 3, "log0000000042" (13 characters) passes, while "log42" fails
    // the length test and "log00000000x2" fails the digit loop.
    if ((name.startsWith(this.prefix)) && (name.length() == this.prefixLength + 10))
    {
      accepted = true;
      for (int i = this.prefixLength; i < this.prefixLength + 10; i++)
      {
        char c = name.charAt(i);
        if ((c < '0') || (c > '9')) {
          return false;
        }
      }
    }
    return accepted;
  }
  
  NumericSuffixFilenameFilter(String prefix, int prefixLength)
  {
    this.prefix = prefix;
    this.prefixLength = prefixLength;
  }
}
