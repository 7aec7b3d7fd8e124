/*
 * Edits the connection settings of one DatabaseInfo in a form of labelled fields. setDatabaseInfo
 * fills the fields and keeps the object, and saveChanges writes the edited text back into that
 * same object, so setDatabaseInfo must be called first. The two buttons reach
 * propertiesButtonPressed and chooseButtonPressed through small listener classes. Both only change
 * the fields, so nothing reaches the DatabaseInfo until saveChanges.
 */
package com.borland.dbtools.common;

import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The fields of a JDBC connection: URL, driver, user name, password and extended properties. An
 * existing connection can be chosen from the registered databases. saveChanges writes the fields
 * back into the DatabaseInfo.
 */
public class ConnectionPanel extends JPanel {
  /**
   * Null until setDatabaseInfo is called; saveChanges dereferences it.
   */
  DatabaseInfo databaseInfo;
  Dialog dialog;
  JLabel urlLabel = new JLabel();
  JTextField urlField = new JTextField(30);
  JLabel driverLabel = new JLabel();
  JTextField driverField = new JTextField();
  JLabel userNameLabel = new JLabel();
  JTextField userNameField = new JTextField();
  JLabel passwordLabel = new JLabel();
  JPasswordField passwordField = new JPasswordField();
  JLabel propertiesLabel = new JLabel();
  JTextField propertiesField = new JTextField();
  JButton propertiesButton = new JButton();
  JButton chooseButton = new JButton();

  public ConnectionPanel() {
    try {
      // A failure here is only printed, so the panel can come up with only part of its controls.
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    setLayout(new GridBagLayout());
    urlLabel.setText(Res.bundle.getString(60));
    driverLabel.setText(Res.bundle.getString(61));
    userNameLabel.setText(Res.bundle.getString(47));
    // The mnemonic is the first character of a separate resource string; the URL and driver labels
    // get no mnemonic and no setLabelFor.
    userNameLabel.setDisplayedMnemonic(Res.bundle.getString(48).charAt(0));
    userNameLabel.setLabelFor(userNameField);
    passwordLabel.setText(Res.bundle.getString(49));
    passwordLabel.setDisplayedMnemonic(Res.bundle.getString(50).charAt(0));
    passwordLabel.setLabelFor(passwordField);
    propertiesLabel.setText(Res.bundle.getString(51));
    propertiesLabel.setDisplayedMnemonic(Res.bundle.getString(52).charAt(0));
    propertiesLabel.setLabelFor(propertiesField);
    propertiesButton.setText(Res.bundle.getString(53));
    propertiesButton.setMargin(new Insets(0, 4, 0, 4));
    propertiesButton.addActionListener(new ConnectionPanelPropertiesListener(this));
    chooseButton.setText(Res.bundle.getString(54));
    chooseButton.setMnemonic(Res.bundle.getString(55).charAt(0));
    chooseButton.addActionListener(new ConnectionPanelChooseListener(this));

    JLabel[] labels = {urlLabel, driverLabel, userNameLabel, passwordLabel, propertiesLabel};
    JTextField[] fields = {urlField, driverField, userNameField, passwordField, propertiesField};
    // Row i holds label i in column 0 and field i from column 1. Every field except the properties
    // field (i == 4) spans two columns, which leaves column 2 of row 4 for propertiesButton.
    for (int i = 0; i < labels.length; i++) {
      add(labels[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, new Insets(2, 0, 2, 8), 0, 0));
      add(fields[i], new GridBagConstraints(1, i, i == 4 ? 1 : 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
    }
    add(propertiesButton, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(2, 4, 2, 0), 0, 0));
    // The choose button gets its own row 5 across all three columns, aligned right.
    add(chooseButton, new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0, 0));
  }

  public void setDatabaseInfo(DatabaseInfo info) {
    databaseInfo = info;
    urlField.setText(info.getURL());
    driverField.setText(info.getDriver());
    userNameField.setText(info.getUserName());
    passwordField.setText(info.getPassword());
    propertiesField.setText(info.getStringifiedExtendedProperties());
  }

  /**
   * The dialog that owns this panel, the owner of the dialogs it opens.
   */
  public void setDialog(Dialog dialog) {
    this.dialog = dialog;
  }

  public void saveChanges() {
    // The URL and driver are trimmed; the user name and the properties text are stored as typed.
    databaseInfo.setURL(urlField.getText().trim());
    databaseInfo.setDriver(driverField.getText().trim());
    databaseInfo.setUserName(userNameField.getText());
    // getPassword returns a char array, which is turned into a String for DatabaseInfo.
    databaseInfo.setPassword(new String(passwordField.getPassword()));
    databaseInfo.setExtendedProperties(propertiesField.getText());
    // Reads back the properties set on the line above, so it must stay after
    // setExtendedProperties; use is switched on only when at least one property is there.
    databaseInfo.setUseExtendedProperties(databaseInfo.getExtendedProperties().size() > 0);
  }

  /**
   * "...": edits the extended properties one "key=value" a line.
   */
  void propertiesButtonPressed(ActionEvent e) {
    // Commas and the blanks around them become line breaks, so "a=1 , b=2" shows as the two lines
    // "a=1" and "b=2".
    JTextArea area = new JTextArea(propertiesField.getText().replaceAll("\\s*,\\s*", "\n"), 8, 30);
    // A help topic of -1 gives no Help button; on Cancel the field keeps its old text.
    if (DefaultDialog.showModalDialog(this, Res.bundle.getString(51), new JScrollPane(area), -1)) {
      // Joins the lines back into one, dropping the blanks around each break, so "a=1\n\n b=2"
      // becomes "a=1, b=2" and empty lines vanish.
      propertiesField.setText(area.getText().trim().replaceAll("\\s*\n\\s*", ", "));
    }
  }

  /**
   * "Choose Existing Connection...": takes the URL, driver, user and properties of a registered
   * database.
   */
  void chooseButtonPressed(ActionEvent e) {
    BrowseUrlDialog browse = new BrowseUrlDialog(dialog);
    browse.setLocationRelativeTo(this);
    browse.show();
    // Read once show returns; null leaves every field as it was.
    DatabaseInfo chosen = browse.getSelectedDatabaseInfo();
    if (chosen != null) {
      urlField.setText(chosen.getURL());
      driverField.setText(chosen.getDriver());
      userNameField.setText(chosen.getUserName());
      // The password field is not copied and keeps what was typed.
      propertiesField.setText(chosen.getStringifiedExtendedProperties());
    }
  }
}
