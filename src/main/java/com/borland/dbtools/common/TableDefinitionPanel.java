/*
 * A Swing panel for editing a table definition: the table name, an optional locale and resolvable
 * flag, and a grid of column rows backed by a TableDataSet. setColumnsAndConstraints builds the
 * data set schema from five fixed columns plus one per constraint. setColumnDescs fills rows from
 * ColumnDesc objects, and getColumnDescs reads them back in insertion order. The grid is a
 * ColumnConstraintTable, which asks this panel through static helpers for the type names and
 * constraint choices, and whether precision and scale apply. setColumnsAndConstraints must run
 * before the row or lookup methods, which read columnTypes and columnConstraints.
 */
package com.borland.dbtools.common;

import com.borland.dbswing.JdbNavToolBar;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dbtools.dsx.DataStoreMetaData;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TableDefinitionPanel
  extends JPanel
  implements ColumnChangeListener {
  /**
   * Whether the shared combo box allows typed values for constraint cells and for type cells;
   * ColumnConstraintTable reads both flags.
   */
  private boolean editableColumnConstraints;
  private boolean editableDataTypes;
  JdbNavToolBar navToolBar = new JdbNavToolBar();
  TableScrollPane scrollPane = new TableScrollPane();
  JdbTable table = new JdbTable();
  TableDataSet tableDataSet = new TableDataSet();
  /**
   * One combo box is shared by the type editor and every constraint editor; ColumnConstraintTable
   * swaps its model per cell.
   */
  JComboBox editorComboBox = new JComboBox();
  ColoredComboCellEditor typeCellEditor = new ColoredComboCellEditor(null, editorComboBox);
  JLabel tableNameLabel = new JLabel();
  JTextField tableNameField = new JTextField();
  /**
   * Starts empty, so getColumns returns an empty array until setColumnsAndConstraints runs.
   */
  Column[] columns = new Column[] {};

  ColumnType[] columnTypes; // set in setColumnsAndConstraints

  MoveRowPanel moveRowPanel = new MoveRowPanel();

  JComboBox localeComboBox = new JComboBox();
  JLabel localeLabel = new JLabel();

  JLabel hiddenLabel = new JLabel();

  JCheckBox resolvableCheckBox = new JCheckBox();


  GridBagLayout layout = new GridBagLayout();

  ColumnConstraint[] columnConstraints;

  void initComponents() throws Exception {
    // Replaces the plain JdbTable from the field initializer. It must run before the table is
    // added to the scroll pane at the end of this method.
    table= new ColumnConstraintTable(this);
    this.setLayout(layout);
    navToolBar.setFloatable(false);
    navToolBar.setButtonStatePost(4);
    navToolBar.setButtonStateCancel(4);
    navToolBar.setButtonStateDitto(4);
    navToolBar.setButtonStateSave(4);
    navToolBar.setButtonStateRefresh(4);
    // Resource entries 35–38 and 67–68 supply the label texts; each mnemonic is the first
    // character of the following entry.
    tableNameLabel.setText(Res.bundle.getString(35));
    tableNameLabel.setDisplayedMnemonic(Res.bundle.getString(36).charAt(0));
    tableNameLabel.setLabelFor(tableNameField);
    localeLabel.setText(Res.bundle.getString(37));
    localeLabel.setDisplayedMnemonic(Res.bundle.getString(38).charAt(0));
    localeLabel.setLabelFor(localeComboBox);

    resolvableCheckBox.setText(Res.bundle.getString(67));
    resolvableCheckBox.setMnemonic(Res.bundle.getString(68).charAt(0));
    resolvableCheckBox.setSelected(false);

    // Layout rows, top to bottom: name, locale, resolvable check box, navigation toolbar, then the
    // grid. The grid has weight 1.0 in both directions and takes all extra space.
    this.add(tableNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                          ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                          new Insets(8, 8, 0, 0), 0, 0));
    this.add(tableNameField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0
                          ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                          new Insets(8, 4, 0, 8), 0, 0));
     this.add(localeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                           new Insets(4, 8, 0, 0), 0, 0));
     this.add(localeComboBox, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                           new Insets(4, 4, 0, 8), 0, 0));

     this.add(resolvableCheckBox, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
         ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
         new Insets(0, 8, 0, 8), 0, 0));

    this.add(navToolBar, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
                          ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                          new Insets(0, 8, 0, 8), 0, 0));
    // The Up/Down buttons sit inside the navigation toolbar instead of in the panel's own grid.
    navToolBar.add(moveRowPanel, null);
    this.add(scrollPane, new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0
                         ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                         new Insets(1, 8, 0, 8), 0, 0));
    scrollPane.getViewport().add(table, null);
  }

  /**
   * Returns an empty array before column types are set, so ColumnConstraintTable skips the combo
   * editor.
   */
  private String[] getDataTypeNames() {
    int n = columnTypes != null ? columnTypes.length : 0;
    String[] ret = new String[n];
    for (int i = 0; i < n; i++)
      ret[i] = columnTypes[i].getName();
    return ret;
  }

  /**
   * Exact, case-sensitive match on the type name; a null or unknown name gives null.
   */
  private ColumnType findDataType(String name) {
    ColumnType ret = null;

    int n = columnTypes.length;
    if (name != null) {
      for (int i = 0; i < n; i++) {
        if (columnTypes[i].getName().equals(name)) {
          ret = columnTypes[i];
          break;
        }
      }
    }
    return ret;
  }

  /**
   * Must equal the number of fixed columns c0–c4 built in setColumnsAndConstraints; constraint
   * columns start at this index.
   */
  static int fixedColumnCount = 5;
  static String nameColumn = "name";
  static String dataTypeColumn = "dataType";
  static String precisionColumn = "precision";
  static String scaleColumn = "scale";
  static String descColumn = "columnDesc";
  /**
   * Header captions come from the resource table. ColumnConstraintTable compares the grid's column
   * names with these strings to spot the type, precision and scale columns.
   */
  static String nameHeader = Res.bundle.getString(31);
  static String typeHeader = Res.bundle.getString(32);
  static String precisionHeader = Res.bundle.getString(33);
  static String scaleHeader = Res.bundle.getString(34);

  // Package access to the private lookups, used by ColumnConstraintTable.
  static String[] dataTypeNamesOf(TableDefinitionPanel panel) {
    return panel.getDataTypeNames();
  }

  static ColumnConstraint constraintOf(TableDefinitionPanel panel, String name) {
    return panel.findConstraint(name);
  }

  static boolean hasPrecisionOf(TableDefinitionPanel panel, String type) {
    return panel.hasPrecision(type);
  }

  static boolean hasScaleOf(TableDefinitionPanel panel, String type) {
    return panel.hasScale(type);
  }

  /**
   * Constraint columns take their names from the constraints, so a grid column name maps back to
   * its ColumnConstraint; no match gives null.
   */
  private ColumnConstraint findConstraint(String name) {
    ColumnConstraint ret = null;
    int n = columnConstraints.length;
    for (int i = 0; i < n; i++) {
      if (columnConstraints[i].getName().equals(name)) {
        ret = columnConstraints[i];
        break;
      }
    }
    return ret;
  }

  /**
   * A type missing from the list counts as having precision, so that cell stays editable. A listed
   * type without precision returns false, which locks the cell.
   */
  private boolean hasPrecision(String type) {
    ColumnType ct = findDataType(type);
    return ct == null || ct.getHasPrecision();

  }

  private boolean hasScale(String type) {
    ColumnType ct = findDataType(type);
    return ct == null || ct.getHasScale();
  }

  public boolean isEditableColumnConstraints() {
    return editableColumnConstraints;
  }

  public void setEditableColumnConstraints(boolean editableColumnConstraints) {
    this.editableColumnConstraints = editableColumnConstraints;
  }

  public boolean isEditableDataTypes() {
    return editableDataTypes;
  }


  public void setEditableDataTypes(boolean editableDataTypes) {
    this.editableDataTypes = editableDataTypes;
  }

  /**
   * Each column change is posted at once, so edits reach the data set without a separate Post
   * action.
   */
  public void changed(DataSet dataSet,Column
			column,Variant variant)
			throws DataSetException
  {
    dataSet.post();
  }

  /**
   * No validation: every value is accepted.
   */
  public void validate (DataSet dataSet,Column column,Variant
			variant)
			throws Exception,
			DataSetException{}

  /**
   * Disabling also hides the check box, so a disabled option takes no space on screen.
   */
  public void enableResolvable(boolean enable) {
    resolvableCheckBox.setEnabled(enable);
    resolvableCheckBox.setVisible(enable);
  }

  public void enableLocale(boolean enable) {
    localeComboBox.setEnabled(enable);
    localeComboBox.setVisible(enable);
    localeLabel.setEnabled(enable);
    localeLabel.setVisible(enable);
    // The locale list is loaded only when enabling, and each call replaces the previous model.
    if(enable)
      localeComboBox.setModel(new DefaultComboBoxModel(DataStoreMetaData.getLocales()));
  }

  public JCheckBox getResolvableCheckBox(){
    return resolvableCheckBox;
  }

  public JComboBox getLocaleComboBox() {
    return localeComboBox;
  }

  /**
   * The grid and toolbar lose their data set on every call, enabling included;
   * setColumnsAndConstraints attaches it again.
   */
  public void enableComponents(boolean enable) {
    tableNameField.setEnabled(enable);
    table.setDataSet(null);
    table.setEnabled(enable);
    navToolBar.setDataSet(null);
    navToolBar.setEnabled(enable);
  }

  /**
   * All views are detached and the data set is closed before its columns are replaced. The schema
   * is rebuilt from scratch on every call.
   */
  public void setColumnsAndConstraints(ColumnType[] ct, ColumnConstraint[] cc) {
    columnTypes = ct;
    columnConstraints = cc;
    try {
      table.setDataSet(null);
      navToolBar.setDataSet(null);
      moveRowPanel.setDataSet(null);

      if (tableDataSet.isOpen()) {
        tableDataSet.close();
      }

      // Hidden column holding the row's original ColumnDesc, so getColumnDescs can update that
      // object instead of making a new one.
      Column c0 = new Column();
      c0.setDataType(com.borland.dx.dataset.Variant.OBJECT);
      c0.setHidden(true);
      c0.setColumnName(descColumn);

      Column c1 = new Column();
      c1.setDataType(com.borland.dx.dataset.Variant.STRING);
      c1.setCaption(nameHeader);
      c1.setColumnName(nameColumn);

      Column c2 = new Column();
	  c2.setDataType(com.borland.dx.dataset.Variant.STRING);
	  c2.setCaption(typeHeader);
	  c2.setColumnName(dataTypeColumn);

      Column c3 = new Column();
	  c3.setCaption(precisionHeader);
      c3.setColumnName(precisionColumn);
	  c3.setDataType(com.borland.dx.dataset.Variant.INT);

      Column c4 = new Column();
	  c4.setCaption(scaleHeader);
      c4.setColumnName(scaleColumn);
	  c4.setDataType(com.borland.dx.dataset.Variant.INT);

      // Example: two constraints give 5 + 2 = 7 columns, with constraint i at index 5 + i and
      // named after it.
      int n = cc.length;
      columns = new Column[fixedColumnCount + n];

      columns[0] = c0;
      columns[1] = c1;
      columns[2] = c2;
      columns[3] = c3;
      columns[4] = c4;

      for (int i = 0; i < n; i++) {
        Column c = new Column();
        c.setColumnName(cc[i].getName());
        c.setCaption(cc[i].getName());
        c.setDataType(cc[i].getValue().getType());
        columns[fixedColumnCount + i] = c;
      }
      tableDataSet.setColumns(columns);
      // The panel listens on every column, fixed or constraint, so any edit triggers changed and a
      // post.
      for(int i = 0; i < getColumns().length; i++){
        getColumns()[i].addColumnChangeListener(this);
      }

      // A sort with no key columns, named for insertion order; getColumnDescs copies it so rows
      // read back in the same order.
      SortDescriptor sort = new SortDescriptor("SortAsInserted",
                                               new String[] {},
                                               new boolean[] {},
                                               null,
                                               16);
      tableDataSet.setSort(sort);
      table.setDataSet(tableDataSet);
      navToolBar.setDataSet(tableDataSet);
      moveRowPanel.setDataSet(tableDataSet);
      moveRowPanel.setjdbTable(table);
    }
    catch (Exception e) {}
  }

  /**
   * True only with a non-empty table name and at least one row. getColumnDescs returns an empty
   * array on failure, which also makes this false.
   */
  public boolean isSemiValid() {
    return tableNameField.getText().length() > 0 && getColumnDescs().length > 0;
  }

  public Column[] getColumns() {
    return columns;
  }

  public TableDataSet getTableDataSet(){return tableDataSet;}
  public JTextField getTableTextField(){return tableNameField;}


  /**
   * Existing rows are deleted first, so the grid holds exactly the given descriptors. Precision
   * and scale are always copied from the column type. Constraint values are written to the column
   * named after each constraint. Any exception stops loading the rest silently.
   */
  public void setColumnDescs(ColumnDesc[] cds) {
    try {
      if (!tableDataSet.isOpen()) tableDataSet.open();
      tableDataSet.deleteAllRows();

      int n = cds.length;
      for (int i = 0; i < n; i++) {
        tableDataSet.insertRow(false);
        tableDataSet.setObject(descColumn, cds[i]);
        tableDataSet.setString(nameColumn, cds[i].getName());
        tableDataSet.setString(dataTypeColumn, cds[i].getColumnType().getName());
        tableDataSet.setInt(precisionColumn, cds[i].getColumnType().getPrecision());
        tableDataSet.setInt(scaleColumn, cds[i].getColumnType().getScale());
        int nn = cds[i].getColumnConstraints().length;
        for (int ii = 0; ii < nn; ii++) {
          ColumnConstraint cc = cds[i].getColumnConstraints()[ii];
          tableDataSet.setVariant(cc.getName(), cc.getValue());
        }
        tableDataSet.post();
      }
      // Returns the cursor and the view to the first row after the inserts.
      tableDataSet.first();
      table.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
    }
    catch (Exception e) {}
  }

  public ColumnDesc[] getColumnDescs() {
    // A separate view over the same storage and sort reads rows in insertion order without moving
    // the grid's cursor.
    DataSetView dsv = new DataSetView();
    try {
      dsv.setStorageDataSet(tableDataSet);
      dsv.setSort(tableDataSet.getSort());
      dsv.open();
      ColumnDesc[] cds = new ColumnDesc[dsv.getRowCount()];
      dsv.first();
      int j = 0;

      for (; dsv.inBounds(); dsv.next()) {
        String type = dsv.getString(dataTypeColumn);
        ColumnType ct = findDataType(type);

        // These flags record only whether the cell holds a value, whatever the type.
        boolean hasPrecision = !dsv.isNull(precisionColumn);
        boolean hasScale = !dsv.isNull(scaleColumn);

        // A type known to lack precision or scale stores -1. Example: a listed type without scale
        // gives scale -1 even if the cell holds 2. An unlisted type keeps both cell values.
        int precision = ct == null || ct.getHasPrecision() ? dsv.getInt(precisionColumn) : -1;
        int scale = ct == null || ct.getHasScale() ? dsv.getInt(scaleColumn) : -1;

        // Constraint values are matched by position: column 5 + i maps to columnConstraints[i]
        // from setColumnsAndConstraints.
        ColumnConstraint[] constraints = new ColumnConstraint[dsv.getColumnCount()-fixedColumnCount];

        for (int i = 0; i < constraints.length; i++) {
          Variant v = new Variant();
          dsv.getVariant(i + fixedColumnCount, v);
          constraints[i] = new ColumnConstraint(columnConstraints[i].getName(), v);
        }
        Object obj = dsv.getObject(descColumn);
        // Rows loaded by setColumnDescs update their original descriptor in place. Rows added in
        // the grid have no stored object and get a new ColumnDesc.
        ColumnDesc cd = (obj == null || (!(obj instanceof ColumnDesc)) ? new ColumnDesc(): (ColumnDesc)obj);
        cd.setName(dsv.getString(nameColumn));
        cd.setColumnType(new ColumnType(type, precision, scale,hasPrecision,hasScale));
        cd.setColumnConstraints(constraints);
        cds[j++] = cd;
      }
      return cds;
    }
    catch (Exception e) {
      // Any failure while reading gives an empty array instead of partial results.
      return new ColumnDesc[] {};
    }
    finally {
      // The view is closed on both the normal and the error path.
      dsv.close();
    }
  }

  public TableDefinitionPanel() {
    try {
	  initComponents();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

}
