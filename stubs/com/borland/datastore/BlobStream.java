// Stand-in for the maker's BlobStream (com.borland.datastore): reads the bytes of one stream of
// a store, held in memory.
package com.borland.datastore;

import java.io.InputStream;

public class BlobStream extends InputStream {
  byte[] buf;
  int pos, count;

  BlobStream(byte[] data) {
    buf = data;
    count = data.length;
  }

  public int read() {
    return pos < count ? buf[pos++] & 0xff : -1;
  }

  public int read(byte[] b, int off, int len) {
    if (len == 0)
      return 0;
    if (pos >= count)
      return -1;
    int n = Math.min(len, count - pos);
    System.arraycopy(buf, pos, b, off, n);
    pos += n;
    return n;
  }

  public int available() {
    return count - pos;
  }
}
