package com.borland.dbtools.jdbcx.dialogs;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * A tool that helps the user build the URL of one driver. The registry names one class per
 * driver; it is made with its no-arg constructor.
 */
public interface UrlBuilder {
  boolean isAvailable();

  void show();

  boolean isOK();

  String getUrl();

  void setUrl(String url);

  void setFrame(Frame frame);

  void setDialog(Dialog dialog);
}
