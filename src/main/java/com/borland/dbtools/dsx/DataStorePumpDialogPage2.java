/*
 * Shows the shared import-tables dataset, one row per table chosen on page 1, in a grid with a
 * navigation toolbar. A flat button serves as the cell editor for SQL cells and opens an SQL
 * dialog. Each time the page is invoked the grid is replaced by a new ImportTable bound to the
 * same dataset, while the editor and dialog built once in buildPage are kept.
 */
package com.borland.dbtools.dsx;

import com.borland.dbswing.JdbNavToolBar;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dx.dataset.TableDataSet;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class DataStorePumpDialogPage2 extends JPanel implements DataStorePumpDialogPage
{
	SqlCellEditor sqlEditor;
	JdbNavToolBar navToolBar;
	TableDataSet importTablesDataSet;
	JdbTable importTable;
	GridBagLayout pageLayout;
	TableScrollPane tableScrollPane = new TableScrollPane();
	DataStorePumpDialog dialog;

	/**
	 * It needs pageLayout and navToolBar, which the constructor creates before calling it.
	 */
	private void buildPage() throws Exception
	{
		importTable = createTable();
    FlatToolButton sqlButton = new FlatToolButton("");
		sqlButton.setBackground(Color.white);
		sqlButton.setBorderPainted(false);
		sqlButton.setMargin(new Insets(0,0,0,0));
    // The editor and its dialog are built once here and are not rebuilt when pageInvoked swaps the
    // grid.
    sqlEditor = new SqlCellEditor(this,sqlButton);
    SqlDialog sqlDialog = new SqlDialog(dialog,Res.bundle.getString(134));
    sqlButton.addActionListener(new SqlDialogActionListener(this,sqlDialog,sqlButton));
		importTablesDataSet = QueryDataModule.getDataModule().getImportTablesDataSet();

		this.setLayout(pageLayout);
		importTable.setDataSet(importTablesDataSet);

		navToolBar.setFloatable(false);
		navToolBar.setButtonStateInsert(4);
		navToolBar.setButtonStateDelete(4);
		navToolBar.setButtonStateDitto(4);
		navToolBar.setButtonStateSave(4);
		navToolBar.setButtonStateRefresh(4);
		navToolBar.setDataSet(importTablesDataSet);

		this.add(navToolBar, new GridBagConstraints(0, 0, 1, 1, 0.0,0.0, GridBagConstraints.CENTER,
			GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
    this.add(tableScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
			GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// The grid is added to the viewport only after the dataset is bound.
		tableScrollPane.getViewport().add(importTable);
	}

	private JdbTable createTable()
	{
		return new ImportTable(this);
	}

	/**
	 * The old grid is removed from the viewport before the new one is added, so the viewport holds
	 * a single grid bound to the current dataset.
	 */
	public void pageInvoked()
	{
		tableScrollPane.getViewport().remove(importTable);
		importTable= createTable();
		importTable.setDataSet(importTablesDataSet);
		tableScrollPane.getViewport().add(importTable);
	}

	/**
	 * An exception while building the page is printed, and the page stays partly built.
	 */
	public DataStorePumpDialogPage2(DataStorePumpDialog mainDialog) {
		pageLayout = new GridBagLayout();
		navToolBar = new JdbNavToolBar();
		this.dialog = mainDialog;
		try {
			buildPage();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

}
