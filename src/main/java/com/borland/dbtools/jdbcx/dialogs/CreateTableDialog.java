/*
 * Modal dialog that builds a CREATE TABLE statement from a table-definition panel, shows the
 * generated SQL below it and runs it against the database. setDatabaseInfo must be called before
 * show: it loads the database's types into the panel and registers this dialog on the panel's
 * dataset and table-name field, so navigation and name changes call refreshSql to regenerate the
 * text. The SQL area stays read-only until the user agrees to hand editing. Execute closes the
 * dialog only when the statement succeeds, and isOK then returns true.
 */
package com.borland.dbtools.jdbcx.dialogs;

import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbswing.DBUtilities;
import com.borland.dbtools.common.ButtonStrip;
import com.borland.dbtools.common.Help;
import com.borland.dbtools.common.TableDefinitionPanel;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dx.dataset.EditAdapter;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CreateTableDialog extends JDialog
    implements NavigationListener, DocumentListener
{
    JButton editButton;
    /**
     * Kept so that processWindowEvent can remove the same listener instance that setDatabaseInfo
     * added.
     */
    EditAdapter editListener;
    /**
     * True once setDatabaseInfo has registered its listeners; processWindowEvent removes them only
     * when this is set.
     */
    boolean databaseSet;
    /**
     * Set only after a statement runs without error; isOK returns it.
     */
    boolean executed;
    GridBagLayout definitionLayout;
    JTextArea sqlText;
    JScrollPane sqlScroll;
    JLabel headerLabel;
    JButton executeButton;
    JButton cancelButton;
    JButton helpButton;
    BorderLayout dialogLayout;
    JPanel definitionPanel;
    BorderLayout panelLayout;
    TableDefinitionPanel tableDefinition;
    DatabaseInfo databaseInfo;
    JSplitPane splitPane;
    JPanel buttonPanel;


    JPanel contentPanel = new JPanel();

    /**
     * On yes, the SQL area becomes editable, the definition panel is disabled and Execute is
     * enabled even if the definition is not yet valid; on no nothing changes.
     */
    void confirmEdit(ActionEvent e)
    {
        int confirm = JOptionPane.showConfirmDialog(this,
            DBUtilities.getWrappedText(Res.bundle.getString(43)),
            Res.bundle.getString(44),
            JOptionPane.YES_NO_OPTION);
        if (confirm == JOptionPane.YES_OPTION) {
            sqlText.setEnabled(true);
            tableDefinition.enableComponents(false);
            executeButton.setEnabled(true);
        }
    }

    void showHelp(ActionEvent e)
    {
        Help.invoke(this, Help.TOPIC_GJDBCExplorerCreateTable);
    }

    void cancel(ActionEvent e)
    {
        dispose();
    }

    /**
     * Runs exactly the text now in the SQL area, whether generated or hand-edited. On failure the
     * error is shown and the dialog stays open with executed still false.
     */
    void execute(ActionEvent e)
    {
        String sqlString = sqlText.getText();
        try {
            databaseInfo.getDatabase().executeStatement(sqlString);
        } catch (Exception ex) {
            DBExceptionHandler.handleException(null, this, ex, true);
            return;
        }
        executed = true;
        dispose();
    }

    /**
     * Relies on the constructor having created every component; this method only configures and
     * places them.
     */
    void initComponents() throws Exception
    {
        contentPanel.setLayout(dialogLayout);
        tableDefinition.enableLocale(false);
        tableDefinition.setEditableDataTypes(true);
        tableDefinition.enableResolvable(false);
        helpButton.setText(Res.bundle.getString(3));
        helpButton.addActionListener(new CreateTableHelpListener(this));
        cancelButton.setText(Res.bundle.getString(2));
        cancelButton.addActionListener(new CreateTableCancelListener(this));
        executeButton.setText(Res.bundle.getString(7));
        executeButton.addActionListener(new CreateTableExecuteListener(this));
        definitionPanel.setLayout(definitionLayout);

        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane.setPreferredSize(new Dimension(700, 350));
        headerLabel.setText(Res.bundle.getString(39));

        sqlText.setLineWrap(true);
        sqlText.setWrapStyleWord(true);
        // Disabled so the SQL text is read-only until confirmEdit turns it on.
        sqlText.setEnabled(false);

        editButton.setText(Res.bundle.getString(41));
        // The mnemonic is the first character of a resource string, which must not be empty.
        editButton.setMnemonic(Res.bundle.getString(42).charAt(0));
        editButton.addActionListener(new CreateTableEditSqlListener(this));

        getContentPane().add(contentPanel);

        contentPanel.add(splitPane, BorderLayout.CENTER);
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);

        buttonPanel.add(executeButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(helpButton);

        // Row 0 holds the header across the panel, row 1 the SQL area taking all spare space with
        // the edit button beside it at its natural size.
        definitionPanel.add(headerLabel, new GridBagConstraints(0,
            0,
            1,
            1,
            1.0,
            0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL,
            new Insets(4, 4, 0, 0),
            0,
            0));
        definitionPanel.add(sqlScroll, new GridBagConstraints(0,
            1,
            1,
            1,
            1.0,
            1.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(0, 4, 4, 0),
            0,
            0));
        definitionPanel.add(editButton, new GridBagConstraints(1,
            1,
            1,
            1,
            0.0,
            0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.NONE,
            new Insets(0, 4, 0, 4),
            0,
            0));
        sqlScroll.getViewport().add
            (sqlText, null);
        splitPane.setTopComponent(tableDefinition);
        splitPane.setBottomComponent(definitionPanel);
    }

    /**
     * Extracts the table name from the SQL text with plain string steps; returns an empty string
     * unless the text starts with create and then table, in any case, each followed by a space.
     */
    public String getTableName()
    {
        String tableName = "";

        String sqlString = sqlText.getText().trim();
        if (sqlString.toLowerCase().startsWith("create ")) {
            // Cutting 6 characters removes the word create, and trim drops the blanks after it;
            // the same is done with 5 characters for table.
            sqlString = sqlString.substring
                (6).trim();

            if (sqlString.toLowerCase().startsWith("table ")) {
                sqlString = sqlString.substring
                    (5).trim();

                if (sqlString.length() > 0) {
                    // The name ends at the first space; if no space follows it the result stays
                    // empty.
                    int index = sqlString.indexOf(' ');
                    if (index != -1) {
                        tableName = sqlString.substring(0, index);
                        // Example: "create table \"Orders\" (id int)" reaches this point as
                        // "\"Orders\"" and is returned as Orders; unquoted names are returned as
                        // written.
                        if (tableName.charAt(0) == '"' &&
                            tableName.charAt(tableName.length() - 1) == '"') {
                            tableName = tableName.substring(1,
                                tableName.length() - 1);
                        }
                    }
                }
            }
        }
        return tableName;
    }

    // NavigationListener Methods
    public void navigated(NavigationEvent e)
    {
        refreshSql();
    }

    // DocumentListener Methods
    public void changedUpdate(DocumentEvent e)
    {
        refreshSql();
    }

    public void removeUpdate(DocumentEvent e)
    {
        refreshSql();
    }

    public void insertUpdate(DocumentEvent e)
    {
        refreshSql();
    }

    /**
     * Regenerates the whole SQL text from the table name and column descriptions, replacing
     * whatever the SQL area holds, hand edits included; Execute is enabled only while the
     * definition is semi-valid.
     */
    void refreshSql()
    {
        sqlText.setText(databaseInfo.getSQL(tableDefinition.
            getTableTextField().getText(),
            tableDefinition.
            getColumnDescs()));
        executeButton.setEnabled(tableDefinition.isSemiValid());
    }

    /**
     * Column types and constraints are loaded into the panel before any listener is added, so
     * loading them does not trigger refreshSql.
     */
    public void setDatabaseInfo(DatabaseInfo di)
    {
        databaseInfo = di;
        tableDefinition.setColumnsAndConstraints(databaseInfo.getColumnTypes(),
            databaseInfo.getColumnConstraints());
        // An exception while adding the dataset listeners is swallowed, yet the name-field
        // listener is still added and databaseSet is still set.
        try {
            editListener = new CreateTableEditListener(this);
            tableDefinition.getTableDataSet().addEditListener(editListener);
            tableDefinition.getTableDataSet().addNavigationListener
                (this);
        } catch (Exception e) {
        }
        tableDefinition.getTableTextField().getDocument().addDocumentListener
            (this);
        databaseSet = true;
    }

    public boolean isOK()
    {
        return executed;
    }

    /**
     * Detaches the name-field and edit listeners when the window's close control is used;
     * dispose() in execute and cancel sends WINDOW_CLOSED, not WINDOW_CLOSING, so this branch does
     * not run then.
     */
    protected void processWindowEvent(WindowEvent e)
    {
        if (e.getID() == WindowEvent.WINDOW_CLOSING && databaseSet) {
            tableDefinition.getTableTextField().getDocument().
                removeDocumentListener(this);
            tableDefinition.getTableDataSet().removeEditListener(editListener);
        }
        super.processWindowEvent(e);
    }

    /**
     * Places the divider at 65% and regenerates the SQL before the modal dialog blocks, so the
     * first view matches the definition; databaseInfo must already be set.
     */
    public void show()
    {
        splitPane.setDividerLocation(0.65);
        refreshSql();
        super.show();
    }

    public CreateTableDialog(Frame parent)
    {
        super(parent, Res.bundle.getString(38), true);
        buttonPanel = new ButtonStrip();
        splitPane = new JSplitPane();
        tableDefinition = new TableDefinitionPanel();
        panelLayout = new BorderLayout();
        definitionPanel = new JPanel();
        dialogLayout = new BorderLayout();
        helpButton = new JButton();
        cancelButton = new JButton();
        executeButton = new JButton();
        headerLabel = new JLabel();
        sqlScroll = new JScrollPane();
        sqlText = new JTextArea();
        definitionLayout = new GridBagLayout();
        executed = false;
        databaseSet = false;
        editButton = new JButton();
        // Lets processWindowEvent receive window events even when no WindowListener is registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            initComponents();
            pack();
        } catch (Exception e) {
            // A layout failure is only printed, leaving a partly built dialog.
            e.printStackTrace();
        }
    }
}
