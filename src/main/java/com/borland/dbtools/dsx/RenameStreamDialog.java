/*
 * Lets the user rename the stream of the leaf node currently selected in the explorer tree.
 * initComponents copies that node's store name into both fields and disables the old-name field.
 * onRename then checks the new name and, only if the explorer reports success, disposes the
 * dialog. Any other outcome leaves it open for another try.
 */
package com.borland.dbtools.dsx;

import com.borland.dbtools.common.ButtonStrip;
import com.borland.dbtools.common.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This dialog is used for renaming a stream in a JDataStore.
 */

public class RenameStreamDialog extends DefaultDialog {
  BorderLayout borderLayout = new BorderLayout();
  JPanel mainPanel = new JPanel();
  JPanel formPanel = new JPanel();
  GridBagLayout formLayout = new GridBagLayout();
  JPanel buttonStrip = new ButtonStrip();
  GridBagLayout stripLayout = new GridBagLayout();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JLabel oldNameLabel = new JLabel();
  JTextField oldNameField = new JTextField();
  JLabel newNameLabel = new JLabel();
  JTextField newNameField = new JTextField();
  DataStoreExplorerController explorer;

  public RenameStreamDialog(DataStoreExplorerController _explorer) {
    super(_explorer.mainFrame, Res.bundle.getString(185), true);
    // explorer must be set before initComponents, which reads explorer.mainFrame and its
    // directory tree.
    explorer = _explorer;
    try {
      initComponents();
      pack();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Two cases are refused with a warning titled "Alert" (entry 22): an empty name (entry 190), and
   * a name equal to the old one (entry 191). For example, with old "orders", a new name "" or
   * "orders" only warns, while "orders2" calls renameStream. The dialog closes only if that call
   * returns true.
   */
  void onRename(ActionEvent e) {
    String oldName = oldNameField.getText();
    String newName = newNameField.getText();
    if (newName.length() == 0) {
      DataStoreExplorerController.displayMessage(Res.bundle.getString(22), Res.bundle.getString(190), JOptionPane.WARNING_MESSAGE);
    }
    else if (newName.equals(oldName)) {
      DataStoreExplorerController.displayMessage(Res.bundle.getString(22), Res.bundle.getString(191), JOptionPane.WARNING_MESSAGE);
    }
    else if (explorer.renameStream(oldName, newName)) {
      dispose();
    }
  }

  void initComponents() throws Exception {
    mainPanel.setLayout(borderLayout);
    formPanel.setLayout(formLayout);
    okButton.setText(Res.bundle.getString(1));
    okButton.addActionListener(new RenameOkListener(this));
    cancelButton.setText(Res.bundle.getString(2));
    cancelButton.addActionListener(new RenameCancelListener(this));

    // The selected node must be a LeafTreeNode, or the cast throws; a null selection fails on
    // getDataStoreName below.
    LeafTreeNode node = (LeafTreeNode)explorer.mainFrame.directoryTree.getSelectedNode();
    // The disabled field still holds the original name, and onRename reads it back as the old
    // name.
    oldNameField.setEnabled(false);
    oldNameField.setText(node.getDataStoreName());
    // The new-name field starts equal to the old name, so pressing OK without an edit hits the
    // same-name warning.
    newNameField.setText(node.getDataStoreName());

    oldNameLabel.setText(Res.bundle.getString(186));
    // Mnemonics are the first characters of entries 187 and 189, "O" and "N".
    oldNameLabel.setDisplayedMnemonic(Res.bundle.getString(187).charAt(0));
    oldNameLabel.setLabelFor(oldNameField);
    newNameLabel.setText(Res.bundle.getString(188));
    newNameLabel.setDisplayedMnemonic(Res.bundle.getString(189).charAt(0));
    newNameLabel.setLabelFor(newNameField);

    getContentPane().add(mainPanel);
    mainPanel.add(formPanel,  BorderLayout.CENTER);

    formPanel.add(oldNameLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));
    formPanel.add(oldNameField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                                        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 8, 0, 8), 0, 0));
    formPanel.add(newNameLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                                                      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 8), 0, 0));
    formPanel.add(newNameField, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                                                      ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 8, 0, 8), 0, 0));
    // An empty panel with vertical weight 1 takes all spare height, which keeps the four rows
    // packed at the top.
    formPanel.add(new JPanel(), new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0
                                                      ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

    mainPanel.add(buttonStrip, BorderLayout.SOUTH);
    buttonStrip.add(okButton);
    buttonStrip.add(cancelButton);
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
}

  /**
   * Disposes the dialog without renaming anything.
   */
  void closeDialog(ActionEvent e) {
    dispose();
  }
}
