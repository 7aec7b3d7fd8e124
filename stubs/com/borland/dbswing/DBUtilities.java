// Stand-in for the maker's Swing helpers (com.borland.dbswing), written from its callers: text
// wrapped for message dialogs, and the frame or dialog that holds a component.
package com.borland.dbswing;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import javax.swing.SwingUtilities;

public class DBUtilities {
  private static final int WIDTH = 60;

  /** The text with line breaks put between words so that no line runs past 60 characters. */
  public static String getWrappedText(String text) {
    StringBuilder b = new StringBuilder();
    for (String line : text.split("\n", -1)) {
      int length = 0;
      if (b.length() > 0)
        b.append('\n');
      for (String word : line.split(" ")) {
        if (length > 0 && length + 1 + word.length() > WIDTH) {
          b.append('\n');
          length = 0;
        } else if (length > 0) {
          b.append(' ');
          length++;
        }
        b.append(word);
        length += word.length();
      }
    }
    return b.toString();
  }

  /** The frame the component is in (or is), or null when its window is not a frame. */
  public static Frame getFrame(Component c) {
    Window w = window(c);
    return w instanceof Frame ? (Frame)w : null;
  }

  /** The dialog the component is in (or is), or null when its window is not a dialog. */
  public static Dialog getDialog(Component c) {
    Window w = window(c);
    return w instanceof Dialog ? (Dialog)w : null;
  }

  private static Window window(Component c) {
    return c == null || c instanceof Window ? (Window)c : SwingUtilities.getWindowAncestor(c);
  }
}
