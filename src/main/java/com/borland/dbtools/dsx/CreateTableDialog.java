/*
 * Runs a modal dialog that defines a new table in a TableDefinitionPanel and creates it through
 * DataStoreMetaData. setMetaData must be called before OK: it gives the panel its column types and
 * constraints, and onOk calls createTable on it. setExistingTables supplies the names that onOk
 * rejects as duplicates. When creation succeeds, confirmed is set and the dialog closes, and
 * callers read isOK.
 */
package com.borland.dbtools.dsx;

import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbtools.common.ButtonStrip;
import com.borland.dbtools.common.DefaultDialog;
import com.borland.dbtools.common.Help;
import com.borland.dbtools.common.TableDefinitionPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CreateTableDialog extends DefaultDialog {

  /**
   * Starts as an empty array, so if setExistingTables is never called no name counts as a
   * duplicate.
   */
  private String[] existingTables;

  private boolean confirmed;
  DataStoreMetaData metaData;

  JButton helpButton;
  JButton cancelButton;
  JButton okButton;
  TableDefinitionPanel definitionPanel;
  JPanel buttonStrip;
  BorderLayout contentLayout;
  JPanel contentPanel;

  void onHelp(ActionEvent ae) { Help.invoke(this, 25); }

  void onCancel(ActionEvent ae) { this.dispose(); }

  /**
   * Any exception from the duplicate check, the locale lookup or createTable is shown by
   * DBExceptionHandler, and the dialog stays open with confirmed still false.
   */
  void onOk(ActionEvent ae) {
    try {
      if (this.isDuplicateName()) {
        JOptionPane.showMessageDialog(this, Res.bundle.format(333, this.getTableName()), Res.bundle.getString(22), JOptionPane.INFORMATION_MESSAGE);
        return;
      }

      Object selectedItem = this.definitionPanel.getLocaleComboBox().getSelectedItem();

      Locale locale = null;

      // Only a Locale item counts; the null-locale entry from DataStoreMetaData is turned into
      // null as well.
      if (selectedItem != null && selectedItem instanceof Locale) {

        locale = (Locale)selectedItem;

        if (DataStoreMetaData.isNullLocale(locale)) {
          locale = null;
        }
      }

      // Besides name and locale, passes the column descriptions from the panel and the state of
      // its resolvable checkbox.
      this.metaData.createTable(this.getTableName(), locale, definitionPanel.getColumnDescs(), definitionPanel.getResolvableCheckBox().isSelected());
    } catch (Exception ex) {
      DBExceptionHandler.handleException(null, this, ex, true);
      return;
    }

    this.confirmed = true;
    this.dispose();
  }

  /**
   * Compares names exactly and with case, so "Orders" does not clash with an existing "ORDERS".
   */
  boolean isDuplicateName() {
    String tableName = this.getTableName();
    for (int i = 0; i < this.existingTables.length; i++) {
      if (tableName.equals(this.existingTables[i])) {
        return true;
      }
    }
    return false;
  }

  void buildUi() throws Exception {
    this.definitionPanel.enableLocale(true);

    this.contentPanel.setLayout(this.contentLayout);

    this.okButton.setText(Res.bundle.getString(1));
    this.okButton.addActionListener(new CreateTableOkListener(this));

    this.cancelButton.setText(Res.bundle.getString(2));
    this.cancelButton.addActionListener(new CreateTableCancelListener(this));

    this.helpButton.setText(Res.bundle.getString(3));
    this.helpButton.addActionListener(new CreateTableHelpListener(this));

    // This preferred size, 600 by 350, sets the size that pack gives the dialog.
    this.contentPanel.setPreferredSize(new Dimension(600, 350));
    this.getContentPane().add(this.contentPanel);
    this.contentPanel.add(this.definitionPanel, BorderLayout.CENTER);
    this.contentPanel.add(this.buttonStrip, BorderLayout.SOUTH);
    this.buttonStrip.add(this.okButton);
    this.buttonStrip.add(this.cancelButton);
    this.buttonStrip.add(this.helpButton);

    this.setDefaultButton(this.okButton);
    this.setCancelButton(this.cancelButton);
    this.setHelpButton(this.helpButton);
  }

  public boolean isOK() {
    return this.confirmed;
  }

  public String getTableName() {
    return this.definitionPanel.getTableTextField().getText();
  }

  public void setExistingTables(String[] tables) {
    this.existingTables = tables;
  }

  public void setMetaData(DataStoreMetaData meta) {
    this.metaData = meta;
    // The panel's type and constraint choices come from this metadata object, so it must be set
    // before the dialog is shown.
    this.definitionPanel.setColumnsAndConstraints(meta.getColumnTypes(), meta.getColumnConstraints());
  }

  /**
   * Title comes from Res.bundle; an error in buildUi is only printed.
   */
  public CreateTableDialog(Frame owner) {
    super(owner, Res.bundle.getString(249), true);
    this.contentPanel = new JPanel();
    this.contentLayout = new BorderLayout();
    this.buttonStrip = new ButtonStrip();
    this.definitionPanel = new TableDefinitionPanel();
    this.okButton = new JButton();
    this.cancelButton = new JButton();
    this.helpButton = new JButton();

    this.confirmed = false;
    this.existingTables = new String[0];

    try {
      this.buildUi();
      this.pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

}
