// Stand-in for the maker's login prompt (com.borland.dbswing), written from its callers: a modal
// dialog asking for a user name and a password. OK closes it only when the required fields are
// filled; isOKPressed tells whether it was closed with OK.
package com.borland.dbswing;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class DBPasswordDialog extends JDialog {
  private final JTextField userField = new JTextField(20);
  private final JPasswordField passwordField = new JPasswordField(20);
  private boolean userNameRequired = true, passwordRequired = true, okPressed;

  public DBPasswordDialog(Component owner, String title) {
    super(owner == null || owner instanceof Window ? (Window)owner
        : SwingUtilities.getWindowAncestor(owner), title, ModalityType.APPLICATION_MODAL);
    JPanel p = new JPanel(new GridBagLayout());
    JButton ok = new JButton("OK"), cancel = new JButton("Cancel");
    JPanel buttons = new JPanel();
    buttons.add(ok);
    buttons.add(cancel);
    Insets in = new Insets(4, 8, 4, 8);
    p.add(new JLabel("User name:"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, in, 0, 0));
    p.add(userField, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, in, 0, 0));
    p.add(new JLabel("Password:"), new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, in, 0, 0));
    p.add(passwordField, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, in, 0, 0));
    p.add(buttons, new GridBagConstraints(0, 2, 2, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, in, 0, 0));
    ok.addActionListener(e -> {
      if ((userNameRequired && getUserName().length() == 0) || (passwordRequired && getPassword().length() == 0)) {
        Toolkit.getDefaultToolkit().beep();
        return;
      }
      okPressed = true;
      dispose();
    });
    cancel.addActionListener(e -> dispose());
    getRootPane().setDefaultButton(ok);
    setContentPane(p);
    pack();
  }

  public void setUserName(String name) { userField.setText(name); }
  public String getUserName() { return userField.getText(); }
  public String getPassword() { return new String(passwordField.getPassword()); }
  public void setUserNameRequired(boolean required) { userNameRequired = required; }
  public void setPasswordRequired(boolean required) { passwordRequired = required; }
  public boolean isOKPressed() { return okPressed; }
}
