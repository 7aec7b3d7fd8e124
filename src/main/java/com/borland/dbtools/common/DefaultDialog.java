package com.borland.dbtools.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Base of the tools' dialogs: Enter presses the default button, Escape the cancel button and F1
 * the help button, and the dialog does not shrink below its preferred size.
 */
public class DefaultDialog
  extends JDialog
{
  /**
   * Read by ResizableRootPane, which JDialog creates before this field is set.
   */
  private boolean minimumSizeEnforced = true;

  public DefaultDialog(Frame owner, String title, boolean modal)
  {
    super(owner, title, modal);
  }

  public DefaultDialog(Dialog owner, String title, boolean modal)
  {
    super(owner, title, modal);
  }

  static boolean isMinimumSizeEnforced(DefaultDialog dialog)
  {
    return dialog.minimumSizeEnforced;
  }

  protected JRootPane createRootPane()
  {
    return new ResizableRootPane(this);
  }

  public void setDefaultButton(JButton button)
  {
    getRootPane().setDefaultButton(button);
  }

  public void setCancelButton(JButton button)
  {
    bindKey(KeyEvent.VK_ESCAPE, "cancelButton", button);
  }

  public void setHelpButton(JButton button)
  {
    bindKey(KeyEvent.VK_F1, "helpButton", button);
  }

  private void bindKey(int keyCode, String name, JButton button)
  {
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(keyCode, 0), name);
    getRootPane().getActionMap().put(name, new ClickAction(button));
  }

  /**
   * Shows content in a modal dialog with OK and Cancel, and Help unless helpTopic is -1.
   * OK closes the dialog only when the validator (if any) agrees.
   * @return true when the dialog was closed with OK
   */
  public static boolean showModalDialog(Component parent, String title, Component content,
                                        DialogValidator validator, int helpTopic)
  {
    Window owner = parent == null || parent instanceof Window ? (Window)parent
                                                             : SwingUtilities.getWindowAncestor(parent);
    DefaultDialog dialog = owner instanceof Dialog ? new DefaultDialog((Dialog)owner, title, true)
                                                   : new DefaultDialog(owner instanceof Frame ? (Frame)owner : null, title, true);
    boolean[] okPressed = new boolean[1];
    JButton okButton = new JButton(Res.bundle.getString(5));
    JButton cancelButton = new JButton(Res.bundle.getString(6));
    DialogButtonListener listener = new DialogButtonListener(okButton, validator, okPressed, dialog);
    okButton.addActionListener(listener);
    cancelButton.addActionListener(listener);

    ButtonStrip buttonStrip = new ButtonStrip();
    buttonStrip.add(okButton);
    buttonStrip.add(cancelButton);
    if (helpTopic != -1) {
      JButton helpButton = new JButton(Res.bundle.getString(44));
      helpButton.addActionListener(new DialogHelpListener(dialog, helpTopic));
      buttonStrip.add(helpButton);
      dialog.setHelpButton(helpButton);
    }
    dialog.setDefaultButton(okButton);
    dialog.setCancelButton(cancelButton);
    dialog.getContentPane().add(content, BorderLayout.CENTER);
    dialog.getContentPane().add(buttonStrip, BorderLayout.SOUTH);
    dialog.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    dialog.pack();
    dialog.setLocationRelativeTo(parent);
    dialog.setVisible(true);
    return okPressed[0];
  }

  public static boolean showModalDialog(Component parent, String title, Component content, int helpTopic)
  {
    return showModalDialog(parent, title, content, null, helpTopic);
  }

  /**
   * Presses a button for a key, as a click would, while the button is enabled.
   */
  private static class ClickAction
    extends AbstractAction
  {
    private final JButton button;

    ClickAction(JButton button)
    {
      this.button = button;
    }

    public void actionPerformed(ActionEvent event)
    {
      if (this.button.isEnabled()) {
        this.button.doClick();
      }
    }
  }
}
