/*
 * Shows one DatabaseInfo as a header-less table of label and value rows, with renderers and
 * editors for particular rows. setDatabase swaps in a database and refreshes the table without the
 * model listener seeing the refresh. Cell commits go through DatabaseTableModel.setValueAt, which
 * opens the DatabaseInfo's edit before writing. Registered BeginEditEventListeners are called in
 * registration order by processBeginEditEvent.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The definition of a database URL: URL, driver, user name, use of extended properties and the
 * extended properties can be edited; product, product version and driver version are shown.
 * An edit starts the DatabaseInfo's edit and is announced with a BeginEditEvent.
 */
public class DatabaseViewer extends JScrollPane implements ViewerHints, BeginEditEventFirer {

    /**
     * Null until setDatabase is called; while it is null the model reports zero rows, so no cell
     * reads it.
     */
    DatabaseInfo database;
    Vector listeners = new Vector();

    DatabaseViewerTable table = new DatabaseViewerTable(this);
    AbstractTableModel tableModel = new DatabaseTableModel();
    DatabaseTableModelListener modelListener = new DatabaseTableModelListener(this);

    TableCellRenderer row2Renderer = new DefaultTableCellRenderer();
    TableCellRenderer row3Renderer = new BooleanCellRenderer(this);
    TableCellEditor row3Editor = new BooleanCellEditor(this, new JCheckBox());
    ExtendedPropsCellEditor row4Editor = new ExtendedPropsCellEditor();

    private void initTable() throws Exception {
        table.setModel(tableModel);
        table.setTableHeader(null);
        // Rows are made at least as tall as the "..." button, so the extended-properties editor is
        // not clipped.
        table.setRowHeight(Math.max(table.getRowHeight(), row4Editor.button.getPreferredSize().height));
        tableModel.addTableModelListener(modelListener);
        row4Editor.button.addActionListener(new DatabaseEditButtonListener(this, new ExtendedPropsEditor(), row4Editor.button));
        this.getViewport().add(table, null);
        this.setMinimumSize(new Dimension(0, 0));
    }

    public String getTabText() {
        return Res.bundle.getString(0);
    }

    /**
     * Shows the database; the refill is not an edit, so no BeginEditEvent is fired for it.
     */
    public void setDatabase(DatabaseInfo database) {
        // An open cell editor is cancelled rather than stopped, so a half-typed value is not
        // written into the new database.
        if (table.isEditing())
            table.getCellEditor().cancelCellEditing();
        this.database = database;
        row4Editor.setDatabase(database);
        // The listener is taken off around the refresh so the data-changed event of the refill
        // does not reach it, then put back.
        tableModel.removeTableModelListener(modelListener);
        tableModel.fireTableDataChanged();
        tableModel.addTableModelListener(modelListener);
    }

    public void addBeginEditEventListener(BeginEditEventListener listener) {
        listeners.addElement(listener);
    }

    void processBeginEditEvent(BeginEditEvent event) {
        for (int i = 0; i < listeners.size(); i++)
            ((BeginEditEventListener) listeners.elementAt(i)).editingBegan(event);
    }

    /**
     * Field initializers have already run, so initTable finds every component; a failure is only
     * printed.
     */
    public DatabaseViewer() {
        try {
            initTable();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows follow strings 1 to 8; the first five values can be edited.
     */
    class DatabaseTableModel extends AbstractTableModel {
        public int getRowCount() {
            // There are eight fixed rows once a database is set and none before, which keeps
            // getValueAt from touching a null database.
            return database == null ? 0 : 8;
        }

        public int getColumnCount() {
            return 2;
        }

        public boolean isCellEditable(int row, int column) {
            // Only the value column of rows 0 to 4 is editable; product, product version and
            // driver version are read-only.
            return column == 1 && row < 5;
        }

        public Object getValueAt(int row, int column) {
            // Labels are strings 1 to 8, shifted by one from the row index because string 0 is the
            // tab text.
            if (column == 0)
                return Res.bundle.getString(row + 1);
            switch (row) {
            case 0: return database.getURL();
            case 1: return database.getDriver();
            case 2: return database.getUserName();
            case 3: return Boolean.valueOf(database.getUseExtendedProperties());
            case 4: return database.getStringifiedExtendedProperties();
            case 5: return database.getDatabaseProductName();
            case 6: return database.getDatabaseProductVersion();
            default: return database.getDriverVersion();
            }
        }

        /** The extended properties row is set by its dialog, not through the cell. */
        public void setValueAt(Object value, int row, int column) {
            // Unchanged values are dropped, so committing a cell without a change opens no edit;
            // for example, Boolean.TRUE on row 3 when extended properties are already on returns
            // here.
            if (row == 4 || value == null || value.equals(getValueAt(row, column)))
                return;
            database.beginEdit();
            switch (row) {
            case 0: database.setURL(value.toString()); break;
            case 1: database.setDriver(value.toString()); break;
            case 2: database.setUserName(value.toString()); break;
            case 3: database.setUseExtendedProperties(((Boolean) value).booleanValue()); break;
            }
            fireTableCellUpdated(row, column);
        }
    }
}
