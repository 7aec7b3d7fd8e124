/*
 * Builds a two-row form with user name and password fields and shows it in a modal OK/Cancel
 * dialog. On OK it writes both typed values onto the database's connection descriptor and returns
 * true; Cancel or closing the dialog returns false and leaves the connection as it was.
 */
package com.borland.dbtools.jdbcx.metadata;

import com.borland.dx.sql.dataset.Database;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Asks for the user name and password of a connection.
 */
public class LoginPrompt {
  /**
   * Shows the prompt over the parent, filled with the connection's user name. On OK the typed
   * user name and password are set on the connection.
   * @return true on OK
   */
  public static boolean invoke(Component parent, String title, Database database,
                               Component statusDialogOwner) {
    // The field is prefilled with the connection's current user name, so often only the password
    // has to be typed; 20 is the preferred width in columns.
    JTextField userField = new JTextField(database.getConnection().getUserName(), 20);
    JPasswordField passwordField = new JPasswordField(20);
    JLabel userLabel = new JLabel(Res.bundle.getString(5));
    JLabel passwordLabel = new JLabel(Res.bundle.getString(6));
    // Linking each label to its field lets assistive tools announce the label with the field.
    userLabel.setLabelFor(userField);
    passwordLabel.setLabelFor(passwordField);
    JPanel panel = new JPanel(new GridBagLayout());
    // The grid has two columns. Labels sit in column 0 with no weight and an 8 pixel right gap;
    // fields sit in column 1 with weightx 1.0 and horizontal fill, so they take any extra width. A
    // 4 pixel bottom inset on row 0 separates it from the password row.
    panel.add(userLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 0, 4, 8), 0, 0));
    panel.add(userField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0));
    panel.add(passwordLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(0, 0, 0, 8), 0, 0));
    panel.add(passwordField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    int rv = JOptionPane.showConfirmDialog(parent, panel, title, JOptionPane.OK_CANCEL_OPTION,
                                           JOptionPane.PLAIN_MESSAGE);
    // Closing the dialog gives CLOSED_OPTION, which is treated the same as Cancel.
    if (rv != JOptionPane.OK_OPTION)
      return false;
    database.getConnection().setUserName(userField.getText());
    // getPassword returns a char array, which is passed on here as a String.
    database.getConnection().setPassword(new String(passwordField.getPassword()));
    return true;
  }
}
