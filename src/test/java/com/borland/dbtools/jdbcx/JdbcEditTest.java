/*
 * Drives the explorer frame through its editing actions against the temporary SQLite file that
 * JdbcExplorerTest creates. The actions are registering a new URL, editing a URL's definition and
 * extended properties, changing table rows, deleting a table or a URL, creating a table, and
 * running SQL from the Enter SQL tab. Each test uses a JdbcExplorerTest instance as its fixture
 * and shares its folder rule, setUp, tearDown and frame field, so fx.start must run before any
 * helper that reads fx.frame. Results are checked in the registry, in the tree, or in the file
 * itself through query, which opens its own connection with DriverManager.
 */
package com.borland.dbtools.jdbcx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.dbswing.JdbTable;
import com.borland.dbswing.JdbTextField;
import com.borland.dbtools.common.TableDefinitionPanel;
import com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dbtools.jdbcx.sqlpanel.SqlBean;
import com.borland.dbtools.testutil.Gui;
import com.borland.dx.dataset.DataSet;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.tree.TreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The explorer's editing jobs, on the SQLite file of the explorer's own test.
 */
public class JdbcEditTest {
  /**
   * Fixture that supplies the temporary file, its URL and the frame. JUnit builds a fresh test
   * object for each test method, so each test also gets a fresh fixture.
   */
  JdbcExplorerTest fx = new JdbcExplorerTest();

  /**
   * Hands the fixture's TemporaryFolder to JUnit as this class's rule. Only rules on the test
   * object are applied, so this is what creates and deletes the folder that fx.setUp writes into.
   */
  @Rule
  public TemporaryFolder tmp = fx.tmp;

  @Before
  public void setUp() throws Exception {
    fx.setUp();
  }

  /**
   * Clears the frame's dirty flag before the fixture exits the frame, so edits a test left
   * unapplied are not carried into the exit. frame is null when the test never started the frame
   * or set it to null after closing it.
   */
  @After
  public void tearDown() throws Exception {
    if (fx.frame != null) {
      fx.frame.dirty = false;
    }
    fx.tearDown();
  }

  /**
   * Runs sql on a new connection and joins column 1 of every row, each followed by a semicolon.
   * Two rows Anna and Bo give "Anna;Bo;", and no rows give the empty string.
   */
  String query(String sql) throws Exception {
    String rv = "";
    try (Connection c = DriverManager.getConnection(fx.url); Statement s = c.createStatement();
        ResultSet rs = s.executeQuery(sql)) {
      while (rs.next()) {
        rv += rs.getString(1) + ";";
      }
    }
    return rv;
  }

  /**
   * Clicks through Gui.later, as the tests do wherever a dialog follows the click, so the caller
   * can then find that dialog with Gui.window and answer it.
   */
  void menu(javax.swing.JMenuItem item) {
    Gui.later(() -> {
      item.doClick();
      return null;
    });
  }

  /** Opens the database and waits until its node shows both tabs. */
  void open() throws Exception {
    // Passing true makes the fixture answer the login prompt. Before opening, the node shows only
    // "Definition;", so the wait ends once the database is actually open.
    fx.open(true);
    fx.waitFor(() -> "Definition;Enter SQL;".equals(fx.tabs()));
  }

  TreeNode root() {
    return (TreeNode) fx.frame.explorerBean.getTree().getModel().getRoot();
  }

  @Test
  public void newUrlIsKeptAndShownAfterARestart() throws Exception {
    // With an empty registry, a dialog titled by resource string 41 comes up first and must be
    // dismissed before the tree can be used.
    fx.start(false);
    Gui.click(Gui.window(Res.bundle.getString(41)), "OK");
    Gui.edt(() -> fx.frame.explorerBean.getTree().setSelectionRow(0));
    menu(fx.frame.newMenuItem);
    Window w = Gui.window("New Database URL");
    JdbTextField urlField = JdbcExplorerTest.find(w, JdbTextField.class);
    Gui.edt(() -> JdbcExplorerTest.find(w, JComboBox.class).setSelectedItem("org.sqlite.JDBC"));
    assertEquals("jdbc:sqlite:<file>", urlField.getText());
    Gui.edt(() -> urlField.setText(fx.url));
    Gui.click(w, "OK");
    assertEquals(fx.url, DatabaseRegistry.getDatabases()[0].getURL());
    assertEquals("org.sqlite.JDBC", DatabaseRegistry.getDatabases()[0].getDriver());
    // Exiting and starting a second frame checks that the URL was persisted and not only held by
    // the first frame. The new tree lists it as the root's first child, labelled with the URL
    // minus its five-character jdbc: prefix.
    Gui.edt(() -> fx.frame.fileExit_actionPerformed(null));
    fx.start(false);
    assertEquals(fx.db, root().getChildAt(0).toString());
  }

  @Test
  public void definitionEditsAreAppliedOrCancelled() throws Exception {
    fx.start(true);
    fx.select(fx.db);
    assertEquals("Definition;", fx.tabs());
    JTable table = JdbcExplorerTest.find(fx.frame, JTable.class);
    // Row 2, column 1 of the definition table holds the user name, as the getUserName check below
    // confirms. Any change there enables Apply.
    Gui.edt(() -> table.setValueAt("sa", 2, 1));
    assertTrue(fx.frame.applyMenuItem.isEnabled());
    // Editing row 4's value cell exposes the "..." button inside the table, which opens the
    // Extended Properties dialog.
    Gui.edt(() -> table.editCellAt(4, 1));
    Gui.later(() -> {
      Gui.button(table, "...").doClick();
      return null;
    });
    Window w = Gui.window("Extended Properties");
    Gui.click(w, "Add Row");
    JTable props = JdbcExplorerTest.find(w, JTable.class);
    // Add Row appends an empty row, so the new name and value go into the last row index.
    Gui.edt(() -> {
      props.setValueAt("note", props.getRowCount() - 1, 0);
      props.setValueAt("kept", props.getRowCount() - 1, 1);
    });
    Gui.click(w, "OK");
    // Apply writes both edits into the registry entry and disables Apply again.
    Gui.edt(() -> fx.frame.applyMenuItem.doClick());
    DatabaseInfo saved = DatabaseRegistry.getDatabases()[0];
    assertEquals("sa", saved.getUserName());
    assertEquals("kept", saved.getExtendedProperties().getProperty("note"));
    assertFalse(fx.frame.applyMenuItem.isEnabled());

    // Row 0 holds the URL. Cancel must restore both the cell and the registry entry to fx.url.
    Gui.edt(() -> table.setValueAt("jdbc:sqlite:other.db", 0, 1));
    Gui.edt(() -> fx.frame.cancelMenuItem.doClick());
    assertEquals(fx.url, table.getValueAt(0, 1));
    assertEquals(fx.url, DatabaseRegistry.getDatabases()[0].getURL());
  }

  /** A driver whose one property is required. */
  public static class RequiredDriver implements Driver {
    /**
     * Returns null and makes no connection. The test using this driver only reads its property
     * list, through the definition tab.
     */
    public Connection connect(String url, Properties info) {
      return null;
    }

    /**
     * Accepts only URLs with the jdbc:required: prefix, such as the jdbc:required:x that the test
     * registers.
     */
    public boolean acceptsURL(String url) {
      return url.startsWith("jdbc:required:");
    }

    /**
     * Reports the single property role, with a null value and required set. The Extended
     * Properties dialog shows this as Yes in column 2.
     */
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
      DriverPropertyInfo role = new DriverPropertyInfo("role", null);
      role.required = true;
      return new DriverPropertyInfo[] {role};
    }

    public int getMajorVersion() {
      return 1;
    }

    public int getMinorVersion() {
      return 0;
    }

    public boolean jdbcCompliant() {
      return false;
    }

    public Logger getParentLogger() {
      return null;
    }
  }

  @Test
  public void aRequiredPropertyNeedsAValue() throws Exception {
    DriverManager.registerDriver(new RequiredDriver());
    DatabaseRegistry.addDatabase(new DatabaseInfo("jdbc:required:x", RequiredDriver.class.getName(), "", new Properties()));
    fx.start(false);
    // The tree labels the node with the URL minus jdbc:, which gives required:x.
    fx.select("required:x");
    JTable table = JdbcExplorerTest.find(fx.frame, JTable.class);
    Gui.edt(() -> table.editCellAt(4, 1));
    Gui.later(() -> {
      Gui.button(table, "...").doClick();
      return null;
    });
    Window w = Gui.window("Extended Properties");
    JTable props = JdbcExplorerTest.find(w, JTable.class);
    assertEquals("Yes", props.getValueAt(0, 2));
    // OK while the required role is still empty raises an Alert and leaves the dialog showing.
    // Once a value is entered, OK closes the dialog.
    Gui.click(w, "OK");
    Gui.click(Gui.window("Alert"), "OK");
    assertTrue(w.isShowing());
    Gui.edt(() -> props.setValueAt("admin", 0, 1));
    Gui.click(w, "OK");
    fx.waitFor(() -> !w.isShowing());
    // Apply copies the dialog's role value into the registry entry's extended properties.
    Gui.edt(() -> fx.frame.applyMenuItem.doClick());
    assertEquals("admin", DatabaseRegistry.getDatabases()[0].getExtendedProperties().getProperty("role"));
  }

  @Test
  public void rowEditsAreAppliedOrCancelledAndAskedForOnClose() throws Exception {
    fx.start(true);
    open();
    fx.select(fx.db, "Tables", "EMP");
    JdbTable grid = JdbcExplorerTest.find(fx.frame, JdbTable.class);
    // Runs as one event-thread task that changes row 0's NAME, then inserts and posts a second row
    // with ID 2. Before Apply, the grid therefore holds one changed row and one new row.
    Gui.edt(() -> {
      DataSet ds = grid.getDataSet();
      grid.setValueAt("Anna", 0, grid.getColumnModel().getColumnIndex("NAME"));
      ds.insertRow(false);
      ds.setInt("ID", 2);
      ds.setString("NAME", "Bo");
      ds.post();
    });
    assertTrue(fx.frame.applyMenuItem.isEnabled());
    Gui.edt(() -> fx.frame.applyMenuItem.doClick());
    // Ordered by ID, the file now reads Anna for ID 1 and Bo for ID 2.
    assertEquals("Anna;Bo;", query("select NAME from EMP order by ID"));

    // deleteRow removes the grid's current row. Cancel undoes it, so the grid and the file both
    // still hold two rows.
    Gui.edt(() -> JdbcExplorerTest.find(fx.frame, JdbTable.class).getDataSet().deleteRow());
    Gui.edt(() -> fx.frame.cancelMenuItem.doClick());
    assertEquals(2, JdbcExplorerTest.find(fx.frame, JdbTable.class).getRowCount());
    assertEquals("Anna;Bo;", query("select NAME from EMP order by ID"));

    // A second delete is left unapplied, then a window-closing event is sent. A question dialog
    // titled by resource string 44 appears, and answering Yes applies the delete before the frame
    // goes away, leaving one row in EMP.
    Gui.edt(() -> JdbcExplorerTest.find(fx.frame, JdbTable.class).getDataSet().deleteRow());
    Gui.later(() -> {
      fx.frame.dispatchEvent(new WindowEvent(fx.frame, WindowEvent.WINDOW_CLOSING));
      return null;
    });
    Gui.click(Gui.window(Res.bundle.getString(44)), "Yes");
    fx.waitFor(() -> !fx.frame.isDisplayable());
    // Setting frame to null tells tearDown that there is no frame left to exit.
    fx.frame = null;
    assertEquals(1, query("select NAME from EMP").split(";").length);
  }

  @Test
  public void deleteDropsATableOrAUrl() throws Exception {
    fx.start(true);
    open();
    fx.select(fx.db, "Tables", "DEPT");
    // Delete on a table node asks for confirmation, drops DEPT from the file and moves the
    // selection to the database node. The Tables node then holds only EMP.
    menu(fx.frame.deleteMenuItem);
    Gui.click(Gui.window("Delete"), "Yes");
    assertEquals("", query("select name from sqlite_master where name = 'DEPT'"));
    fx.waitFor(() -> fx.frame.getSelectedNode() != null && fx.frame.getSelectedNode().isDatabaseNode());
    fx.select(fx.db, "Tables", "EMP");
    assertEquals(1, fx.frame.getSelectedNode().getParent().getChildCount());

    // Delete on the database node removes the URL from the registry and from the tree, which
    // leaves the root with no children.
    fx.select(fx.db);
    menu(fx.frame.deleteMenuItem);
    Gui.click(Gui.window("Delete"), "Yes");
    assertEquals(0, DatabaseRegistry.getDatabases().length);
    assertEquals(0, root().getChildCount());
  }

  @Test
  public void createTableFollowsTheGridAndSelectsTheNewTable() throws Exception {
    fx.start(true);
    open();
    menu(fx.frame.createTableMenuItem);
    Window w = Gui.window("Create Table");
    TableDefinitionPanel definition = JdbcExplorerTest.find(w, TableDefinitionPanel.class);
    JTextArea sql = JdbcExplorerTest.find(w, JTextArea.class);
    // Typing a table name and adding one column row makes the panel regenerate its disabled SQL
    // text. The regex accepts any whitespace or line breaks around the column.
    Gui.edt(() -> {
      DataSet columns = definition.getTableDataSet();
      definition.getTableTextField().setText("T1");
      columns.insertRow(false);
      columns.setString("name", "A");
      columns.setString("dataType", "INTEGER");
    });
    assertTrue(sql.getText(), sql.getText().matches("(?s)CREATE TABLE T1 \\(\\s*A INTEGER\\s*\\)\\s*"));
    assertFalse(sql.isEnabled());
    // Edit SQL asks through an Alert, and answering Yes enables the text area for hand editing. OK
    // then creates T1 in the file, and the tree selects its node.
    Gui.later(() -> {
      Gui.button(w, "Edit SQL").doClick();
      return null;
    });
    Gui.click(Gui.window("Alert"), "Yes");
    assertTrue(sql.isEnabled());
    Gui.edt(() -> sql.setText("CREATE TABLE T1 (A INTEGER, B VARCHAR(10))"));
    Gui.click(w, "OK");
    fx.waitFor(() -> "T1".equals(String.valueOf(fx.frame.getSelectedNode())));
    assertEquals("T1;", query("select name from sqlite_master where name = 'T1'"));
  }

  /**
   * Puts text into the bean's SQL area and presses Execute. A failing statement opens a separate
   * Error window that the caller must dismiss.
   */
  void execute(SqlBean bean, String text) throws Exception {
    Gui.edt(() -> JdbcExplorerTest.find(bean, JTextArea.class).setText(text));
    Gui.click(bean, "Execute");
  }

  @Test
  public void enterSqlRunsStatementsKeepsHistoryAndLoadsFiles() throws Exception {
    fx.start(true);
    open();
    // Index 1 is the Enter SQL tab, the second title that open() waits for.
    Gui.edt(() -> JdbcExplorerTest.find(fx.frame, JTabbedPane.class).setSelectedIndex(1));
    SqlBean bean = JdbcExplorerTest.find(fx.frame, SqlBean.class);
    JTextArea sql = JdbcExplorerTest.find(bean, JTextArea.class);
    execute(bean, "update EMP set NAME = 'Cy'");
    assertEquals("Cy;", query("select NAME from EMP"));
    execute(bean, "select * from EMP");
    assertEquals(1, JdbcExplorerTest.find(bean, JdbTable.class).getRowCount());
    // After the failing statement, Previous lands on the select that ran successfully before it.
    execute(bean, "selec nothing");
    Gui.click(Gui.window("Error"), "OK");
    Gui.click(bean, "Previous");
    assertEquals("select * from EMP", sql.getText());

    // Writes a one-line script into the temporary folder and loads it through the Open chooser.
    // The test waits for the text area to show the script rather than asserting at once.
    java.io.File file = tmp.newFile("q.sql");
    java.nio.file.Files.write(file.toPath(), "select ID from EMP".getBytes());
    Gui.click(bean, "Load SQL...");
    JFileChooser chooser = JdbcExplorerTest.find(Gui.window("Open"), JFileChooser.class);
    Gui.edt(() -> {
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
    fx.waitFor(() -> "select ID from EMP".equals(sql.getText()));
  }
}
