/*
 * PrintStream whose println(String) appends each line to a text area, scrolls to the end and
 * repaints at once. Other print methods are not overridden and write to the ByteArrayOutputStream
 * passed to super.
 */
package com.borland.dbtools.dsx;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JTextArea;

public class VerifierStreamHandler extends PrintStream
{
  Component parentComponent = null;
  boolean firstLine = true;
  JTextArea outputArea;
  int logSize;
  Component repaintTarget;

  public void println(String x)
  {
    // A null argument is shown as the text "null".
    outputArea.append(x + "\n");
    Dimension d = outputArea.getPreferredSize();
    Rectangle r = outputArea.getVisibleRect();
    // The target rectangle starts at the area's full preferred height, below the last line, so
    // scrolling to it brings the end of the text into view.
    r.setRect(0, d.getHeight(), d.getWidth(), d.getHeight()+200);
    outputArea.scrollRectToVisible(r);
    // Only on the first line is repaintTarget painted, when given, and the text area's parent
    // captured for repainting on every later line.
    if (firstLine)
    {
      if (repaintTarget != null)
        repaintTarget.paintAll(repaintTarget.getGraphics());
      parentComponent = outputArea.getParent();
      firstLine = false;
    }
    if (parentComponent != null)
    {
      try
      {
        // paintAll paints right away instead of queuing a repaint; any exception it raises is
        // ignored.
        parentComponent.paintAll(parentComponent.getGraphics());
      }
      catch (Exception e)
      {
      }
    }
  }

  public VerifierStreamHandler(JTextArea outputArea, Component repaintTarget, int logSize)
  {
    super(new ByteArrayOutputStream());
    this.outputArea = outputArea;
    this.logSize = logSize;
    this.repaintTarget = repaintTarget;
  }
}
