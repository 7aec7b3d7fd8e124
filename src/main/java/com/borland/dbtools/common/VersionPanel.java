package com.borland.dbtools.common;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class VersionPanel
	extends JPanel
{
	JLabel copyrightLabel;
	JTable versionTable;
	JScrollPane scrollPane;
	GridBagLayout layout = new GridBagLayout();

	private void initComponents() throws Exception
	{
		String[][] versionData = DbVersion.getImplementationVersions();
		String columnNames[] = { Res.bundle.getString(64),
															Res.bundle.getString(65)};

		// Replaces the constructor's empty JTable before it is put in the scroll pane, so the data
		// table is the one shown.
		this.versionTable = new NonEditableTable(versionData, columnNames);
		this.copyrightLabel.setText(Res.bundle.getString(66));

		this.setLayout(this.layout);
		 this.add(this.scrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                          ,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
												  new Insets(0, 0, 0, 0), 0, 0));
		 this.add(this.copyrightLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                          ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                          new Insets(0, 0, 0, 0), 0, 0));

		scrollPane.getViewport().add(this.versionTable, null);

		this.setPreferredSize( new Dimension( 250, 135 ));
	}

	public VersionPanel()
	{
		// These must exist before initComponents, which uses the scroll pane and label directly.
		this.scrollPane = new JScrollPane();
		this.versionTable = new JTable();
		this.copyrightLabel = new JLabel();
		try
		{
			initComponents();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
