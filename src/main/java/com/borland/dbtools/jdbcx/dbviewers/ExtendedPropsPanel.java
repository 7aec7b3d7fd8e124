/*
 * Edits a database's extended properties in a three-column table, with Add, Remove and Defaults
 * buttons beside it. setDatabase asks the database's JDBC driver for its property list and loads
 * it, together with the stored values, into ExtendedPropsTableModel; getProperties reads the rows
 * back out. Every action first stops any cell edit, so typed text reaches the model before rows
 * are read, added, removed or reset.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellEditor;

/**
 * The extended properties of a database URL: the driver's properties (from
 * Driver.getPropertyInfo) with their values and required marks, and rows the user adds.
 */
public class ExtendedPropsPanel extends JPanel
{
    ExtendedPropsTableModel model = new ExtendedPropsTableModel();
    JComboBox choiceBox = new JComboBox();
    TableCellEditor choiceEditor = new ExtendedPropsComboEditor(this, choiceBox);
    ExtendedPropsTable table = new ExtendedPropsTable(this);
    JScrollPane scrollPane = new JScrollPane();
    JButton addButton = new JButton();
    JButton removeButton = new JButton();
    JButton defaultsButton = new JButton();

    private void jbInit() throws Exception
    {
        this.setLayout(new GridBagLayout());
        table.setModel(model);
        addButton.setText(Res.bundle.getString(13));
        addButton.setMnemonic(Res.bundle.getString(14).charAt(0));
        addButton.addActionListener(new ExtendedPropsPanelAddListener(this));
        removeButton.setText(Res.bundle.getString(15));
        removeButton.setMnemonic(Res.bundle.getString(16).charAt(0));
        removeButton.addActionListener(new ExtendedPropsPanelRemoveListener(this));
        defaultsButton.setText(Res.bundle.getString(17));
        defaultsButton.setMnemonic(Res.bundle.getString(18).charAt(0));
        defaultsButton.addActionListener(new ExtendedPropsPanelDefaultsListener(this));
        scrollPane.getViewport().add(table, null);
        // The table spans four grid rows and takes all spare space; the buttons stack in column 1
        // with an 8-pixel left gap and 4 pixels between them.
        this.add(scrollPane, new GridBagConstraints(0, 0, 1, 4, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(addButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 8, 0, 0), 0, 0));
        this.add(removeButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
        this.add(defaultsButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
    }

    /** Lists the properties of the database's driver with the database's values. */
    void setDatabase(DatabaseInfo database)
    {
        DriverPropertyInfo info[] = new DriverPropertyInfo[0];
        try {
            String driver = database.getDriver();
            // Only the text before the first ';' is loaded as a class, so "a.B;c.D" loads "a.B";
            // loading it lets the driver register with DriverManager.
            Class.forName(driver.indexOf(';') < 0 ? driver : driver.substring(0, driver.indexOf(';')));
            // Any failure here, such as an unknown class or no driver for the URL, leaves the
            // empty array, so only the stored properties are listed.
            info = DriverManager.getDriver(database.getURL()).getPropertyInfo(database.getURL(), new Properties());
        } catch (Exception e) {
            // a driver that is not at hand offers no properties
        }
        model.load(info, database.getExtendedProperties());
    }

    Properties getProperties()
    {
        // Commits a cell that is still being edited, so its text is included.
        stopEditing();
        return model.getProperties();
    }

    /** Shows message 23 when a required value is empty. */
    boolean checkRequiredValues()
    {
        stopEditing();
        if (!model.isMissingRequired())
            return true;
        JOptionPane.showMessageDialog(this, Res.bundle.getString(23), Res.bundle.getString(24), JOptionPane.ERROR_MESSAGE);
        return false;
    }

    void stopEditing()
    {
        if (table.isEditing())
            table.getCellEditor().stopCellEditing();
    }

    void onAdd(ActionEvent e)
    {
        stopEditing();
        model.addRow();
        // Moves the selection to the appended row, column 0.
        table.changeSelection(model.getRowCount() - 1, 0, false, false);
    }

    void onRemove(ActionEvent e)
    {
        stopEditing();
        // With no selection getSelectedRow returns -1, which removeRow ignores along with the
        // driver's rows.
        model.removeRow(table.getSelectedRow());
    }

    void onDefaults(ActionEvent e)
    {
        stopEditing();
        // Only the driver's rows are reset; added rows keep their values.
        model.useDriverDefaults();
    }

    public ExtendedPropsPanel()
    {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
