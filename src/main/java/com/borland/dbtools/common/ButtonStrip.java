package com.borland.dbtools.common;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * A right-aligned row of buttons. Constraints given to add are ignored.
 */
public class ButtonStrip
  extends JPanel
{
  public ButtonStrip()
  {
    super(new FlowLayout(FlowLayout.RIGHT, 4, 4));
  }
}
