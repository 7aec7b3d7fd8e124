/*
 * Adds the first user of a store, giving it every right. OK runs validateUser and then addUser on
 * the store given through setDataStore. Only a successful add sets confirmed, which isOK reports,
 * and closes the dialog. Each button reaches its handler through its own listener class.
 * AddEditUserDialog also calls validateUser when it adds a user.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;
import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbtools.common.ButtonStrip;
import com.borland.dbtools.common.DefaultDialog;
import com.borland.dbtools.common.Help;
import com.borland.dbtools.common.MessageLabel;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Creates the first user of a store that has none: the administrator, with every right. From then
 * on the store asks for a user and password when it is opened.
 */
public class AdminPasswordDialog extends DefaultDialog {
  /**
   * Must be set through setDataStore before OK is pressed; onOk uses it without a check.
   */
  private DataStore dataStore;
  /**
   * Set only after addUser succeeded; Cancel and failures leave it false.
   */
  boolean confirmed;
  MessageLabel messageLabel;
  JLabel userLabel;
  JTextField userField;
  JLabel passwordLabel;
  JPasswordField passwordField;
  JLabel confirmPasswordLabel;
  JPasswordField confirmPasswordField;
  ButtonStrip buttonStrip;
  JButton okButton;
  JButton cancelButton;
  JButton helpButton;
  JPanel contentPanel = new JPanel();

  /**
   * A user needs a name (293) and a password, checked as ChangePasswordDialog checks it. A failed
   * check is shown and false returned.
   */
  static boolean validateUser(Component parent, String user, JPasswordField password,
                              JPasswordField confirm) {
    // Only an empty name is refused; a name made of spaces passes this check.
    if (user.length() == 0) {
      JOptionPane.showMessageDialog(parent, Res.bundle.getString(293),
          Res.bundle.getString(274), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    // The password check runs only once a name is present.
    return ChangePasswordDialog.validatePasswords(parent, password, confirm);
  }

  void onOk(ActionEvent e) {
    if (validateUser(this, userField.getText(), passwordField, confirmPasswordField)) {
      // Null is passed where AddEditUserDialog passes the administrator password, and 0x7B is the
      // OR of all of AddEditUserDialog.RIGHT_BITS: 1 + 2 + 8 + 16 + 32 + 64 = 123.
      try {
        // The administrator gets every right: startup, administrator, write, create, drop, rename.
        dataStore.addUser(null, userField.getText(),
            new String(passwordField.getPassword()), 0x7B);
      }
      catch (Exception ex) {
        DBExceptionHandler.handleException(null, this, ex);
        // A failed add is reported and the dialog stays open for another try.
        return;
      }
      confirmed = true;
      dispose();
    }
  }

  void onCancel(ActionEvent e) {
    dispose();
  }

  void onHelp(ActionEvent e) {
    Help.invoke(this, 29);
  }

  /**
   * True once the administrator was added.
   */
  public boolean isOK() {
    return confirmed;
  }

  public void setDataStore(DataStore dataStore) {
    this.dataStore = dataStore;
  }

  void initComponents() throws Exception {
    contentPanel.setLayout(new GridBagLayout());
    messageLabel.setText(Res.bundle.getString(291));
    messageLabel.setColumns(30);
    userLabel.setText(Res.bundle.getString(285));
    userLabel.setDisplayedMnemonic(Res.bundle.getString(286).charAt(0));
    userLabel.setLabelFor(userField);
    passwordLabel.setText(Res.bundle.getString(287));
    passwordLabel.setDisplayedMnemonic(Res.bundle.getString(288).charAt(0));
    passwordLabel.setLabelFor(passwordField);
    confirmPasswordLabel.setText(Res.bundle.getString(289));
    confirmPasswordLabel.setDisplayedMnemonic(Res.bundle.getString(290).charAt(0));
    confirmPasswordLabel.setLabelFor(confirmPasswordField);
    okButton.setText(Res.bundle.getString(1));
    okButton.addActionListener(new AdminPasswordOkListener(this));
    cancelButton.setText(Res.bundle.getString(2));
    cancelButton.addActionListener(new AdminPasswordCancelListener(this));
    helpButton.setText(Res.bundle.getString(3));
    helpButton.addActionListener(new AdminPasswordHelpListener(this));

    getContentPane().add(contentPanel);
    // One column: the message, then each label above its field, then the buttons.
    Component[] rows = {messageLabel, userLabel, userField, passwordLabel, passwordField,
      confirmPasswordLabel, confirmPasswordField, buttonStrip};
    for (int i = 0; i < rows.length; i++) {
      // The first row gets 8 pixels above, labels 4 and fields 1, tying each label to the field
      // below it; the last row, the buttons, gets 4 below.
      contentPanel.add(rows[i], new GridBagConstraints(0, i, 1, 1, 1.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
          ,new Insets(i == 0 ? 8 : rows[i] instanceof JLabel ? 4 : 1, 8, i == rows.length - 1 ? 4 : 0, 8), 0, 0));
    }
    buttonStrip.add(okButton, null);
    buttonStrip.add(cancelButton, null);
    buttonStrip.add(helpButton, null);
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    setHelpButton(helpButton);
  }

  public AdminPasswordDialog(Frame frame) {
    super(frame, Res.bundle.getString(284), true);
    // The components are created before initComponents, which configures and places them.
    messageLabel = new MessageLabel();
    userLabel = new JLabel();
    userField = new JTextField();
    passwordLabel = new JLabel();
    passwordField = new JPasswordField();
    confirmPasswordLabel = new JLabel();
    confirmPasswordField = new JPasswordField();
    buttonStrip = new ButtonStrip();
    okButton = new JButton();
    cancelButton = new JButton();
    helpButton = new JButton();
    try {
      initComponents();
      pack();
    }
    catch (Exception e) {
      // A layout failure is only printed; the dialog is still constructed.
      e.printStackTrace();
    }
  }
}
