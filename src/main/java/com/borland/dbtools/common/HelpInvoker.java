package com.borland.dbtools.common;

import com.borland.primetime.help.ZipHelpTopic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.util.zip.ZipFile;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Shows a help topic's page from its book in a plain non-modal window.
 */
class HelpInvoker
{
  static void showTopicInDialog(ZipHelpTopic topic, JDialog dialog)
  {
    show(topic, dialog);
  }

  static void showTopic(ZipHelpTopic topic)
  {
    show(topic, null);
  }

  static void showTopicForComponent(ZipHelpTopic topic, Component comp)
  {
    show(topic, comp == null ? null : SwingUtilities.getWindowAncestor(comp));
  }

  /**
   * The window is owned by the given one, so it stays usable over a modal dialog. A missing
   * topic, book or page is reported to the user instead.
   */
  private static void show(ZipHelpTopic topic, Window owner)
  {
    String missing = null;
    try {
      if (topic == null) {
        missing = "";
      } else {
        File file = topic.getBook().getFile();
        String path = topic.getPath();
        int anchor = path.indexOf('#');
        ZipFile zip = new ZipFile(file);
        try {
          if (zip.getEntry(anchor < 0 ? path : path.substring(0, anchor)) == null) {
            missing = file + "!/" + path;
          }
        } finally {
          zip.close();
        }
        if (missing == null) {
          // The jar protocol reads any zip; the anchor of the URL scrolls the page to it.
          JEditorPane page = new JEditorPane();
          page.setEditable(false);
          page.setPage(new URL("jar:" + file.toURI() + "!/" + path));
          JDialog window = new JDialog(owner, Res.bundle.getString(44));
          window.getContentPane().add(new JScrollPane(page));
          window.setSize(new Dimension(640, 480));
          window.setLocationRelativeTo(owner);
          window.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
          window.setVisible(true);
        }
      }
    } catch (java.io.IOException e) {
      missing = e.getMessage();
    }
    if (missing != null) {
      JOptionPane.showMessageDialog(owner, (Res.bundle.getString(30) + "\n" + missing).trim(),
          Res.bundle.getString(25), JOptionPane.INFORMATION_MESSAGE);
    }
  }
}
