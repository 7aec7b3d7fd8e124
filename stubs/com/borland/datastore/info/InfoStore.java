// Stand-in for the maker's InfoStore (com.borland.datastore.info): the licence file, a
// properties file (values, and keys as key.<id>=<product id>,<key text>), read and written for
// real. It refuses every key offered: getKey never accepts one.
package com.borland.datastore.info;

import com.borland.datastore.JDataStoreInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class InfoStore implements Info {
  private File file = new File(System.getProperty("user.home"), JDataStoreInfo.licenseFileName);
  private final Properties values = new Properties();
  private final List<Key> keys = new ArrayList<>();

  public File getFile() { return file; }
  public void setFile(File file) { this.file = file; }
  public String getValue(String name) { return values.getProperty(name); }
  public void setValue(String name, String value) { values.setProperty(name, value); }

  public void clear() {
    values.clear();
    keys.clear();
  }

  /** Reads the file (FileNotFoundException when there is none). */
  public void read() throws IOException {
    Properties p = new Properties();
    try (InputStream in = new FileInputStream(file)) {
      p.load(in);
    }
    clear();
    for (String name : p.stringPropertyNames()) {
      String v = p.getProperty(name);
      int comma = v.indexOf(',');
      if (name.startsWith("key.") && comma > 0) {
        try {
          keys.add(new Key(name.substring(4), v.substring(comma + 1), Integer.parseInt(v.substring(0, comma))));
        } catch (NumberFormatException e) {
          // not a key line: kept as a plain value
          values.setProperty(name, v);
        }
      } else {
        values.setProperty(name, v);
      }
    }
  }

  public void write() throws IOException {
    Properties p = new Properties();
    p.putAll(values);
    for (Key k : keys)
      p.setProperty("key." + k.getKey(), k.getProductId() + "," + k.getKeyText());
    try (OutputStream out = new FileOutputStream(file)) {
      p.store(out, null);
    }
  }

  public Key[] getKeys() {
    return keys.toArray(new Key[0]);
  }

  /** The key of that id and text if it were valid; no key is valid here, so always null. */
  public Key getKey(String id, String key) {
    return null;
  }

  public void removeKey(String id) {
    keys.removeIf(k -> k.getKey().equals(id));
  }
}
