/*
 * Panel listing the databases known to DatabaseRegistry in a read-only table, and tracking which
 * one was last picked. The constructor defines the columns and layout, then fillDataSet loads one
 * row per registry entry, keeping the entry itself in a hidden object column beside its URL,
 * driver, user and properties text. The static lastSelectedKey is shared by every panel in the
 * process: it is seeded once from the registry, used by fillDataSet to find the matching row, and
 * updated when getSelectedDatabaseInfo reads a selection. rememberRow moves the data set to that
 * matching row.
 */
package com.borland.dbtools.common;

import com.borland.dbswing.JdbTable;
import com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class BrowseUrlPanel
    extends JPanel
{
    /**
     * Compared with the toString of each DatabaseInfoWithUser entry; the seed and later updates
     * both come from DatabaseInfoWithUser objects, so the strings are comparable.
     */
    private static String lastSelectedKey;   //lastSelectedUrlobjectString
    /**
     * Static, so the registry seed is read only on the first panel construction.
     */
    private static boolean initialized=false;

    /**
     * Internal row of the entry matching lastSelectedKey, or -1 when none matched.
     */
    long rememberedRow=-1;

    static final String DATABASE_INFO_COLUMN="DatabaseInfo";

    Column urlColumn;
    Column driverColumn;
    Column userColumn;
    Column propertiesColumn;
    Column databaseColumn;

    GridBagLayout layout = new GridBagLayout();

    JLabel label;
    JScrollPane scrollPane;
    JdbTable table;

    TableDataSet dataSet;

    void loadEntries() {
        DatabaseInfo databases[] = DatabaseRegistry.getDatabases();
        int count = databases.length;
        DatabaseInfoWithUser newEntries[] = new DatabaseInfoWithUser[count];
        for( int i = 0 ; i < count ; i++)
            newEntries[i] = new DatabaseInfoWithUser(databases[i]);
        entries = newEntries;
    }

    DatabaseInfoWithUser entries[];

    void fillDataSet() {
        try {
            dataSet.open();
            loadEntries();
            if (entries != null) {
                for(int i = 0 ; i < entries.length ; i++){
                    DatabaseInfoWithUser entry=entries[i];
                    if (entry != null) {
                        dataSet.insertRow(false);

                        // The column names used here are the same resource strings set as column
                        // names in setupColumns, so the two must stay identical.
                        dataSet.setString(Res.bundle.getString(60), entry.getURL());
                        dataSet.setString(Res.bundle.getString(61), entry.getDriver());
                        dataSet.setString(Res.bundle.getString(62), entry.getUserName());
                        dataSet.setString(Res.bundle.getString(63), entry.getStringifiedExtendedProperties());

                        dataSet.setObject(DATABASE_INFO_COLUMN, entry);
                        dataSet.post();

                        // If several entries match, the last one wins because rememberedRow is
                        // overwritten.
                        if (lastSelectedKey!=null && entry.toString().equals(lastSelectedKey)) {
                            rememberedRow=dataSet.getInternalRow();
                        }
                    }
                }
                // Leaves the cursor on the first row; the remembered row is applied only by
                // rememberRow.
                dataSet.first();
            }

            // Locked only after all rows have been posted.
            dataSet.setEditable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void setupColumns() throws Exception{

        urlColumn.setCaption(Res.bundle.getString(60));
        urlColumn.setDataType(Variant.STRING);
        urlColumn.setColumnName(Res.bundle.getString(60));
        // Widths are scaled from the column defaults; the 1.5 factor truncates, e.g. 15 becomes
        // 22.
        urlColumn.setWidth(urlColumn.getWidth() * 2);

        driverColumn.setCaption(Res.bundle.getString(61));
        driverColumn.setDataType(Variant.STRING);
        driverColumn.setColumnName(Res.bundle.getString(61));
        driverColumn.setWidth((int)(driverColumn.getWidth() * 1.5));

        userColumn.setCaption(Res.bundle.getString(62));
        userColumn.setDataType(Variant.STRING);
        userColumn.setColumnName(Res.bundle.getString(62));

        propertiesColumn.setCaption(Res.bundle.getString(63));
        propertiesColumn.setDataType(Variant.STRING);
        propertiesColumn.setColumnName(Res.bundle.getString(63));

        databaseColumn.setDataType(Variant.OBJECT);
        // The object column is hidden; it only carries the entry back to getSelectedDatabaseInfo.
        databaseColumn.setVisible(0);
        databaseColumn.setColumnName(DATABASE_INFO_COLUMN);

        // This array order sets the table's column order: URL, user, driver, properties, then the
        // hidden object column.
        dataSet.setColumns(new Column[]{urlColumn, userColumn, driverColumn, propertiesColumn, databaseColumn});
        label.setText(Res.bundle.getString(46));

        setLayout(layout);
        table.setDataSet(dataSet);
        add(label,
                            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                   , GridBagConstraints.CENTER,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(0, 0, 0, 0), 0,
                                                   0));
        add(scrollPane,
                            new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                                   , GridBagConstraints.CENTER,
                                                   GridBagConstraints.BOTH,
                                                   new Insets(1, 0, 0, 0), 0,
                                                   0));

        scrollPane.getViewport().add(table, null);

        // Rows are loaded only after the columns exist and the data set is bound to the table.
        fillDataSet();
    }

    DatabaseInfo getSelectedDatabaseInfo() {
        DatabaseInfo result=null;

        try{
            // Reads the entry stored in the data set's current row.
            result = (DatabaseInfo)dataSet.getObject(DATABASE_INFO_COLUMN);
            if (result!=null) {
                // A successful read is persisted to the registry and also kept in the static key
                // for later panels in the same process.
                DatabaseRegistry.putLastSelectedUrl(result);

                // remembered for the current session
                lastSelectedKey=result.toString();
            }
        } catch (Exception ex) {
            // Any exception yields null.
            result=null;
        }

        return result;
    }

    public void rememberRow() {
        // -1 means no row matched the last selected key, so the current row is left as is.
        if (rememberedRow != -1) {
            try {
                dataSet.goToInternalRow(rememberedRow);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public BrowseUrlPanel() {
        label = new JLabel();
        scrollPane = new JScrollPane();
        table = new JdbTable();
        dataSet = new TableDataSet();
        urlColumn = new Column();
        driverColumn = new Column();
        userColumn = new Column();
        propertiesColumn = new Column();
        databaseColumn = new Column();

        try {
        	// Only the first panel created seeds lastSelectedKey; wrapping the entry in
        	// DatabaseInfoWithUser gives the same string form that fillDataSet compares.
        	if( !initialized){
            	initialized=true;

	            DatabaseInfo lastSelectedDatabaseInfo=DatabaseRegistry.getLastSelectedUrl();
	            if( lastSelectedDatabaseInfo!=null)
		            lastSelectedKey=new DatabaseInfoWithUser(lastSelectedDatabaseInfo).toString();
        	}
            setupColumns();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
