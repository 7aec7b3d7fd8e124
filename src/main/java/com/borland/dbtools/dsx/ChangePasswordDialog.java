/*
 * Changes the password on an open DataStore and keeps the matching entry in
 * DataStoreExplorerController.credentialStore up to date. OK runs changePassword, which first
 * checks the new and confirm fields with the static validatePasswords, then calls
 * DataStore.changePassword with the old and new text. On success the new password is stored under
 * the store's canonical file path and user name and the dialog closes; on any failure the error is
 * shown and the dialog stays open so the input can be corrected. validatePasswords takes its
 * parent component as an argument, so it can check any pair of password fields from other code.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;
import com.borland.datastore.DataStoreConnection;
import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbtools.common.ButtonStrip;
import com.borland.dbtools.common.DefaultDialog;
import com.borland.dbtools.common.Help;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class ChangePasswordDialog extends DefaultDialog {
    /**
     * The old password field sits above the new and confirm fields and is the only one of the
     * three not checked by validatePasswords.
     */
    JLabel oldPasswordLabel;
    JPasswordField oldPasswordField;
    /**
     * Null until setDataStore is called.
     */
    private DataStore dataStore;
  BorderLayout borderLayout;
  GridBagLayout gridBagLayout;
  JPanel formPanel;
  JButton okButton;
  JButton cancelButton;
  JButton helpButton;
  ButtonStrip buttonStrip;
  JPasswordField confirmPasswordField;
  JLabel confirmPasswordLabel;
  JPasswordField newPasswordField;
  JLabel newPasswordLabel;
  JPanel contentPanel = new JPanel();

  void showHelp(ActionEvent e) {
    Help.invoke(this, 30);
  }

  void cancel(ActionEvent e) {
    dispose();
  }

  void changePassword(ActionEvent e) {
    // A failed check has already shown its message, so nothing else happens and the fields keep
    // what was typed.
    if (validatePasswords(this, newPasswordField, confirmPasswordField)) {
      try {
        // The old password is not compared here; DataStore.changePassword decides, and a rejection
        // reaches the catch below as an exception.
        dataStore.changePassword(new String(oldPasswordField.getPassword()),
        		new String(newPasswordField.getPassword()));
        // Later copies, packs and user changes use the new password.
        DataStoreConnection store = dataStore;
        // Keyed by the canonical path, the same form AdminUsersDialog uses to read the password
        // back, together with the connection's user name.
        DataStoreExplorerController.credentialStore.put(new File(store.getFileName()).getCanonicalPath(),
            store.getUserName(), new String(newPasswordField.getPassword()));
      }
      catch(Exception ex) {
        DBExceptionHandler.handleException(null, this, ex);
        // Returning skips dispose, so after an error the dialog stays up for another try.
        return;
      }
      dispose();
    }
  }

  /**
   * Returns true only when the new password is non-empty and equals the confirmation; otherwise it
   * shows one error message and returns false. The empty check comes first, so two empty fields
   * fail as empty instead of passing as equal, and "abc" with "abd" fails as a mismatch.
   */
  static boolean validatePasswords(Component parent, JPasswordField password, JPasswordField confirm) {
    String newPass = new String(password.getPassword());
    String confirmPass = new String(confirm.getPassword());
    if (newPass.length() == 0) {
      JOptionPane.showMessageDialog(parent,
          Res.bundle.getString(282),
          Res.bundle.getString(274), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    else if (!newPass.equals(confirmPass)) {
      JOptionPane.showMessageDialog(parent,
        Res.bundle.getString(283),
        Res.bundle.getString(274), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }

  void buildLayout() throws Exception {
    contentPanel.setLayout(borderLayout);
    // Linking each label to its field makes the label's mnemonic move focus to that field.
    newPasswordLabel.setLabelFor(newPasswordField);
    newPasswordLabel.setText(Res.bundle.getString(276));
    newPasswordLabel.setDisplayedMnemonic(Res.bundle.getString(277).charAt(0));
    confirmPasswordLabel.setLabelFor(confirmPasswordField);
    confirmPasswordLabel.setText(Res.bundle.getString(278));
    confirmPasswordLabel.setDisplayedMnemonic(Res.bundle.getString(279).charAt(0));
    helpButton.setText(Res.bundle.getString(3));
    helpButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        showHelp(e);
      }
    });
    cancelButton.setText(Res.bundle.getString(2));
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancel(e);
      }
    });
    okButton.setText(Res.bundle.getString(1));
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        changePassword(e);
      }
    });
    formPanel.setLayout(gridBagLayout);
    oldPasswordLabel.setLabelFor(oldPasswordField);
    oldPasswordLabel.setText(Res.bundle.getString(280 ) );
    oldPasswordLabel.setDisplayedMnemonic(Res.bundle.getString(281 ).charAt(0));
    // This grid layout is the one the GridBagConstraints below are applied to when the form,
    // filler and buttons are added.
    contentPanel.setLayout(new GridBagLayout());

    getContentPane().add(contentPanel);
    // All form parts sit in grid column 1, the old, new and confirm pairs stacked top to bottom;
    // the new password field has weightx 1, so the column widens with the dialog.
    formPanel.add(oldPasswordLabel,
             new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
     formPanel.add(oldPasswordField,
             new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));

    formPanel.add(newPasswordLabel,
                  new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 4, 0, 0, 0), 0, 0));
    formPanel.add(newPasswordField,
                  new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 1, 0, 0, 0), 0, 0));
    formPanel.add(confirmPasswordLabel,
                  new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 4, 0, 0, 0), 0, 0));
    formPanel.add(confirmPasswordField,
                  new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
                 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 1, 0, 0, 0), 0, 0));
    // The content panel stacks the form, a blank filler and the button strip, and all three share
    // extra space.
    contentPanel.add(formPanel,
                  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 8, 8, 0, 8), 0, 0));
    contentPanel.add(new JPanel(),
                  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0), 0, 0));
    contentPanel.add(buttonStrip,
                  new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                 ,GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets( 4, 8, 4, 8), 0, 0));
    buttonStrip.add(okButton,     null);
    buttonStrip.add(cancelButton,     null);
    buttonStrip.add(helpButton,     null);
    // Pressing Enter runs changePassword through the OK button.
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    setHelpButton(helpButton);
  }

  /**
   * This must be set before OK is pressed, because changePassword calls this store.
   */
  public void setDataStore(DataStore dataStore) {
  	this.dataStore = dataStore;
  }
  
  public ChangePasswordDialog(Frame frame) {
    // The modal dialog's components all exist before buildLayout, which only configures and places
    // them.
    super(frame, Res.bundle.getString(275), true);
    newPasswordLabel = new JLabel();
    newPasswordField = new JPasswordField();
    confirmPasswordLabel = new JLabel();
    confirmPasswordField = new JPasswordField();
    buttonStrip = new ButtonStrip();
    helpButton = new JButton();
    cancelButton = new JButton();
    okButton = new JButton();
    formPanel = new JPanel();
    gridBagLayout = new GridBagLayout();
    borderLayout = new BorderLayout();
    dataStore = null;
    oldPasswordField = new JPasswordField();
    oldPasswordLabel = new JLabel();
    try {
      buildLayout();
      pack();
    }
    catch(Exception e) {
      // A layout failure is only printed; the dialog is still constructed.
      e.printStackTrace();
    }
  }
}
