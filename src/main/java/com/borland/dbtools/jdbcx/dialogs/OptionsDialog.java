/*
 * Shows a tabbed options editor whose controls are filled from Preferences while the dialog is
 * built, and writes them back only when OK is pressed. Login and Query tabs are laid out here,
 * while the driver, Oracle, create-table and display tabs are separate panels whose save methods
 * onOk calls. Buttons are wired through small listener classes that call back into onOk, onCancel
 * and onHelp; both OK and Cancel end by disposing the dialog. show places the dialog over its
 * parent before displaying it.
 */
package com.borland.dbtools.jdbcx.dialogs;

import com.borland.dbtools.common.ButtonStrip;
import com.borland.dbtools.common.DefaultDialog;
import com.borland.dbtools.common.Help;
import com.borland.dbtools.jdbcx.common.Preferences;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

public class OptionsDialog extends DefaultDialog {

  /**
   * Any exception from initComponents, such as an empty mnemonic string making charAt(0) throw, is
   * printed and swallowed, so the dialog may appear only partly built rather than fail to open.
   */
  public OptionsDialog(Frame frame) {
    super(frame, Res.bundle.getString(15), true);
    try {
      initComponents();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * These field initializers run after the super constructor call but before the constructor body,
   * so every control already exists when initComponents runs, even though they are declared below
   * the constructor.
   */
  JPanel mainPanel = new JPanel();
  JPanel buttonStrip = new ButtonStrip();
  JButton helpButton = new JButton();
  JButton cancelButton = new JButton();
  JButton okButton = new JButton();
  GridBagLayout unusedLayout = new GridBagLayout();
  JPanel tabsPanel = new JPanel();
  JTabbedPane tabbedPane = new JTabbedPane();
  GridLayout tabLayout = new GridLayout();
  JPanel queryPanel = new JPanel();
  JCheckBox liveQueryCheckBox = new JCheckBox();
  JCheckBox rememberPasswordsCheckBox = new JCheckBox();
  JPanel loadOptionPanel = new JPanel();
  JRadioButton asNeededRadio = new JRadioButton();
  JRadioButton allRadio = new JRadioButton();
  JRadioButton uncachedRadio = new JRadioButton();
  GridBagLayout loadOptionLayout = new GridBagLayout();
  JCheckBox useTransactionsCheckBox = new JCheckBox();
  JCheckBox generateCatalogCheckBox = new JCheckBox();
  /**
   * Each of these tab panels keeps its own edits until onOk calls its save method;
   * OracleOptionsPanel, for example, reads its starting value from Preferences when constructed
   * here.
   */
  DriversPanel driversPanel = new DriversPanel();
  OracleOptionsPanel oracleOptionsPanel = new OracleOptionsPanel();
  CreateTableOptions createTableOptionsPanel = new CreateTableOptions();
  DisplayPanel displayPanel = new DisplayPanel();
  JPanel generalPanel = new JPanel();

  void onHelp(ActionEvent e) {
    Help.invoke(this, Help.TOPIC_GJDBCExplorerOptions);
  }

  /**
   * The dialog's own controls write Preferences only in onOk, so closing here leaves the stored
   * options untouched.
   */
  void onCancel(ActionEvent e) {
    dispose();
  }

  /**
   * Stores every control's state in Preferences, asks each tab panel to save, then closes the
   * dialog; a failure in any step leaves the dialog open with the earlier writes already made.
   */
  void onOk(ActionEvent e) {
      // load option codes: 0 = all, 2 = as needed, 4 = uncached
      int loadOption = 2;

      // When no radio is selected, the initial value 2 stands, so "as needed" is saved. For
      // example, a stored option of 1 selects no radio in initComponents, and pressing OK then
      // replaces it with 2.
      if (asNeededRadio.isSelected())
          loadOption = 2;
      else if (allRadio.isSelected())
          loadOption = 0;
      else if (uncachedRadio.isSelected())
          loadOption = 4;

      Preferences.setLoadOption(loadOption);
      Preferences.setLiveQuery(liveQueryCheckBox.isSelected());
      Preferences.setRememberPasswords(rememberPasswordsCheckBox.isSelected());
      Preferences.setUseTransactions(useTransactionsCheckBox.isSelected());
      Preferences.setGenerateCatalog(generateCatalogCheckBox.isSelected());
      // Panel saves run after the dialog's own preferences are written, in tab order except that
      // the general and query tabs come first.
      driversPanel.save();
      oracleOptionsPanel.save();
      createTableOptionsPanel.save();
      displayPanel.save();
      dispose();
  }

  void initComponents() throws Exception {
    asNeededRadio.setText(Res.bundle.getString(16));
    asNeededRadio.setMnemonic(Res.bundle.getString(17).charAt(0));
    allRadio.setText(Res.bundle.getString(18));
    allRadio.setMnemonic(Res.bundle.getString(19).charAt(0));
    uncachedRadio.setText(Res.bundle.getString(20));
    uncachedRadio.setMnemonic(Res.bundle.getString(21).charAt(0));
    // Grouping the three radios makes them mutually exclusive; they are added to the group before
    // the switch below, so selecting one deselects any other.
    ButtonGroup rbg = new ButtonGroup();
    useTransactionsCheckBox.setText(Res.bundle.getString(22));
    useTransactionsCheckBox.setMnemonic(Res.bundle.getString(23).charAt(0));
    useTransactionsCheckBox.setSelected(Preferences.getUseTransactions());
    generateCatalogCheckBox.setText(Res.bundle.getString(62));
    generateCatalogCheckBox.setMnemonic(Res.bundle.getString(63).charAt(0));
    generateCatalogCheckBox.setSelected(Preferences.getGenerateCatalog());
    rbg.add(allRadio);
    rbg.add(uncachedRadio);
    rbg.add(asNeededRadio);

    // Only codes 0, 2 and 4 select a radio; any other stored value leaves all three unselected,
    // which onOk treats as 2.
    switch (Preferences.getLoadOption())
    {
        case 0:
            allRadio.setSelected(true);
            break;

        case 2:
            asNeededRadio.setSelected(true);
            break;

        case 4:
            uncachedRadio.setSelected(true);
            break;
    }

    mainPanel.setLayout(new GridBagLayout());
    helpButton.setText(Res.bundle.getString(3));
    helpButton.addActionListener(new OptionsHelpListener(this));
    tabsPanel.setLayout(tabLayout);
    cancelButton.setText(Res.bundle.getString(2));
    cancelButton.addActionListener(new OptionsCancelListener(this));
    okButton.setText(Res.bundle.getString(7));
    okButton.addActionListener(new OptionsOkListener(this));
    queryPanel.setLayout(new GridBagLayout());
    liveQueryCheckBox.setText(Res.bundle.getString(24));
    liveQueryCheckBox.setMnemonic(Res.bundle.getString(25).charAt(0));
    liveQueryCheckBox.setSelected(Preferences.getLiveQuery());
    rememberPasswordsCheckBox.setText(Res.bundle.getString(26));
    rememberPasswordsCheckBox.setMnemonic(Res.bundle.getString(27).charAt(0));
    rememberPasswordsCheckBox.setSelected(Preferences.getRememberPasswords());

    generalPanel.setLayout(new GridBagLayout());
    generalPanel.add(rememberPasswordsCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));
    // This empty panel takes all spare height (weighty 1.0), keeping the checkbox at the top of
    // the tab; the query tab below uses the same trick in row 4.
    generalPanel.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

    loadOptionPanel.setLayout(loadOptionLayout);
    getContentPane().add(mainPanel);
    loadOptionPanel.setBorder(BorderFactory.createTitledBorder(Res.bundle.getString(28)));
    // The tabs span both columns and take all spare space, while the button strip sits in column 1
    // of the second row, anchored east, so the buttons stay at the bottom right as the dialog
    // resizes.
    mainPanel.add(tabsPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(buttonStrip, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    buttonStrip.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    buttonStrip.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    buttonStrip.add(helpButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // Tab order here is the order shown to the user, and onOk saves the four panel tabs in this
    // same order.
    tabsPanel.add(tabbedPane, null);
    tabbedPane.addTab(Res.bundle.getString(29), generalPanel);
    tabbedPane.addTab(Res.bundle.getString(30), queryPanel);
    tabbedPane.addTab(Res.bundle.getString(61), driversPanel);
    tabbedPane.addTab(Res.bundle.getString(64), oracleOptionsPanel);
    tabbedPane.addTab(Res.bundle.getString(38), createTableOptionsPanel);
    tabbedPane.addTab(Res.bundle.getString(69), displayPanel);
    queryPanel.add(loadOptionPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 0, 0));
    queryPanel.add(liveQueryCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 0, 0));
    queryPanel.add(useTransactionsCheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 0, 0));
    queryPanel.add(generateCatalogCheckBox, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 8), 0, 0));
    queryPanel.add(new JPanel(), new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    // The radios are stacked in order as needed, all, uncached, which differs from both their
    // numeric codes and the order they joined the button group.
    loadOptionPanel.add(asNeededRadio, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    loadOptionPanel.add(allRadio, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    loadOptionPanel.add(uncachedRadio, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    setHelpButton(helpButton);
  }

  public void show() {
    // Positioning happens on every show, so a reused dialog is re-placed over its parent each
    // time.
    setLocationRelativeTo(getParent());
    super.show();
  }

}
