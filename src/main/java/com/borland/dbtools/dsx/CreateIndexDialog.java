/*
 * Runs a modal dialog that defines a sort index on one table of a DataStore and applies it.
 * setDataStore must run first: it fills the table combo from the store's directory, fills the
 * locale combo, and calls loadColumns, which lists the chosen table's columns as SortColumn
 * entries. The user moves entries into the selected list and sets each one's direction with the
 * radio buttons. onOk checks the input, builds a SortDescriptor and applies it through
 * QueryDataSet.setSort on the table. It then sets confirmed and disposes, so callers read isOK
 * once the modal dialog returns. The updating flag separates radio changes made by the user from
 * those made by code.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;
import com.borland.datastore.DataStoreConnection;
import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbtools.common.ButtonStrip;
import com.borland.dbtools.common.DefaultDialog;
import com.borland.dbtools.common.DualListEvent;
import com.borland.dbtools.common.DualListEventListener;
import com.borland.dbtools.common.DualLists;
import com.borland.dbtools.common.Help;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;

public class CreateIndexDialog extends DefaultDialog implements DualListEventListener {

  /**
   * Holds two lists; the order of the SortColumn entries in the selected list becomes the key
   * order of the index.
   */
  DualLists columnLists;
  /**
   * Becomes true only after setSort succeeds in onOk; cancelling or closing leaves it false.
   */
  boolean confirmed;
  /**
   * Starts true; onColumnSelected clears it while it sets the radio buttons, so applyDescending
   * ignores those changes.
   */
  boolean updating;
  JCheckBox sortAsInsertedBox;
  DataStore dataStore;
  GridBagLayout dialogLayout;
  JRadioButton ascendingButton;
  JRadioButton descendingButton;
  GridBagLayout directionLayout;
  TitledBorder directionBorder;
  Border emptyBorder;
  JPanel directionPanel;
  GridBagLayout auxLayout;
  GridBagLayout auxLayout2;
  GridBagLayout columnsLayout;
  TitledBorder columnsBorder;
  JPanel columnsPanel;
  JCheckBox caseInsensitiveBox;
  JCheckBox uniqueBox;
  JComboBox localeComboBox;
  JLabel localeLabel;
  JTextField indexNameField;
  JLabel indexNameLabel;
  JComboBox tableComboBox;
  JLabel tableLabel;
  GridBagLayout criteriaLayout;
  JPanel criteriaPanel;
  JButton okButton;
  JButton cancelButton;
  JButton helpButton;
  ButtonStrip buttonStrip;
  BorderLayout contentLayout;
  JPanel contentPanel;

  /**
   * Writes the descending button's state onto the highlighted SortColumn of the selected list;
   * does nothing if no row is highlighted or updating is false.
   */
  void applyDescending() {
    if (this.updating) {
      SortColumn sc = (SortColumn)this.columnLists.getSelectedList().getSelectedValue();
      if (sc != null) {
        sc.setDescending(this.descendingButton.isSelected());
      }
    }
  }

  /**
   * Shows the highlighted column's stored direction in the radio pair; with no highlighted row the
   * buttons keep their last state.
   */
  void onColumnSelected(ListSelectionEvent e) {
    SortColumn sc = (SortColumn)this.columnLists.getSelectedList().getSelectedValue();
    if (sc == null) {
      return;
    }
    // Lowered so that the setSelected calls below are not written back to the column by
    // applyDescending.
    this.updating = false;
    if (sc.isDescending()) {
      this.descendingButton.setSelected(true);
    } else {
      this.ascendingButton.setSelected(true);
    }
    this.updating = true;
  }

  /**
   * Adding, removing and moving rows can change the selection, so each of these handlers only
   * refreshes the direction controls.
   */
  void onAdd(ActionEvent ae) {
    updateControlState();
  }

  void onRemove(ActionEvent ae) {
    updateControlState();
  }

  void onMoveUp(ActionEvent ae) {
    updateControlState();
  }

  void onMoveDown(ActionEvent ae) {
    updateControlState();
  }

  /**
   * The direction controls are enabled only while a row of the selected list is highlighted;
   * getSelectedIndex returns -1 when none is.
   */
  void updateControlState() {
    boolean enable = this.columnLists.getSelectedList().getSelectedIndex() != -1;
    this.directionPanel.setEnabled(enable);
    this.ascendingButton.setEnabled(enable);
    this.descendingButton.setEnabled(enable);
  }

  /**
   * Rebuilds both lists from scratch: any columns already chosen are dropped, and each column of
   * the chosen table becomes a SortColumn in the available list. With no table chosen, or if
   * opening the table fails, both lists stay empty and no message is shown.
   */
  void loadColumns() {
    ((DefaultListModel)this.columnLists.getAvailableList().getModel()).removeAllElements();
    ((DefaultListModel)this.columnLists.getSelectedList().getModel()).removeAllElements();

    Object o = this.tableComboBox.getSelectedItem();
    if (o != null && o.toString().length() > 0) {
      try {
        QueryDataSet indexSet = new QueryDataSet();
        indexSet.setStore(this.dataStore);
        indexSet.setStoreName(o.toString());
        indexSet.open();

        // A new model is filled and handed to setAvailableModel as a whole, rather than adding to
        // the model cleared above.
        DefaultListModel availableListModel = new DefaultListModel();

        for (int i = 0; i < indexSet.getColumnCount(); i++) {
          SortColumn sc = new SortColumn(null, indexSet.getColumn(i).getColumnName());
          availableListModel.addElement(sc);
        }
        this.columnLists.setAvailableModel(availableListModel);
        indexSet.close();
      } catch (Exception ex) {
      }
    }
    updateControlState();
  }

  /**
   * Any change of table discards the chosen columns, because loadColumns empties the selected
   * list.
   */
  void onTableChanged(ItemEvent ie) { loadColumns(); }

  void onHelp(ActionEvent ae) { Help.invoke(this, 24); }

  void onCancel(ActionEvent ae) { this.dispose(); }

  /**
   * Index name and columns are checked first, then locale and options are read; the dialog closes
   * only if the index was applied.
   */
  void onOk(ActionEvent ae) {
    String indexName = this.indexNameField.getText();
    // An empty name keeps the dialog open and shows a message.
    if (indexName == null || indexName.length() < 1) {
      JOptionPane.showMessageDialog(this, Res.bundle.getString(251), Res.bundle.getString(22), JOptionPane.INFORMATION_MESSAGE);
      return;
    }

    int count = this.columnLists.getSelectedList().getModel().getSize();
    // An empty column list is accepted only when the sort-as-inserted box is checked.
    if (count < 1 && !this.sortAsInsertedBox.isSelected()) {
      JOptionPane.showMessageDialog(this, Res.bundle.getString(252), Res.bundle.getString(22), JOptionPane.INFORMATION_MESSAGE);
      return;
    }

    // Both arrays follow the order of the selected list; with sort-as-inserted and no columns they
    // have length zero.
    String[] cols = new String[count];
    boolean[] desc = new boolean[count];

    for (int i = 0; i < count; i++) {
      SortColumn sc = (SortColumn)this.columnLists.getSelectedList().getModel().getElementAt(i);
      cols[i] = sc.getColumn();
      desc[i] = sc.isDescending();
    }

    // The null-locale entry from DataStoreMetaData becomes null, so the SortDescriptor gets a null
    // locale string.
    Locale locale = (Locale)this.localeComboBox.getSelectedItem();
    if (DataStoreMetaData.isNullLocale(locale)) {
      locale = null;
    }
    // index option flags passed to the SortDescriptor
    int options = 0;
    // The checkboxes each add one bit: unique and case-insensitive together give 2 | 1 = 3, and
    // all three give 0x13 = 19.
    if (this.uniqueBox.isSelected()) {
      options |= 2;
    }

    if (this.caseInsensitiveBox.isSelected()) {
      options |= 1;
    }

    if (this.sortAsInsertedBox.isSelected()) {
      options |= 0x10;
    }

    // A chosen Locale is passed by its toString form, for example "en_US" for Locale.US.
    SortDescriptor sd = new SortDescriptor(indexName, cols, desc, locale == null ? null : locale.toString(), options);
    Object o = this.tableComboBox.getSelectedItem();
    // With no table selected nothing is applied, and the dialog stays open unconfirmed.
    if (o != null && o.toString().length() > 0) {
      // The table is opened only so that setSort can apply the descriptor; the inner finally
      // closes it even if setSort throws. Any error is shown by DBExceptionHandler, and the dialog
      // stays open so the user can change the input.
      try {
        QueryDataSet indexSet = new QueryDataSet();
        indexSet.setStore(this.dataStore);
        indexSet.setStoreName(o.toString());
        indexSet.open();
        try {
          indexSet.setSort(sd);
        } finally {
          indexSet.close();
        }
      } catch (Exception ex) {
        DBExceptionHandler.handleException(null, this, ex, true);
        return;
      }
    } else {
      return;
    }

    // Reached only when setSort returned without an exception.
    this.confirmed = true;
    this.dispose();
  }

  /**
   * Sets texts and mnemonics from Res.bundle, wires the listeners and lays out the components; the
   * constructor calls it once, after every field exists.
   */
  void buildUi() throws Exception {
    this.columnsBorder = new TitledBorder(BorderFactory.createTitledBorder(Res.bundle.getString(270)));
    this.directionBorder = new TitledBorder(BorderFactory.createTitledBorder(Res.bundle.getString(271)));

    this.contentPanel.setLayout(this.contentLayout);

    this.helpButton.setText(Res.bundle.getString(3));
    this.helpButton.addActionListener(new IndexHelpListener(this));

    this.cancelButton.setText(Res.bundle.getString(2));
    this.cancelButton.addActionListener(new IndexCancelListener(this));

    this.okButton.setText(Res.bundle.getString(1));
    this.okButton.addActionListener(new IndexOkListener(this));

    this.criteriaPanel.setLayout(this.criteriaLayout);
    this.setTitle(Res.bundle.getString(259));

    // Each mnemonic is the first character of its own bundle string; an empty string would throw
    // here, and the constructor would only print it.
    this.tableLabel.setDisplayedMnemonic(Res.bundle.getString(261).charAt(0));
    this.tableLabel.setLabelFor(this.tableComboBox);
    this.tableLabel.setText(Res.bundle.getString(260));

    this.indexNameLabel.setDisplayedMnemonic(Res.bundle.getString(263).charAt(0));
    this.indexNameLabel.setLabelFor(this.indexNameField);
    this.indexNameLabel.setText(Res.bundle.getString(262));

    this.localeLabel.setDisplayedMnemonic(Res.bundle.getString(265).charAt(0));
    this.localeLabel.setLabelFor(this.localeComboBox);
    this.localeLabel.setText(Res.bundle.getString(264));

    this.uniqueBox.setMnemonic(Res.bundle.getString(267).charAt(0));
    this.uniqueBox.setText(Res.bundle.getString(266));

    this.caseInsensitiveBox.setMnemonic(Res.bundle.getString(269).charAt(0));
    this.caseInsensitiveBox.setText(Res.bundle.getString(268));

    this.columnsPanel.setBorder(this.columnsBorder);
    this.columnsPanel.setLayout(this.columnsLayout);

    this.directionPanel.setBorder(this.directionBorder);
    this.directionPanel.setLayout(this.directionLayout);

    this.descendingButton.setMnemonic(Res.bundle.getString(256).charAt(0));
    this.descendingButton.setText(Res.bundle.getString(255));
    this.descendingButton.addItemListener(new DescendingItemListener(this));

    this.ascendingButton.setMnemonic(Res.bundle.getString(258).charAt(0));
    this.ascendingButton.setText(Res.bundle.getString(257));
    this.ascendingButton.addItemListener(new AscendingItemListener(this));

    this.tableComboBox.addItemListener(new TableItemListener(this));

    // Highlighting a row in the selected list and moving items between the lists both update the
    // direction controls.
    this.columnLists.getSelectedList().addListSelectionListener(new ColumnSelectionListener(this));
    this.columnLists.addDualListEventListener(this);

    this.sortAsInsertedBox.setMnemonic(Res.bundle.getString(254).charAt(0));
    this.sortAsInsertedBox.setText(Res.bundle.getString(253));

    this.getContentPane().setLayout(new BorderLayout());
    this.getContentPane().add(this.contentPanel, BorderLayout.CENTER);
    this.getContentPane().add(this.buttonStrip, BorderLayout.SOUTH);

    this.buttonStrip.add(this.okButton, null);
    this.buttonStrip.add(this.cancelButton, null);
    this.buttonStrip.add(this.helpButton, null);

    this.contentPanel.setLayout(new GridBagLayout());
    // In the criteria grid, labels go in column 0, inputs in column 1 and checkboxes in column 2;
    // the columns panel fills row 4 across all three columns and takes the extra space.
    this.contentPanel.add(this.criteriaPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 8, 8, 8), 0, 0));
    this.criteriaPanel.add(this.tableLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.criteriaPanel.add(this.tableComboBox, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 4, 0, 0), 0, 0));
    this.criteriaPanel.add(this.indexNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
    this.criteriaPanel.add(this.indexNameField, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
    this.criteriaPanel.add(this.localeLabel, new GridBagConstraints(0, 2, 2, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
    this.criteriaPanel.add(this.localeComboBox, new GridBagConstraints(1, 2, 2, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
    this.criteriaPanel.add(this.uniqueBox, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
    this.criteriaPanel.add(this.caseInsensitiveBox, new GridBagConstraints(2, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
    this.criteriaPanel.add(this.sortAsInsertedBox, new GridBagConstraints(2, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
    this.criteriaPanel.add(this.columnsPanel, new GridBagConstraints(0, 4, 3, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 0, 0, 0), 0, 0));
    this.columnsPanel.add(this.columnLists, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.directionPanel.add(this.ascendingButton, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.directionPanel.add(this.descendingButton, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    // The direction panel is placed inside the DualLists component itself, at its grid cell (2,
    // 2).
    this.columnLists.add(this.directionPanel, new GridBagConstraints(2, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    // Grouping makes the two radio buttons exclusive, so each column is either ascending or
    // descending.
    ButtonGroup bg = new ButtonGroup();
    bg.add(this.ascendingButton);
    bg.add(this.descendingButton);

    this.setDefaultButton(this.okButton);
    this.setCancelButton(this.cancelButton);
    this.setHelpButton(this.helpButton);

    // Sets the starting state of the direction controls from the selection in the selected list.
    this.updateControlState();
  }

  /**
   * Called by DualLists when items move between the lists; after a move the highlighted row may
   * differ.
   */
  public void dualListItemMoved(DualListEvent e) {
    this.updateControlState();
  }

  public String getIndexName() {
    return this.indexNameField.getText();
  }

  /**
   * Needs a selected table; with none, getSelectedItem returns null and toString throws.
   */
  public String getTableName() {
    return this.tableComboBox.getSelectedItem().toString();
  }

  public boolean isOK() {
    return this.confirmed;
  }

  /**
   * Lists the tables of the given store, resets both column lists and loads the columns of the
   * table now selected. A failure while reading the directory is ignored, and the names collected
   * so far are kept.
   */
  public void setDataStore(DataStore store) {
    this.dataStore = store;

    Vector storeNames = new Vector();
    try {
      StorageDataSet directory = store.openDirectory();
      for (directory.first(); directory.inBounds(); directory.next()) {
        // Only directory entries with this State and Type are listed as tables.
        if (directory.getShort("State") != 4 && directory.getShort("Type") == -32768) {
          String storeName = directory.getString("StoreName");
          // These two store names are left out of the table list.
          if (!"/SYS/CONNECTIONS".equals(storeName) && !"/SYS/QUERIES".equals(storeName)) {
            storeNames.addElement(storeName);
          }
        }
      }
    } catch (Exception ex) {}

    // A DefaultComboBoxModel built from a non-empty Vector selects its first element, so
    // loadColumns below has a table to read.
    this.tableComboBox.setModel(new DefaultComboBoxModel(storeNames));
    this.localeComboBox.setModel(new DefaultComboBoxModel(DataStoreMetaData.getLocales()));

    // Both lists get fresh models before loadColumns, so columns from an earlier store do not
    // remain.
    DefaultListModel m = new DefaultListModel();
    this.columnLists.getAvailableList().setModel(m);

    this.columnLists.getSelectedList().setModel(new DefaultListModel());
    this.loadColumns();
  }

  /**
   * Builds a modal dialog with no title; buildUi sets the title. All components are created before
   * buildUi, and if buildUi fails the stack trace is printed and the dialog is still returned.
   */
  public CreateIndexDialog(Frame owner) {
    super(owner, null, true);
    this.contentPanel = new JPanel();
    this.contentLayout = new BorderLayout();
    this.buttonStrip = new ButtonStrip();
    this.helpButton = new JButton();
    this.cancelButton = new JButton();
    this.okButton = new JButton();
    this.criteriaPanel = new JPanel();
    this.criteriaLayout = new GridBagLayout();
    this.tableLabel = new JLabel();
    this.tableComboBox = new JComboBox();
    this.indexNameLabel = new JLabel();
    this.indexNameField = new JTextField();
    this.localeLabel = new JLabel();
    this.localeComboBox = new JComboBox();
    this.uniqueBox = new JCheckBox();
    this.caseInsensitiveBox = new JCheckBox();
    this.columnsPanel = new JPanel();
    this.columnsLayout = new GridBagLayout();
    this.auxLayout2 = new GridBagLayout();
    this.auxLayout = new GridBagLayout();
    this.directionPanel = new JPanel();
    this.directionLayout = new GridBagLayout();
    this.descendingButton = new JRadioButton();
    this.ascendingButton = new JRadioButton();
    this.dialogLayout = new GridBagLayout();
    this.sortAsInsertedBox = new JCheckBox();

    this.updating = true;
    this.confirmed = false;
    this.columnLists = new DualLists();

    try {
      this.buildUi();
      this.pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

}
