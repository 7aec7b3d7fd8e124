/*
 * Provides the first page of the pump dialog, where the user picks a source connection and chooses
 * which of its tables to import. Choosing a combo entry opens a Database on it, hands that to the
 * dialog's pump and fills the available list with the pump's TableDefs. Moving a table between the
 * dual lists adds or deletes a row in the import-tables dataset from QueryDataModule, which page 2
 * also fetches and shows. The selected list is rebuilt from that dataset, and rows are matched to
 * TableDefs by object identity. The Add button saves a new connection row, reloads the combo and
 * selects the new entry.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStorePump;
import com.borland.datastore.TableDef;
import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbtools.common.DualListEvent;
import com.borland.dbtools.common.DualListEventListener;
import com.borland.dbtools.common.DualLists;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.border.TitledBorder;

public class DataStorePumpDialogPage1 extends JPanel implements DualListEventListener, DataStorePumpDialogPage {

	/**
	 * The available list holds tables not yet chosen and the selected list holds chosen ones; both
	 * models are set to DefaultListModel in initComponents, which the casts in clearTables and
	 * refreshSelectedTables rely on.
	 */
	DualLists tableLists;
	JCheckBox upperIndexesCheckBox;
	JCheckBox upperColumnsCheckBox;
	JCheckBox upperTablesCheckBox;
	GridBagLayout optionsLayout;
	JPanel optionsPanel;
	/**
	 * Tables reported by the pump for the current connection; it is reset to an empty array
	 * whenever the connection changes, so it is empty for the blank entry or a failed open.
	 */
	TableDef[] tableDefs;
	/**
	 * Holds one row per chosen table, and that row keeps the TableDef object itself so later
	 * lookups can compare by reference.
	 */
	TableDataSet importTablesDataSet;
	DataStorePumpDialog dialog;
	GridBagLayout spareLayout;
	GridBagLayout connectionPanelLayout;
	GridBagLayout tablesPanelLayout;
	TitledBorder tablesBorder;
	TitledBorder connectionBorder;
	JPanel connectionPanel;
	JPanel tablesPanel;
	JButton addConnectionButton;
	JComboBox connectionCombo;
	GridBagLayout pageLayout = new GridBagLayout();

	/**
	 * Builds the combo items: a blank descriptor at index 0, then one per stored connection row,
	 * so two stored rows give three items. Any exception while reading is swallowed, and whatever
	 * was gathered so far is returned.
	 */
	Vector loadConnections() {

		TableDataSet ds = QueryDataModule.getDataModule().getConnectionsDataSet();
		Vector v = new Vector();
		try {
			// first entry is an empty connection
			v.addElement(new SqlConnectionDescriptor(null, "", "", "", "", null));
			ds.open();
			ds.first();
			while (ds.inBounds()) {
				// The stored properties string is parsed back into a Properties object for the
				// descriptor.
				Properties extendedProperties = DataStorePump.getExtendedProperties(ds.getString("properties"));
				v.addElement(new SqlConnectionDescriptor(null, ds.getString("url"), ds.getString("username"), ds
						.getString("password"), ds.getString("driver"), extendedProperties));
				ds.next();
			}

			ds.close();
		}
		catch (Exception e) {
		}
		return v;
	}

	void refreshDialog() {

		dialog.updateButtonStates();
	}

	/**
	 * Empties both lists and deletes every import row, so no choices carry over to another
	 * connection; a failure in deleteAllRows is ignored.
	 */
	void clearTables() {

		DefaultListModel model = (DefaultListModel)tableLists.getSelectedList().getModel();
		model.removeAllElements();
		model = (DefaultListModel)tableLists.getAvailableList().getModel();
		model.removeAllElements();
		try {
			importTablesDataSet.deleteAllRows();
		}
		catch (Exception e) {
		}
	}

	/**
	 * Shows a wait cursor while it connects and restores the previous cursor at the end. The blank
	 * first entry has an empty URL, so it skips connecting and both lists end up empty.
	 */
	void connectionChanged(ItemEvent e) {

		Cursor c = dialog.getCursor();
		dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		clearTables();
		// Reset before connecting so a failed open cannot leave the previous connection's tables
		// on display.
		tableDefs = new TableDef[0];
		ConnectionDescriptor cd = (ConnectionDescriptor)connectionCombo.getSelectedItem();
		if (cd.getConnectionURL().length() > 0) {
			try {
				Database database = new Database();
				database.setConnection(cd);
				database.openConnection();
				dialog.pump.setDatabaseSource(database);
				dialog.pump.setRecordQueries(true);
				dialog.pump.open();
				tableDefs = dialog.pump.getTableDefs();
			}
			catch (Exception ex) {
				DBExceptionHandler.getInstance().setAllowExit(false);
				// Errors are reported through the dbSwing handler with exit disallowed; tableDefs
				// stays empty, so the lists come out empty.
				DBExceptionHandler.handleException(null, this, ex, true);
			}
		}
		// The import dataset was just cleared, so every fetched table lands in the available list.
		refreshSelectedTables();
		refreshDialog();
		dialog.setCursor(c);
	}

	/**
	 * ConnectionDialog fills databaseInfo in place. Only on OK is a new connections row written,
	 * the combo reloaded, and the entry equal to the new descriptor selected.
	 */
	void addConnection(ActionEvent e) {

		DatabaseInfo databaseInfo = DatabaseInfo.getSampleDatabaseInfo();
		ConnectionDialog connectionDialog = new ConnectionDialog(dialog.parentFrame, databaseInfo);
		connectionDialog.setLocationRelativeTo(dialog);
		connectionDialog.show();
		if (connectionDialog.isOK()) {
			ConnectionDescriptor cd = new SqlConnectionDescriptor(null, databaseInfo.getURL(), databaseInfo
					.getUserName(), databaseInfo.getPassword(), databaseInfo.getDriver(), databaseInfo
					.getExtendedProperties());
			try {
				TableDataSet ds = QueryDataModule.getDataModule().getConnectionsDataSet();
				if (!ds.isOpen()) {
					ds.open();
				}
				// next free id is one above the highest stored id
				int max = 0;
				for (ds.first(); ds.inBounds(); ds.next())
					max = Math.max(max, ds.getInt("id"));
				ds.insertRow(false);
				// With stored ids 1, 3 and 7 the new row gets 8; with no rows it gets 1.
				ds.setInt("id", ++max);
				ds.setString("driver", cd.getDriver());
				ds.setString("url", cd.getConnectionURL());
				ds.setString("password", cd.getPassword());
				ds.setString("properties", databaseInfo.getStringifiedExtendedProperties());

				ds.setString("username", cd.getUserName());

				ds.post();
				ds.close();
				// loadConnections opens the dataset again after the close above and rereads every
				// row, including the one just posted.
				Vector v = loadConnections();
				connectionCombo.setModel(new DefaultComboBoxModel(v));
				for (int i = 0, l = connectionCombo.getItemCount(); i < l; i++) {
					if (((SqlConnectionDescriptor)connectionCombo.getItemAt(i)).equals(cd)) {
						// Changing the selected index fires the combo's item listeners, the same
						// path as a user pick.
						connectionCombo.setSelectedIndex(i);
						break;
					}
				}
			}
			catch (Exception ex) {
				DBExceptionHandler.getInstance().setAllowExit(false);
				DBExceptionHandler.handleException(null, this, ex, true);
			}
		}
	}

	/**
	 * Scans from the first row and deletes only the first row whose stored TableDef is the same
	 * object. If none matches, nothing changes, and exceptions are ignored.
	 */
	void removeTable(TableDef td) {

		try {

			importTablesDataSet.first();
			while (importTablesDataSet.inBounds()) {
				if (importTablesDataSet.getObject(QueryDataModule.tableDescColumnString) == td) {
					importTablesDataSet.deleteRow();
					return;
				}
				importTablesDataSet.next();
			}
		}
		catch (Exception ex) {

		}
	}

	/**
	 * The source list gives the direction: an item leaving the available list has been chosen and
	 * gets a row, and any other move removes its row.
	 */
	public void dualListItemMoved(DualListEvent e) {

		TableDef td = (TableDef)e.getItem();

		if (e.getSourceList() == tableLists.getAvailableList())
			addTable(td);
		else
			removeTable(td);

		refreshDialog();
	}

	/**
	 * The store name starts out the same as the source table name. The TableDef is stored as an
	 * object so removeTable and refreshSelectedTables can find the row by identity.
	 */
	void addTable(TableDef td) {

		try {

			importTablesDataSet.insertRow(false);
			importTablesDataSet.setString(QueryDataModule.tableNameColumnString, td.table);
			importTablesDataSet.setString("storeName", td.table);
			importTablesDataSet.setString(QueryDataModule.sqlColumnString, td.query);
			importTablesDataSet.setObject(QueryDataModule.tableDescColumnString, td);
			importTablesDataSet.post();
		}
		catch (Exception ex) {

		}
	}

	/**
	 * The dialog field must already be set, because the final refreshDialog call uses it. Each
	 * mnemonic is the first character of its resource string, and the three checkboxes start from
	 * the controller's static upper-case flags.
	 */
	private void initComponents() throws Exception {

		tableLists.getAvailableList().setModel(new DefaultListModel());
		tableLists.getSelectedList().setModel(new DefaultListModel());

		tableLists.addDualListEventListener(this);
		importTablesDataSet = QueryDataModule.getDataModule().getImportTablesDataSet();
		connectionBorder = new TitledBorder(Res.bundle.getString(273));
		tablesBorder = new TitledBorder("");
		this.setLayout(pageLayout);
		optionsPanel.setBorder(BorderFactory.createTitledBorder(Res.bundle.getString(7)));

		addConnectionButton.setText(Res.bundle.getString(129));
		addConnectionButton.setMnemonic(Res.bundle.getString(130).charAt(0));
		addConnectionButton.addActionListener(new AddConnectionListener(this));

		connectionPanel.setBorder(connectionBorder);
		connectionPanel.setLayout(connectionPanelLayout);

		tablesPanel.setBorder(tablesBorder);
		tablesPanel.setLayout(tablesPanelLayout);

		tablesBorder.setTitle(Res.bundle.getString(131));
		connectionCombo.addItemListener(new ConnectionSelectionListener(this));
		connectionCombo.setModel(new DefaultComboBoxModel(loadConnections()));
		optionsPanel.setLayout(optionsLayout);

		upperTablesCheckBox.setText(Res.bundle.getString(315));
		upperTablesCheckBox.setMnemonic(Res.bundle.getString(316).charAt(0));
		upperTablesCheckBox.setSelected(DataStoreExplorerController.upperTable);

		upperColumnsCheckBox.setText(Res.bundle.getString(317));
		upperColumnsCheckBox.setMnemonic(Res.bundle.getString(318).charAt(0));
		upperColumnsCheckBox.setSelected(DataStoreExplorerController.upperColumn);

		upperIndexesCheckBox.setText(Res.bundle.getString(319));
		upperIndexesCheckBox.setMnemonic(Res.bundle.getString(320).charAt(0));
		upperIndexesCheckBox.setSelected(DataStoreExplorerController.upperIndex);

		// The combo takes all extra width in column 0; the button in column 2 keeps its natural
		// size.
		connectionPanel.add(connectionCombo, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 0), 0, 0));
		connectionPanel.add(addConnectionButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));

		tablesPanel.add(tableLists, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		optionsPanel.add(upperTablesCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 4, 4, 0), 0, 0));
		optionsPanel.add(upperColumnsCheckBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 4, 4, 0), 0, 0));
		optionsPanel.add(upperIndexesCheckBox, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 4, 4, 0), 0, 0));

		// The inner panel fills the page with an 8-pixel margin. The tables panel in row 3 is the
		// only part that takes extra height, with the connection row above it and the options row
		// below.
		JPanel p = new JPanel();
		this.add(p, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(8, 8, 8, 8), 0, 0));
		p.setLayout(new GridBagLayout());
		p.add(connectionPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		p.add(tablesPanel, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(4, 0, 0, 0), 0, 0));
		p.add(optionsPanel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(4, 0, 0, 0), 0, 0));

		refreshDialog();
	}

	/**
	 * The selected list becomes every import row's TableDef in dataset order, and the available
	 * list becomes tableDefs minus those same objects. For example, tableDefs A, B and C with a
	 * row for B give selected [B] and available [A, C]. A row whose TableDef is not in tableDefs
	 * still goes into the selected list.
	 */
	private void refreshSelectedTables() {

		try {

			Vector tableVector = new Vector();
			for (int i = 0, l = tableDefs.length; i < l; i++) {
				tableVector.addElement(tableDefs[i]);
			}

			DefaultListModel model = (DefaultListModel)tableLists.getSelectedList().getModel();
			model.removeAllElements();
			for (importTablesDataSet.first(); importTablesDataSet.inBounds(); importTablesDataSet.next()) {
				TableDef td = (TableDef)importTablesDataSet.getObject(QueryDataModule.tableDescColumnString);
				for (int i = 0; i < tableVector.size(); i++) {
					if (tableVector.elementAt(i) == td) {
						tableVector.removeElementAt(i);
						break;
					}
				}
				model.addElement(td);
			}
			// The selected model is cleared in place, but the available side gets a new model
			// through setAvailableModel.
			model = new DefaultListModel();
			for (int i = 0, l = tableVector.size(); i < l; i++) {
				model.addElement(tableVector.elementAt(i));
			}

			tableLists.setAvailableModel(model);

		}
		catch (Exception ex) {
			System.out.println(ex);
		}
	}

	/**
	 * Copies the selected list's items in display order into a new Vector.
	 */
	public Vector getSelectedTableDefs() {

		Vector tableDefs = new Vector();
		for (int i = 0, l = tableLists.getSelectedList().getModel().getSize(); i < l; i++) {
			tableDefs.addElement(tableLists.getSelectedList().getModel().getElementAt(i));
		}
		return tableDefs;
	}

	private void selectItem(JList list, Object item) {

		ListModel model = list.getModel();
		for (int i = 0, l = model.getSize(); i < l; i++) {
			if (model.getElementAt(i) != item)
				continue;
			list.setSelectedIndex(i);
			break;
		}

		if (model.getSize() > 0 && list.getSelectedIndex() < 0) {
			list.setSelectedIndex(0);
		}
	}

	public void pageInvoked() {

	}

	/**
	 * The components are created and the dialog is stored before initComponents, which configures
	 * those components and calls refreshDialog. An exception there is printed, and the page stays
	 * partly built.
	 */
	public DataStorePumpDialogPage1(DataStorePumpDialog mainDialog) {

		connectionCombo = new JComboBox();
		addConnectionButton = new JButton();
		tablesPanel = new JPanel();
		connectionPanel = new JPanel();
		tablesPanelLayout = new GridBagLayout();
		connectionPanelLayout = new GridBagLayout();
		spareLayout = new GridBagLayout();
		optionsPanel = new JPanel();
		optionsLayout = new GridBagLayout();
		upperTablesCheckBox = new JCheckBox();
		upperColumnsCheckBox = new JCheckBox();
		upperIndexesCheckBox = new JCheckBox();
		tableLists = new DualLists();
		this.dialog = mainDialog;
		try {
			initComponents();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
