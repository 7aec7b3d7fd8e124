package com.borland.dbtools.jdbcx.dialogs;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JFileChooser;

public class InterbaseDialog implements UrlBuilder {
  String url;
  boolean accepted;
  Frame ownerFrame;
  Dialog ownerDialog;

  public boolean isAvailable() {
    return true;
  }

  public void show() {
    accepted = false;
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    InterbaseFileFilter iff = new InterbaseFileFilter();
    fileChooser.addChoosableFileFilter(iff);
    fileChooser.setFileFilter(iff);
    // If neither owner is set, no chooser is shown and the result stays Cancel.
    int result = JFileChooser.CANCEL_OPTION;

    if (ownerDialog != null) {
      result = fileChooser.showOpenDialog(ownerDialog);
    } else if (ownerFrame != null) {
      result = fileChooser.showOpenDialog(ownerFrame);
    }

    if (result == JFileChooser.APPROVE_OPTION) {
      String filename = fileChooser.getSelectedFile().toString();

      if (filename != null && filename.length() > 0) {
        url = "jdbc:interbase://localhost/" + filename;
        accepted = true;
      }
    }
  }

  public boolean isOK() {
    return accepted;
  }

  public String getUrl() {
    // Returns the URL passed to setUrl when no file has been accepted.
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setFrame(Frame frame) {
    ownerFrame = frame;
  }

  public void setDialog(Dialog dlg) {
    ownerDialog = dlg;
  }

  public InterbaseDialog() {
    ownerFrame = null;
    ownerDialog = null;
    accepted = false;
    url = "";
  }
}
