/*
 * Adds a user with a name, password and rights, or changes the rights of a named user, depending
 * on editExisting. The six rights boxes map one to one onto RIGHT_BITS. setUser and getRights
 * convert between a bit mask and the boxes. OK runs onOk, which fetches the administrator password
 * for the store's file and calls addUser or changeRights; only success sets saved and closes the
 * dialog. Call setUser after construction, because the boxes are created in initComponents.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;
import com.borland.datastore.DataStoreConnection;
import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbtools.common.ButtonStrip;
import com.borland.dbtools.common.DefaultDialog;
import com.borland.dbtools.common.Help;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Adds a user with a password and rights, or changes the rights of an existing user. The changes
 * are made with the administrator's password held in the credential store for this file.
 */
public class AddEditUserDialog extends DefaultDialog implements ActionListener {
  /**
   * The RIGHTS bit of each rights box, in the order of rightsBoxes.
   */
  static final int[] RIGHT_BITS = {1, 2, 8, 0x10, 0x20, 0x40};
  /**
   * Resource keys of the box labels, by box index; the key one above each holds that box's
   * mnemonic letter.
   */
  private static final int[] RIGHT_TEXTS = {296, 298, 306, 300, 302, 304};

  private DataStore dataStore;
  /**
   * When true, the layout has no password fields, the name field is disabled, and onOk calls
   * changeRights instead of addUser.
   */
  private boolean editExisting;
  private boolean saved;
  /**
   * The mask given to setUser, or 0 if it was never called; onOk compares its startup bit with the
   * new rights.
   */
  private int oldRights;
  JLabel userLabel;
  JTextField userField;
  JLabel passwordLabel;
  JPasswordField passwordField;
  JLabel confirmPasswordLabel;
  JPasswordField confirmPasswordField;
  JPanel rightsPanel;
  JCheckBox[] rightsBoxes;
  ButtonStrip buttonStrip;
  JButton okButton;
  JButton cancelButton;
  JButton helpButton;
  JPanel contentPanel = new JPanel();

  /**
   * Preloads the user to edit; the name stays as given.
   */
  public void setUser(String name, int rightsMask) {
    userField.setText(name);
    oldRights = rightsMask;
    // A box is checked when its bit is set; a mask of 0x0A, for example, checks the second box
    // (bit 2) and the third (bit 8).
    for (int i = 0; i < RIGHT_BITS.length; i++) {
      rightsBoxes[i].setSelected((rightsMask & RIGHT_BITS[i]) != 0);
    }
  }

  /**
   * True once the user was added or changed.
   */
  public boolean isSaved() {
    return saved;
  }

  /**
   * Builds the mask back from the boxes, the reverse of setUser; bits outside RIGHT_BITS, such as
   * 4, never appear in the result even if oldRights had them.
   */
  int getRights() {
    int rights = 0;
    for (int i = 0; i < RIGHT_BITS.length; i++) {
      if (rightsBoxes[i].isSelected()) {
        rights |= RIGHT_BITS[i];
      }
    }
    return rights;
  }

  /**
   * OK saves and closes, Cancel closes, Help shows the topic for adding or editing.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == okButton) {
      onOk();
    }
    else if (e.getSource() == cancelButton) {
      dispose();
    }
    else {
      // Every other source is treated as Help: topic 28 when editing, 27 when adding.
      Help.invoke(this, editExisting ? 28 : 27);
    }
  }

  void onOk() {
    String user = userField.getText();
    int rights = getRights();
    DataStoreConnection store = dataStore;
    try {
      // The stored password is keyed by the canonical path of the store's file; an IOException
      // from resolving that path goes to the catch below.
      String adminPassword = DataStoreExplorerController.credentialStore.getPassword(
          new File(store.getFileName()).getCanonicalPath());
      if (!editExisting) {
        if (!AdminPasswordDialog.validateUser(this, user, passwordField, confirmPasswordField)) {
          // A failed check has already shown its message; returning leaves the dialog open with
          // the input kept.
          return;
        }
        store.addUser(adminPassword, user, new String(passwordField.getPassword()), rights);
      }
      else {
        // Stays null unless the startup right is newly granted, as with old rights 0x02 and new
        // 0x03.
        String userPassword = null;
        // Startup rights given to a user who had none take that user's own password.
        if ((rights & 1) != 0 && (oldRights & 1) == 0) {
          StartupPasswordDialog dialog = new StartupPasswordDialog(this);
          dialog.setLocationRelativeTo(this);
          dialog.show();
          userPassword = dialog.getPassword();
          // A null password from the prompt abandons the change: nothing is written and this
          // dialog stays open.
          if (userPassword == null) {
            return;
          }
        }
        store.changeRights(adminPassword, user, userPassword, rights);
      }
    }
    catch (Exception ex) {
      // Any exception from the lookup or the store is reported here and the dialog stays open, so
      // the user can retry.
      DBExceptionHandler.handleException(null, this, ex);
      return;
    }
    saved = true;
    dispose();
  }

  void initComponents() throws Exception {
    contentPanel.setLayout(new GridBagLayout());
    rightsPanel.setLayout(new GridBagLayout());
    rightsPanel.setBorder(new TitledBorder(Res.bundle.getString(323)));
    userLabel.setText(Res.bundle.getString(324));
    userLabel.setDisplayedMnemonic(Res.bundle.getString(325).charAt(0));
    userLabel.setLabelFor(userField);
    userField.setColumns(20);
    // The name picks the user that changeRights acts on, so it cannot be changed while editing.
    userField.setEnabled(!editExisting);
    passwordLabel.setText(Res.bundle.getString(287));
    passwordLabel.setDisplayedMnemonic(Res.bundle.getString(288).charAt(0));
    passwordLabel.setLabelFor(passwordField);
    confirmPasswordLabel.setText(Res.bundle.getString(289));
    confirmPasswordLabel.setDisplayedMnemonic(Res.bundle.getString(290).charAt(0));
    confirmPasswordLabel.setLabelFor(confirmPasswordField);
    okButton.setText(Res.bundle.getString(1));
    okButton.addActionListener(this);
    cancelButton.setText(Res.bundle.getString(2));
    cancelButton.addActionListener(this);
    helpButton.setText(Res.bundle.getString(3));
    helpButton.addActionListener(this);

    // Rights in two columns of three boxes.
    for (int i = 0; i < rightsBoxes.length; i++) {
      rightsBoxes[i] = new JCheckBox(Res.bundle.getString(RIGHT_TEXTS[i]));
      rightsBoxes[i].setMnemonic(Res.bundle.getString(RIGHT_TEXTS[i] + 1).charAt(0));
      // Box i goes to column i / 3, row i % 3, so box 4 lands in column 1, row 1.
      rightsPanel.add(rightsBoxes[i], new GridBagConstraints(i / 3, i % 3, 1, 1, 1.0, 0.0
          ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 0, 0));
    }

    getContentPane().add(contentPanel);
    // One column: each label above its field, the rights, then the buttons. An existing user's
    // password is not changed here, so editing shows no password fields.
    Component[] rows = editExisting
        ? new Component[] {userLabel, userField, rightsPanel, buttonStrip}
        : new Component[] {userLabel, userField, passwordLabel, passwordField,
            confirmPasswordLabel, confirmPasswordField, rightsPanel, buttonStrip};
    for (int i = 0; i < rows.length; i++) {
      // Labels and the first row get 8 pixels above and fields 1, keeping each label close to its
      // field; only the last row, the buttons, gets 4 below.
      contentPanel.add(rows[i], new GridBagConstraints(0, i, 1, 1, 1.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
          ,new Insets(rows[i] instanceof JLabel || i == 0 ? 8 : 1, 8, i == rows.length - 1 ? 4 : 0, 8), 0, 0));
    }
    buttonStrip.add(okButton, null);
    buttonStrip.add(cancelButton, null);
    buttonStrip.add(helpButton, null);
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    setHelpButton(helpButton);
  }

  public AddEditUserDialog(AdminUsersDialog owner, boolean editExisting, DataStore dataStore) {
    super(owner, Res.bundle.getString(editExisting ? 321 : 322), true);
    this.editExisting = editExisting;
    this.dataStore = dataStore;
    // Every component except the rights boxes is created before initComponents, which configures
    // and places them.
    userLabel = new JLabel();
    userField = new JTextField();
    passwordLabel = new JLabel();
    passwordField = new JPasswordField();
    confirmPasswordLabel = new JLabel();
    confirmPasswordField = new JPasswordField();
    rightsPanel = new JPanel();
    rightsBoxes = new JCheckBox[RIGHT_BITS.length];
    buttonStrip = new ButtonStrip();
    okButton = new JButton();
    cancelButton = new JButton();
    helpButton = new JButton();
    try {
      initComponents();
      pack();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
