/*
 * Imports tables from a SQLite source into a DataStore through the explorer. Setup creates the
 * source with T1, which clashes with the store's own T1, and people, which has an index. It
 * registers the source in DatabaseRegistry, points user.home at the temporary folder and opens a
 * store made by Explorer.makeStore. One test runs the import wizard end to end; the others copy
 * people with DataStorePump directly, then check the stored query and connection viewers, Refresh
 * and Save Changes. Cleanup restores user.home and the static upper-case options set by the
 * wizard.
 */
package com.borland.dbtools.dsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.datastore.DataStore;
import com.borland.datastore.DataStorePump;
import com.borland.datastore.TableDef;
import com.borland.dbswing.JdbTable;
import com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dbtools.testutil.Gui;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImportTablesTest {
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();
  private final com.borland.dbtools.common.ResTable common = com.borland.dbtools.common.Res.bundle;
  private final String home = System.getProperty("user.home");
  private Explorer x;
  private String url;

  /** Source T1 clashes with the store's T1; people has an index. */
  @Before
  public void start() throws Exception {
    // A SQLite file in the temporary folder, created on first connection.
    url = "jdbc:sqlite:" + new File(dir.getRoot(), "src.db");
    sql("CREATE TABLE T1 (id INTEGER, name VARCHAR(20))", "INSERT INTO T1 VALUES (7, 'seven')",
        "CREATE TABLE people (id INTEGER, name VARCHAR(20))", "CREATE INDEX byname ON people (name)",
        "INSERT INTO people VALUES (1, 'ann'), (2, 'bob')");
    System.setProperty("user.home", dir.getRoot().getPath());
    DatabaseRegistry.addDatabase(new DatabaseInfo(url, "org.sqlite.JDBC", "", new Properties()));
    x = new Explorer();
    // Another test may have kept the read-only option in the settings file.
    DataStoreExplorerController.openReadOnly = false;
    String path = Explorer.makeStore(new File(dir.getRoot(), "a.jds"));
    Gui.edt(() -> x.explorer.setDataStore(path));
  }

  @After
  public void exit() throws Exception {
    x.exit();
    System.setProperty("user.home", home);
    // The wizard keeps its upper-case choices in static fields, so they are cleared for later
    // tests.
    DataStoreExplorerController.upperTable = DataStoreExplorerController.upperColumn = false;
  }

  /**
   * Runs each statement in order and returns the first column of the first row of the last query.
   * It returns null if no statement yields rows.
   */
  private String sql(String... statements) throws Exception {
    String last = null;
    try (Connection c = DriverManager.getConnection(url); Statement s = c.createStatement()) {
      for (String st : statements) {
        if (s.execute(st)) {
          try (ResultSet r = s.getResultSet()) {
            r.next();
            last = r.getString(1);
          }
        }
      }
    }
    return last;
  }

  private DataStore store() {
    return x.stores()[0];
  }

  /**
   * Reads the column at the given zero-based row by opening the store's table directly.
   */
  private String cell(String table, String column, int row) {
    TableDataSet t = new TableDataSet();
    t.setStore(store());
    t.setStoreName(table);
    t.open();
    t.goToRow(row);
    String value = t.getString(column);
    t.close();
    return value;
  }

  private static void waitFor(Callable<Boolean> done) throws Exception {
    // Polls every 50 ms and fails once 10 seconds have passed without the condition holding.
    for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(50)) {
      assertTrue("timed out", System.currentTimeMillis() < end);
    }
  }

  /** Imports the source's tables with the pump, as the wizard does, recording their queries. */
  private void pumpAll() {
    Database db = new Database();
    db.setConnection(new ConnectionDescriptor(url));
    DataStorePump pump = new DataStorePump();
    pump.setDataStore(store());
    pump.setDatabaseSource(db);
    pump.setRecordQueries(true);
    pump.open();
    for (TableDef d : pump.getTableDefs()) {
      // Only people is copied, so the store keeps its own T1, and the recorded query names people.
      if (d.table.equals("people")) {
        pump.copyTable(d);
      }
    }
  }

  @Test
  public void wizardImportsChosenTablesUpperCasedAndAsksBeforeReplacing() throws Exception {
    x.click(x.frame.importTablesItem);
    DataStorePumpDialog wizard = (DataStorePumpDialog) Gui.window(Res.bundle.getString(224));
    Gui.click(wizard, Res.bundle.getString(129));
    Window connection = Gui.window(Res.bundle.getString(0));
    Gui.click(connection, common.getString(54));
    Gui.click(Gui.window(common.getString(45)), common.getString(5));
    Gui.click(connection, Res.bundle.getString(1));
    DataStorePumpDialogPage1 page1 = wizard.page1;
    // The source's two tables, T1 and people, are offered.
    assertEquals(2, page1.tableLists.getAvailableList().getModel().getSize());
    Gui.edt(() -> {
      page1.tableLists.getAvailableList().setSelectionInterval(0, 1);
      ((AbstractButton) ((Container) page1.tableLists.getComponent(3)).getComponent(0)).doClick();
      page1.upperTablesCheckBox.setSelected(true);
      page1.upperColumnsCheckBox.setSelected(true);
    });
    // The upper-case options are set, so people will be stored as PEOPLE.
    Gui.click(wizard, Res.bundle.getString(227));
    assertTrue(wizard.page2.isShowing());
    DataStorePumpDialogPage2 page2 = wizard.page2;
    Gui.edt(() -> {
      page2.importTable.changeSelection(1, 2, false, false);
      page2.importTable.editCellAt(1, 2);
    });
    // Run with Gui.later because the button opens the modal SQL dialog.
    Gui.later(() -> {
      ((AbstractButton) page2.sqlEditor.panel.getComponent(1)).doClick();
      return null;
    });
    SqlDialog sql = (SqlDialog) Gui.window(Res.bundle.getString(134));
    assertEquals("SELECT * FROM people", sql.sqlArea.getText());
    // Restricts the import to id 2, so PEOPLE's first row will be bob.
    Gui.edt(() -> sql.sqlArea.setText("SELECT * FROM people WHERE id = 2"));
    Gui.click(sql, Res.bundle.getString(1));
    Gui.click(wizard, Res.bundle.getString(229));
    Window ask = Gui.window(Res.bundle.getString(22));
    // The T1 clash asks first; No keeps the wizard open without importing.
    Gui.click(ask, "No");
    assertTrue(wizard.isShowing());
    Gui.click(wizard, Res.bundle.getString(229));
    Gui.click(Gui.window(Res.bundle.getString(22)), "Yes");
    // The import finishes on its own, so the test polls until a table node is selected.
    waitFor(() -> x.selected() instanceof DataSetTreeNode);
    assertEquals("T1", x.selected().getName());
    x.select("/PEOPLE");
    assertEquals("PEOPLE", x.selected().getName());
    // The store's T1 now holds the source's row.
    assertEquals("seven", cell("T1", "NAME", 0));
    assertEquals("bob", cell("PEOPLE", "NAME", 0));
    assertTrue(DataStoreExplorerController.upperTable);
  }

  @Test
  public void storedQueriesAndConnectionsShowInTheirViewersAndCanBeEdited() throws Exception {
    pumpAll();
    x.select("/SYS/" + Res.bundle.getString(184));
    JdbTable grid = Explorer.find(x.frame.tabbedPane, JdbTable.class);
    // Column 1 of the stored connection's row is the source URL.
    assertEquals(url, grid.getValueAt(0, 1));
    x.select("/SYS/" + Res.bundle.getString(183));
    grid = Explorer.find(x.frame.tabbedPane, JdbTable.class);
    assertEquals("people", grid.getValueAt(0, 0));
    JdbTable queries = grid;
    boolean[] urlShown = {false};
    Gui.edt(() -> {
      for (int c = 0; c < queries.getColumnCount(); c++) {
        java.awt.Component r = queries.prepareRenderer(queries.getCellRenderer(0, c), 0, c);
        urlShown[0] |= r instanceof javax.swing.JLabel && url.equals(((javax.swing.JLabel) r).getText());
      }
    });
    assertTrue("the connection's pick list shows its URL", urlShown[0]);
    Gui.edt(() -> {
      // Edits the recorded query in the grid; posting writes it to /SYS/QUERIES.
      queries.setValueAt("SELECT * FROM people WHERE id = 2", 0, 1);
      queries.getDataSet().post();
    });
    assertEquals("SELECT * FROM people WHERE id = 2", cell("/SYS/QUERIES", "QUERY", 0));
  }

  @Test
  public void refreshRereadsImportedTablesAndSaveWritesEditsBack() throws Exception {
    pumpAll();
    sql("UPDATE people SET name = 'anna' WHERE id = 1");
    x.click(x.frame.refreshDataStoreItem);
    // Refresh asks first; with No the store keeps the old value ann.
    Gui.click(Gui.window(Res.bundle.getString(33)), "No");
    assertEquals("ann", cell("people", "name", 0));
    x.click(x.frame.refreshDataStoreItem);
    Gui.click(Gui.window(Res.bundle.getString(33)), "Yes");
    assertEquals("anna", cell("people", "name", 0));

    TableDataSet t = new TableDataSet();
    t.setStore(store());
    t.setStoreName("people");
    t.open();
    t.goToRow(1);
    t.setString("name", "bobby");
    // Changes row 1 (bob) in the store; Save Changes must write it back to the source row with id
    // 2.
    t.post();
    t.close();
    x.click(x.frame.saveDataStoreChangesItem).get(10, TimeUnit.SECONDS);
    assertEquals("bobby", sql("SELECT name FROM people WHERE id = 2"));
  }
}
