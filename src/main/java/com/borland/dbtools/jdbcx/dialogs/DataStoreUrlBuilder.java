package com.borland.dbtools.jdbcx.dialogs;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * Use UrlBuilder to get user input for JDBC url to a local or remote store.
 * This class calls DataSourceUrlDialog.
 */
public class DataStoreUrlBuilder implements UrlBuilder {
  String url = "";
  boolean ok;
  Frame ownerFrame;
  Dialog ownerDialog;

  public boolean isAvailable() {
    return true;
  }

  /**
   * The dialog starts from the current url. The dialog owner wins over the frame owner; with
   * neither set, ok becomes false.
   */
  public void show() {
    DataSourceUrlDialog chooser;
    if (ownerDialog != null)
      chooser = new DataSourceUrlDialog(ownerDialog, url == null ? "" : url);
    else if (ownerFrame != null)
      chooser = new DataSourceUrlDialog(ownerFrame, url == null ? "" : url);
    else {
      ok = false;
      return;
    }
    chooser.setLocationRelativeTo(chooser.getOwner());
    chooser.show();
    ok = chooser.isOk();
    if (ok)
      url = chooser.getUrl();
  }

  public boolean isOK() {
    return ok;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setFrame(Frame frame) {
    ownerFrame = frame;
  }

  public void setDialog(Dialog dialog) {
    ownerDialog = dialog;
  }
}
