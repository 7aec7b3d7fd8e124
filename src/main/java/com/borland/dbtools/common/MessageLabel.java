/*
 * A read-only, unfocusable text area that looks like a label and wraps text by word when line wrap
 * is on. updateUI copies the label font, background and foreground from the UIManager. It runs
 * again on each look-and-feel change, so the label keeps following the current theme.
 */
package com.borland.dbtools.common;

import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class MessageLabel extends JTextArea {
  boolean ready;
  
  /**
   * -1 means use the label font unchanged; any other value is passed to deriveFont as a style.
   */
  private int fontStyle = -1;

  /**
   * Swing calls this on look-and-feel changes, and the constructors call it too, so appearance is
   * set in one place.
   */
  public void updateUI() {
    super.updateUI();

    Font f = UIManager.getFont("Label.font");
    if (fontStyle != -1)
      f = f.deriveFont(fontStyle);
    setFont(f);
    setEditable(false);
    setBorder(null);
    setBackground(UIManager.getColor("Label.background"));
    setForeground(UIManager.getColor("Label.foreground"));
    setRequestFocusEnabled(false);
  }


  public boolean isFocusTraversable() {
    return false;
  }

  public MessageLabel(int fontStyle) {
    this(true, fontStyle);
  }

  public MessageLabel(boolean lineWrap, int fontStyle) {
    this(lineWrap);
    // this(lineWrap) already ran updateUI while the style was still -1. The style is stored before
    // a second call so that the call applies it.
    this.fontStyle = fontStyle;
    updateUI();
  }

  public MessageLabel(boolean lineWrap) {
    ready = false;
    setLineWrap(lineWrap);
    setWrapStyleWord(lineWrap);
    updateUI();
  }

  public MessageLabel() {
    this(true);
  }


}
