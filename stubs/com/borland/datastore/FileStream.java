// Stand-in for the maker's FileStream (com.borland.datastore): a file stream of a store (text,
// image, any bytes), read and written at one position; close writes what was written into the
// store's file.
package com.borland.datastore;

import java.util.Arrays;

public class FileStream extends BlobStream {
  private final DataStoreConnection store;
  private final String name;
  private boolean written;

  FileStream(DataStoreConnection store, String name, byte[] data) {
    super(data);
    this.store = store;
    this.name = name;
  }

  public void write(byte[] b, int off, int len) {
    if (pos + len > buf.length)
      buf = Arrays.copyOf(buf, Math.max(pos + len, buf.length * 2));
    System.arraycopy(b, off, buf, pos, len);
    pos += len;
    count = Math.max(count, pos);
    written = true;
  }

  public void close() {
    store.released(this, name);
    if (written)
      store.saveFile(name, Arrays.copyOf(buf, count));
    written = false;
  }
}
