/*
 * A non-modal dialog that shows read-only text in a scrolling area with one close button below it.
 * The constructor creates the parts, and initComponents wires them and lays them out.
 */
package com.borland.dbtools.dsx;

import com.borland.dbtools.common.ButtonStrip;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * TextViewerDialog shows read-only text with a close button.
 **/
class TextViewerDialog extends JDialog {
  Frame parentFrame;
  JButton closeButton;
  JTextArea textArea;
  JScrollPane scrollPane;
  ButtonStrip buttonStrip;

  /**
   * Disposes the dialog, unlike the window-close path in processWindowEvent, which only hides it.
   */
  void onCloseClicked(ActionEvent e) {
    dispose();
  }

  /**
   * Calculate the preferred size for this component.
   */
  public Dimension getPreferredSize() {
    // A fixed 400 by 160 preferred size, whatever the text length; the scroll pane handles longer
    // text.
    return new Dimension(400, 160);
  }

  BorderLayout dialogLayout = new BorderLayout();

  /**
   * Handle window events
   */
  protected void processWindowEvent(WindowEvent e) {
    int id = e.getID();
    // Closing the window hides the dialog so it and its text can be shown again. super still runs
    // the default handling.
    if (id == e.WINDOW_CLOSING)
      setVisible(false);
    super.processWindowEvent(e);
  }

  void initComponents() throws Exception {
    closeButton.setText(Res.bundle.getString(181));
    closeButton.addActionListener(new TextViewerDialogCloseListener(this));
    closeButton.setMnemonic(Res.bundle.getString(182).charAt(0));
    getContentPane().setLayout(dialogLayout);
    textArea.setEditable(false);
    getContentPane().add(scrollPane, BorderLayout.CENTER);
    getContentPane().add(buttonStrip, BorderLayout.SOUTH);
    buttonStrip.add(closeButton);
    scrollPane.getViewport().add(textArea);
  }

  public TextViewerDialog(Frame parent, String title) {
    super(parent, title, false);
    buttonStrip = new ButtonStrip();
    scrollPane = new JScrollPane();
    textArea = new JTextArea();
    closeButton = new JButton();
    parentFrame = parent;
    // Needed so processWindowEvent receives window events even when no WindowListener is
    // registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      initComponents();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
