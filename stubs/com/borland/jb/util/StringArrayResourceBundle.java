// Stand-in for the maker's string-table bundle (com.borland.jb.util), written from its callers:
// a ResourceBundle over the strings array that each ResTable fills, read by index.
package com.borland.jb.util;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;

public class StringArrayResourceBundle extends ResourceBundle {
  protected String[] strings;

  public String getString(int index) {
    return strings[index];
  }

  public String format(int index, Object arg) {
    return MessageFormat.format(strings[index], arg);
  }

  public String format(int index, Object arg1, Object arg2) {
    return MessageFormat.format(strings[index], arg1, arg2);
  }

  protected Object handleGetObject(String key) {
    try {
      int index = Integer.parseInt(key);
      return index >= 0 && index < strings.length ? strings[index] : null;
    }
    catch (NumberFormatException e) {
      return null;
    }
  }

  public Enumeration<String> getKeys() {
    java.util.Vector<String> keys = new java.util.Vector<String>();
    for (int i = 0; i < strings.length; i++)
      keys.add(Integer.toString(i));
    return keys.elements();
  }
}
