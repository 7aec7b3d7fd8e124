package com.borland.dbtools.testutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Drives windows from a test thread: modal dialogs are started with later(), found with
 * window() and closed with click().
 */
public class Gui {
  /** Runs the task on the event thread without waiting; get() on the result waits for it. */
  public static <T> FutureTask<T> later(Callable<T> task) {
    FutureTask<T> future = new FutureTask<T>(task);
    SwingUtilities.invokeLater(future);
    return future;
  }

  /** Runs the task on the event thread and waits for it. */
  public static void edt(Runnable task) throws Exception {
    SwingUtilities.invokeAndWait(task);
  }

  /** Waits up to 10 s for a showing dialog or frame with this title. */
  public static Window window(String title) throws Exception {
    for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
      for (Window w : Window.getWindows()) {
        String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
        if (w.isShowing() && title.equals(t)) {
          return w;
        }
      }
    }
    throw new AssertionError("no window titled " + title);
  }

  /** The first button with this text inside the container. */
  public static AbstractButton button(Container c, String text) {
    AbstractButton b = find(c, text);
    if (b == null) {
      throw new AssertionError("no button " + text);
    }
    return b;
  }

  private static AbstractButton find(Container c, String text) {
    for (Component child : c.getComponents()) {
      if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
        return (AbstractButton) child;
      }
      AbstractButton b = child instanceof Container ? find((Container) child, text) : null;
      if (b != null) {
        return b;
      }
    }
    return null;
  }

  /**
   * Clicks the button on the event thread and waits until the click is handled, or until it
   * has opened a modal dialog.
   */
  public static void click(Container c, String text) throws Exception {
    final AbstractButton b = button(c, text);
    SwingUtilities.invokeLater(b::doClick);
    edt(() -> { });
  }
}
