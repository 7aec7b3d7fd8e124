/*
 * A dialog that edits one DatabaseInfo through an EditDatabasePanel, with OK, Cancel and Help
 * buttons below it. Both constructors create the buttons and then call initialize, which builds
 * the UI and packs the dialog. OK writes the panel's edits into the DatabaseInfo and records that
 * it was pressed, so a caller can check isOK() after the dialog closes. Cancel only disposes the
 * dialog.
 */
package com.borland.dbtools.jdbcx.dialogs;

import com.borland.dbtools.common.DefaultDialog;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

public class EditDatabaseDialog extends DefaultDialog {
  /**
   * Always false after initialize, so the panel never shows its Inprise check box here.
   */
  boolean isNew;
  DatabaseInfo info;
  GridBagLayout buttonPanelLayout;
  boolean okPressed;
  JButton helpButton;
  JButton okButton;
  JButton cancelButton;
  JPanel buttonPanel = new JPanel();
  EditDatabasePanel databasePanel;

  void showHelp(ActionEvent e) {
    databasePanel.showHelp();
  }

  void onCancel(ActionEvent e) {
    // Closes the dialog without saving. okPressed stays false.
    dispose();
  }

  void onOk(ActionEvent e) {
    // Changes are saved before okPressed is set and before the dialog is disposed, so isOK() true
    // means info already holds the edits.
    databasePanel.saveChanges();
    okPressed = true;
    dispose();
  }

  void buildUi() throws Exception {
    // The panel is created here rather than in the constructor because it needs info, which
    // initialize sets first.
    databasePanel = new EditDatabasePanel(info, isNew);
    databasePanel.setDialog(this);
    buttonPanel.setLayout(buttonPanelLayout);
    cancelButton.setText(Res.bundle.getString(2));
    cancelButton.addActionListener(new CancelButtonListener(EditDatabaseDialog.this));
    okButton.setText(Res.bundle.getString(7));
    okButton.addActionListener(new OkButtonListener(EditDatabaseDialog.this));
    helpButton.setText(Res.bundle.getString(3));
    helpButton.addActionListener(new HelpButtonListener(EditDatabaseDialog.this));
    Container cp = new JPanel();
    cp.setLayout(new GridBagLayout());
    this.getContentPane().setLayout(new GridBagLayout());
    this.getContentPane().add(cp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 8, 8, 8), 0, 0));
    cp.add(databasePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // The empty filler row takes the extra height (weighty 1.0), pushing the buttons to the
    // bottom, and SOUTHEAST puts them in the right-hand corner.
    cp.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    cp.add(buttonPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0, 0));
    buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));
    buttonPanel.add(helpButton, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));
    // The dialog's default, cancel and help buttons are registered with DefaultDialog.
    this.setDefaultButton(okButton);
    this.setCancelButton(cancelButton);
    this.setHelpButton(helpButton);
  }

  public boolean isOK() {
    return okPressed;
  }

  public void show() {
    super.show();
  }

  /**
   * Must run after the buttons and buttonPanelLayout exist, because buildUi uses them. On failure
   * the stack trace is printed and the dialog may be left without contents.
   */
  void initialize(DatabaseInfo dbi) {
    info = dbi;
    isNew = false;

    try {
      buildUi();
      pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public EditDatabaseDialog(Dialog owner, String title, DatabaseInfo dbi) {
    super(owner, title, true);
    cancelButton = new JButton();
    okButton = new JButton();
    helpButton = new JButton();
    okPressed = false;
    buttonPanelLayout = new GridBagLayout();
    initialize(dbi);
  }

  /**
   * Same as the Dialog-owner constructor, apart from the owner type.
   */
  public EditDatabaseDialog(Frame owner, String title, DatabaseInfo dbi) {
    super(owner, title, true);
    cancelButton = new JButton();
    okButton = new JButton();
    helpButton = new JButton();
    okPressed = false;
    buttonPanelLayout = new GridBagLayout();
    initialize(dbi);
  }
}
