package com.borland.dbtools.dsx;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * The browse button inside a grid cell: the "..." image, no focus.
 */
class FlatToolButton extends JButton {
  FlatToolButton(String text) {
    super(text, new ImageIcon(FlatToolButton.class.getResource("image/dotdotdot.gif")));
    setFocusable(false);
  }
}
