/*
 * Lets the user edit a DataStore table's structure (its columns, resolvable flag and locale) in a
 * TableDefinitionPanel and write the changes back. open reads the table's columns into ColumnDesc
 * objects and keeps each original Column paired with its descriptor in columnPairs. Edits in the
 * panel reach the listener callbacks, which enable Save and Cancel. saveChanges compares the
 * panel's descriptors with those pairs by reference to drop, add or update columns, then applies
 * resolvable, locale and column order and restructures the table. cancelChanges clears loadedNode
 * so that open reloads from the stored table.
 */
package com.borland.dbtools.dsx.viewers;

import com.borland.datastore.DataStore;
import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbtools.common.ButtonStrip;
import com.borland.dbtools.common.ColumnDesc;
import com.borland.dbtools.common.TableDefinitionPanel;
import com.borland.dbtools.dsx.DataSetTreeNode;
import com.borland.dbtools.dsx.DataStoreExplorerController;
import com.borland.dbtools.dsx.DataStoreMetaData;
import com.borland.dbtools.dsx.DirectoryTreeNode;
import com.borland.dbtools.dsx.Viewer;
import com.borland.dbtools.dsx.ViewerController;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.TableDataSet;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JPanel;

public class TablePropertiesViewer
    extends    JPanel
    implements ItemListener, DataChangeListener, Viewer
{
    GridBagLayout gridLayout = new GridBagLayout();
    TableDefinitionPanel definitionPanel;
    /**
     * Node whose structure is currently in the panel. open skips reloading while this equals the
     * node passed in; cancelChanges and a failed load clear it to force a reload.
     */
    DirectoryTreeNode loadedNode;
    String dataStoreName;
    DirectoryTreeNode node;
    DataStoreMetaData metaData;
    JButton saveButton;
    JButton cancelButton;
    JPanel buttonPanel;
    ViewerController controller;
    DataStore dataStore;
    // An array of columns -> column descriptors
    Object[][] columnPairs;
    /**
     * Construct the viewer
     */
    public TablePropertiesViewer()
    {
        // The components are created before initComponents wires them. Any exception there is only
        // printed.
        this.definitionPanel = new TableDefinitionPanel();
        this.buttonPanel = new ButtonStrip();
        this.cancelButton = new JButton();
        this.saveButton = new JButton();
        try
        {
            initComponents();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Matches by reference, not equals, so a descriptor counts as the same column only if it is
     * the very object created in open. Returns -1 when the descriptor is absent, e.g. for a column
     * the user added in the panel.
     */
    int indexOfColumn(ColumnDesc[] columnDescs, ColumnDesc d)
    {
        int index = -1;
        int n = columnDescs.length;
        for (int i = 0; i < n; i++)
        {
            if (columnDescs[i] == d)
            {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Closes the other viewers on this store first, then reconciles the stored table with the
     * panel. Afterwards it reselects the table's tree node by path and name, whether or not the
     * save succeeded.
     */
    void saveChanges(ActionEvent e)
    {
        ViewerController c = this.controller;
        // Built before anything changes and used after the finally block to reselect the node.
        String locator = node.getDirectoryLookupPath() + node.getName();
        DataStore ds = this.dataStore;
        // shutdown other viewers operating on the above DataStore.
        c.closeOtherViewers(this);
        TableDataSet table = null;
        try
        {
            // The table is opened only to read its current columns and is closed again. The drop,
            // add, resolvable and locale calls below are made on the closed dataset, before the
            // reopen further down.
            table = createDataSet();
            // This array is indexed below with positions from columnPairs, so both must list the
            // columns in the same order, as they do when the table has not changed since open.
            Column[] ds_cols = table.getColumns();
            table.close();
            // Get the edited column descriptors.

            ColumnDesc[] cols = this.definitionPanel.getColumnDescs();
            int n = cols.length;
            int tn = this.columnPairs.length;
            // check for deleted columns
            for (int i = 0; i < tn; i++)
            {
                // An original descriptor that is no longer in the panel means the user removed
                // that column, so the Column remembered with it is dropped.
                if (indexOfColumn(cols, (ColumnDesc)columnPairs[i][1]) == -1)
                {
                    table.dropColumn((Column)columnPairs[i][0]);
                }
            }
            // Original descriptors in load order, so that a panel descriptor's position here also
            // gives its position in ds_cols.
            ColumnDesc[] tcols = new ColumnDesc[tn];
            for (int i = 0; i < tn; i++)
            {
                tcols[i] = (ColumnDesc)columnPairs[i][1];
            }
            // go through and see which columns in the new array are new or
            // modified.
            for (int i = 0; i < n; i++)
            {
                ColumnDesc cd = cols[i];
                int index = indexOfColumn(tcols, cd);
                // No original descriptor is the same object, so this is a column added in the
                // panel.
                if (index == -1)
                {
                    // Column is new, add it to the end
                    Column c1 = new Column();
                    metaData.initColumnFromColumnDesc(c1, cd);
                    int newIndex = table.addColumn(c1);
                    if (newIndex != i)
                    {
                    }
                }
                else
                {
                    // column was already present
                    Column c1 = ds_cols[index];
                    // An existing column gets the descriptor's values copied onto the current
                    // Column at the same position, e.g. the descriptor at pair 2 updates
                    // ds_cols[2].
                    metaData.initColumnFromColumnDesc(c1, cd);
                }
            }
            // now handle resolvable and locale
            boolean _resolvable = this.definitionPanel.getResolvableCheckBox().isSelected();
            if (_resolvable != table.isResolvable())
            {
                table.setResolvable(this.definitionPanel.getResolvableCheckBox().isSelected());
            }
            Locale locale = table.getLocale();
            Locale newLocale = (Locale)this.definitionPanel.getLocaleComboBox()
                .
                getSelectedItem();

            // A new locale is applied in two cases: the table had none and a non-empty one is now
            // selected, or the selection differs from the current locale. isNullLocale turns the
            // "no locale" choice back into null.
            if ((locale == null && newLocale != null &&
                    newLocale.toString().length() > 0) ||
                (locale != null && !newLocale.equals(locale)))
            {
                table.setLocale(DataStoreMetaData.isNullLocale(newLocale) ? null :
                                newLocale);
            }
            DataStoreExplorerController ctrl = (DataStoreExplorerController)c;
            // Reopened before the reorder loop, which looks columns up by name and ordinal. The
            // matching endDeferUpdates for the next call is in finally.
            table.open();
            // now re-order columns if needed
            ctrl.getDirectoryTreeControl().beginDeferUpdates();
            for (int i = 0; i < n; i++)
            {
                ColumnDesc cd = cols[i];
                // cd comes from cols itself, so the index found is its panel position i. Each
                // column is therefore moved to where the panel shows it, e.g. a column shown third
                // but at ordinal 5 moves from 5 to 2.
                int index = indexOfColumn(cols, cd);
                Column c1 = table.getColumn(cd.getName());
                if (index != c1.getOrdinal())
                {
                    table.moveColumn(c1.getOrdinal(), index);
                }
            }
            // Restructuring runs only when the changes above left the table needing it.
            if (table.getNeedsRestructure())
            {
                table.restructure();
            }
            // The buttons are disabled only after a successful save. After an error they stay
            // enabled, so the user can try again.
            this.setButtonsEnabled(false);
        }
        catch (Exception exception)
        {
            DBExceptionHandler.handleException(null, this, exception);
        }
        finally
        {
            if (table != null)
            {
                table.close();
            }
            ((DataStoreExplorerController)c).getDirectoryTreeControl().
                endDeferUpdates();
        }
        // Runs after finally has closed the table and ended deferred tree updates.
        c.selectNode(ds, locator);
    }

    /**
     * The data-change listener is removed first because open adds it again. With loadedNode
     * cleared, open reloads the stored structure and discards the panel edits.
     */
    void cancelChanges(ActionEvent e)
    {
        this.loadedNode = null;
        this.definitionPanel.getTableDataSet().
            removeDataChangeListener(this);
        this.open(node, this.dataStore, this.controller);
        this.setButtonsEnabled(false);
    }

    /**
     * Component initialization
     */
    private void initComponents() throws Exception
    {
        // The table name is shown but cannot be edited here.
        this.definitionPanel.getTableTextField().setEnabled(false);
        this.definitionPanel.enableLocale(true);
        setLayout(gridLayout);
        this.cancelButton.setText(Res.bundle.getString(44));
        this.cancelButton.addActionListener(new TablePropertiesCancelListener(this));
        this.saveButton.setText(Res.bundle.getString(42));
        this.saveButton.setMnemonic(Res.bundle.getString(43).charAt(0));
        this.saveButton.addActionListener(new TablePropertiesSaveListener(this));
        // The definition panel spans both grid columns and takes all extra space. The button strip
        // sits in column 1 of row 1 and stretches only horizontally, with an 8-pixel right inset.
        this.add(this.definitionPanel,
                 new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets(0, 0, 0, 0), 0, 0));
        this.add(this.buttonPanel,
                 new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(0, 0, 0, 8), 0, 0));
        this.buttonPanel.add(this.saveButton, null);
        this.buttonPanel.add(this.cancelButton, null);
    }

    /**
     * Save and Cancel are always enabled or disabled together.
     */
    void setButtonsEnabled(boolean enabled)
    {
        this.cancelButton.setEnabled(enabled);
        this.saveButton.setEnabled(enabled);
    }

    /**
     * A posted row, a data change or a resolvable or locale selection in the panel each count as
     * an edit of the structure.
     */
    public void postRow(DataChangeEvent e)
    {
        this.setButtonsEnabled(true);
    }

    public void dataChanged(DataChangeEvent e)
    {
        this.setButtonsEnabled(true);
    }

    public void itemStateChanged(ItemEvent e)
    {
        this.setButtonsEnabled(true);
    }


    /**
     * Removing the listener may throw when the panel has no dataset; the exception is ignored so
     * that the rest of close still runs. The store is committed only when it is open and has a
     * transaction manager.
     */
    public void close()
    {
        try
        {
            this.definitionPanel.getTableDataSet().removeDataChangeListener(this);
        }
        catch(Exception e) {
            // ignore this exception
        }

        this.columnPairs = null;
        this.metaData          = null;
        this.loadedNode        = null;

        if( this.dataStore != null &&
            this.dataStore.isOpen()) {
            if( this.dataStore.getTxManager() != null ) {
                this.dataStore.commit();
                this.dataStore = null;
            }
        }
        this.node = null;
        this.controller = null;
    }


    /**
     * Accepts only dataset nodes whose store type is -32768, and within those excludes the
     * "/SYS/USERS" table.
     */
    public boolean isTypeSupported(DirectoryTreeNode node){
        if (node instanceof DataSetTreeNode)
        {
            if( ((DataSetTreeNode)node).getDataStoreType()==-32768)
            {
                return !((DataSetTreeNode)node).getDataStoreName().equals("/SYS/USERS");
            } else{
                return false ;
            }
        } else {
            return false;
        }
    }

    /**
     * open
     *
     * @param node DirectoryTreeNode
     * @param dataStore DataStore
     * @param controller ViewerController
     */
    public void open(DirectoryTreeNode node, DataStore dataStore, ViewerController controller)
    {
      TableDataSet table = null;
      try
      {
        // retrieve metadata information
        this.controller = controller;
        this.node = node;
        this.dataStore = dataStore;
        // The cast relies on the node being a DataSetTreeNode, the only kind isTypeSupported
        // accepts.
        this.dataStoreName = ((DataSetTreeNode)node).getDataStoreName();

        // Reopening the node that is already loaded keeps the user's current edits. A failed load
        // (a deleted table has none to open) is printed and leaves no node loaded and nothing to
        // save; finally closes the temporary table.
        if (loadedNode != node)
        {
          loadedNode = node;
          table = createDataSet();

          // These cloned Columns are what columnPairs remembers, and what saveChanges later passes
          // to dropColumn.
          Column columns[] = table.cloneColumns();
          this.metaData = new DataStoreMetaData(dataStore);

          this.definitionPanel.getTableTextField().setText(((
              DataSetTreeNode) node).getDataStoreName());
          this.definitionPanel.setColumnsAndConstraints(metaData.
              getColumnTypes(), metaData.getColumnConstraints());

          int n = columns.length;
          // Fill in the ColumnDesc objects based on the metadata
          ColumnDesc colDescs[] = new ColumnDesc[n];
          // Row i pairs the Column at index 0 with the descriptor built from it at index 1.
          this.columnPairs = new Object[n][2];
          for (int i = 0; i < n; i++)
          {

            Column c1 = columns[i];
            colDescs[i] = new ColumnDesc();
            metaData.initColumnDescFromColumn(colDescs[i], c1);
            columnPairs[i][0] = c1;
            columnPairs[i][1] = colDescs[i];
          }

          Locale locale = table.getLocale();
          this.definitionPanel.getLocaleComboBox().setSelectedItem(table.getLocale());

          this.definitionPanel.setColumnDescs(colDescs);
          this.definitionPanel.getResolvableCheckBox().
              setSelected(table.isResolvable());
          // Listeners are attached only after the panel is filled, so loading the table does not
          // count as an edit.
          this.definitionPanel.getTableDataSet().addDataChangeListener(this);
          this.definitionPanel.getResolvableCheckBox().addItemListener(this);
          this.definitionPanel.getLocaleComboBox().addItemListener(this);
          // The buttons start enabled only when the stored table already needs restructuring,
          // which lets the user save that right away.
          this.setButtonsEnabled(table.getNeedsRestructure());
        }

      }
      catch (Exception e)
      {
        e.printStackTrace();
        loadedNode = null;
        this.setButtonsEnabled(false);
      }
      finally
      {
        if (table != null)
          table.close();
      }

    }

    /**
     * Returns an opened TableDataSet bound to the current store and table name; each caller closes
     * it.
     */
    private final TableDataSet createDataSet() {
        TableDataSet table;
        table = new TableDataSet();
        table.setStoreName(this.dataStoreName);
        table.setStore(this.dataStore);
        table.open();

        return table;
    }

     /**
      * Entry 48 of the bundle, "Structure".
      */
     public String getTabName()
    {
        return Res.bundle.getString(48);
    }
}
