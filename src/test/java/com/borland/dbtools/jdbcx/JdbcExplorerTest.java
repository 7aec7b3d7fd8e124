/*
 * Provides the shared fixture for the explorer's GUI tests and tests browsing with it. setUp
 * points user.home at a temporary folder and creates an SQLite file holding DEPT, EMP, an index
 * and one EMP row. start then builds the frame, optionally after registering the file's URL.
 * Helpers drive the frame from the test thread, running each Swing step on the event thread
 * through Gui and polling with waitFor for effects that arrive later. JdbcEditTest and
 * JdbcOptionsTest reuse an instance of this class, calling setUp, start, select, open and find,
 * and relying on the frame field that start sets.
 */
package com.borland.dbtools.jdbcx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.borland.dbswing.JdbTable;
import com.borland.dbtools.jdbcx.common.Passwords;
import com.borland.dbtools.jdbcx.common.Preferences;
import com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dbtools.testutil.Gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The explorer's jobs, through the frame as JdbcExplorer.main builds it, on an SQLite file.
 */
public class JdbcExplorerTest {
  /**
   * Real home directory, read once when the class loads, so that tearDown can restore it after
   * each test swaps in a temporary one.
   */
  static final String HOME = System.getProperty("user.home");

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * url is the test file's JDBC URL. db is url without its first five characters, which is how the
   * tree labels the database node. frame stays null until start runs, and tests that close the
   * frame set it back to null.
   */
  String url;
  String db;
  JdbcFrame frame;

  @Before
  public void setUp() throws Exception {
    // Redirecting user.home keeps whatever the explorer saves under the home directory inside the
    // temporary folder, so each test begins with an empty registry.
    System.setProperty("user.home", tmp.newFolder("home").getPath());
    url = "jdbc:sqlite:" + tmp.getRoot() + "/test.db";
    db = url.substring(5);
    // The schema gives each tree level something to show: a foreign key from EMP to DEPT, an index
    // on NAME, and a blob column and a text column for the blob viewer.
    try (Connection c = DriverManager.getConnection(url); Statement s = c.createStatement()) {
      s.execute("create table DEPT (ID integer primary key, NAME varchar(30))");
      s.execute("create table EMP (ID integer primary key, NAME varchar(40),"
          + " DEPT_ID integer references DEPT(ID), PHOTO blob, NOTES text)");
      s.execute("create index EMP_NAME on EMP(NAME)");
      s.execute("insert into EMP values (1, 'Ann', null, x'00ff41', 'some notes')");
    }
  }

  @After
  public void tearDown() throws Exception {
    if (frame != null) {
      // Exits on the event thread through the frame's own exit handler.
      Gui.edt(() -> frame.fileExit_actionPerformed(null));
    }
    System.setProperty("user.home", HOME);
  }

  /**
   * When register is true, the test URL is added with the SQLite driver, an empty user and no
   * extra properties before the frame is built, so it appears in the tree.
   */
  void start(boolean register) throws Exception {
    if (register) {
      DatabaseRegistry.addDatabase(new DatabaseInfo(url, "org.sqlite.JDBC", "", new Properties()));
    }
    Gui.edt(() -> {
      JdbcExplorer explorer = new JdbcExplorer();
      explorer.setEnableHelp(true);
      explorer.show();
      frame = explorer.mainWindow;
    });
  }

  /** Waits for the condition, read on the event thread so that no half-done step is seen. */
  static void waitFor(BooleanSupplier condition) throws Exception {
    // The one-element array lets the event-thread lambda hand its result back. There are at most
    // 200 checks, 50 ms apart, about ten seconds in all before the assertion fails. Once the
    // condition holds, the sleep is zero and the loop ends.
    boolean[] met = new boolean[1];
    for (int i = 0; i < 200 && !met[0]; i++) {
      Gui.edt(() -> met[0] = condition.getAsBoolean());
      Thread.sleep(met[0] ? 0 : 50);
    }
    assertTrue(met[0]);
  }

  /** Selects the node with these labels below the root, expanding on the way. */
  void select(String... labels) throws Exception {
    // Expands each node before scanning its children. A label with no match leaves the path
    // unchanged, so the final assertion fails unless the last label happens to match the node
    // already reached.
    Gui.edt(() -> {
      JTree tree = frame.explorerBean.getTree();
      TreePath path = new TreePath(tree.getModel().getRoot());
      for (String label : labels) {
        tree.expandPath(path);
        TreeNode node = (TreeNode) path.getLastPathComponent();
        for (int i = 0; i < node.getChildCount(); i++) {
          if (node.getChildAt(i).toString().equals(label)) {
            path = path.pathByAddingChild(node.getChildAt(i));
          }
        }
      }
      assertEquals(labels[labels.length - 1], path.getLastPathComponent().toString());
      tree.setSelectionPath(path);
    });
  }

  /**
   * Joins the titles of the first showing tab pane, each followed by a semicolon, for example
   * "Definition;Enter SQL;".
   */
  String tabs() {
    JTabbedPane tabs = find(frame, JTabbedPane.class);
    String rv = "";
    for (int i = 0; i < tabs.getTabCount(); i++) {
      rv += tabs.getTitleAt(i) + ";";
    }
    return rv;
  }

  /**
   * Depth-first search that returns the first showing component of the given type. A hidden
   * component of that type is still searched into. Returns null when nothing showing matches.
   */
  static <T> T find(Container c, Class<T> type) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child) && child.isShowing()) {
        return type.cast(child);
      }
      T found = child instanceof Container ? find((Container) child, type) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** Opens the database through File > Open, answering the login prompt when it comes. */
  void open(boolean prompted) throws Exception {
    // Selecting the node first makes Open act on this database. The click goes through Gui.later
    // because a login dialog may follow. prompted is false for a reopen that brings no prompt, as
    // after a close with remembered passwords.
    select(db);
    Gui.later(() -> {
      frame.openMenuItem.doClick();
      return null;
    });
    if (prompted) {
      Gui.click(Gui.window("Log in to " + db), "OK");
    }
  }

  /**
   * The Close item becoming enabled is what marks the connection as made.
   */
  void connect() throws Exception {
    open(true);
    waitFor(() -> frame.closeMenuItem.isEnabled());
  }

  @Test
  public void startWithoutUrlsShowsTheHint() throws Exception {
    start(false);
    // With nothing registered, a dialog titled by resource string 41 comes first, and the tree's
    // root then reads Database URLs.
    Gui.click(Gui.window(Res.bundle.getString(41)), "OK");
    assertEquals("Database URLs", frame.explorerBean.getTree().getModel().getRoot().toString());
  }

  @Test
  public void openBrowseAndCloseADatabase() throws Exception {
    // With passwords remembered, the login stores the credentials, as checked next, and the reopen
    // at the end passes false because no prompt comes.
    Preferences.setRememberPasswords(true);
    start(true);
    connect();
    assertNotNull(Passwords.getUserAndPassword(url));
    // Each tree level shows its own tabs. The status label shows the URL, then the path below the
    // database with levels joined by " / ".
    select(db, "Tables");
    assertEquals("Summary;", tabs());
    assertEquals(url + ": Tables", frame.statusLabel.getText());
    select(db, "Tables", "EMP", "Columns", "PHOTO");
    assertEquals("Definition;", tabs());
    select(db, "Tables", "EMP", "Indexes", "EMP_NAME");
    select(db, "Tables", "EMP", "Primary Key");
    select(db, "Tables", "EMP", "Foreign Keys", "DEPT");
    assertEquals(url + ": Tables / EMP / Foreign Keys / DEPT", frame.statusLabel.getText());
    select(db, "Procedures");
    select(db);
    Gui.edt(() -> frame.closeMenuItem.doClick());
    assertEquals(url + ": not connected", frame.statusLabel.getText());
    assertTrue(frame.openMenuItem.isEnabled());

    open(false);
    waitFor(() -> frame.closeMenuItem.isEnabled());
  }

  @Test
  public void aFailedConnectionIsReportedAndLeavesTheDatabaseClosed() throws Exception {
    // The folder missing from the path makes the connection fail. The error dialog's title comes
    // from the metadata package's resource bundle, not this package's Res.
    url = "jdbc:sqlite:" + tmp.getRoot() + "/missing/x.db";
    db = url.substring(5);
    start(true);
    open(true);
    Gui.click(Gui.window(com.borland.dbtools.jdbcx.metadata.Res.bundle.getString(9)), "OK");
    waitFor(() -> (url + ": not connected").equals(frame.statusLabel.getText()));
    assertTrue(frame.openMenuItem.isEnabled());
  }

  @Test
  public void dataTabFeedsTheBlobViewer() throws Exception {
    // Creating a view and then dropping its table leaves a view whose data query fails, which the
    // test checks at the end.
    try (Connection c = DriverManager.getConnection(url); Statement s = c.createStatement()) {
      s.execute("create table GONE (A integer)");
      s.execute("create view V as select * from GONE");
      s.execute("drop table GONE");
    }
    start(true);
    connect();
    select(db, "Tables", "EMP");
    assertEquals("Data;", tabs());
    JdbTable grid = find(frame, JdbTable.class);
    assertEquals(1, grid.getRowCount());
    // Once the blob viewer is on, moving the grid's cell selection updates it: the text column
    // shows as is, and the blob column shows as space-separated hex.
    Gui.edt(() -> frame.blobExplorerMenuItem.doClick());
    assertTrue(frame.getBlobViewer().isVisible());
    Gui.edt(() -> grid.changeSelection(0, grid.getColumnModel().getColumnIndex("NOTES"), false, false));
    assertEquals("some notes", find(frame.getBlobViewer().getFrame(), JTextArea.class).getText());
    Gui.edt(() -> grid.changeSelection(0, grid.getColumnModel().getColumnIndex("PHOTO"), false, false));
    assertTrue(find(frame.getBlobViewer().getFrame(), JTextArea.class).getText().contains("00 ff 41"));
    // A view over a dropped table: its data tab reports the failed query.
    select(db, "Views");
    // Uses Gui.later because selecting the row below the expanded Views node, the view over the
    // dropped table, raises an Error dialog.
    Gui.later(() -> {
      JTree tree = frame.explorerBean.getTree();
      tree.expandRow(tree.getLeadSelectionRow());
      tree.setSelectionRow(tree.getLeadSelectionRow() + 1);
      return null;
    });
    Gui.click(Gui.window("Error"), "OK");
  }

  @Test
  public void refreshTogglesHelpAboutAndExit() throws Exception {
    start(true);
    connect();
    select(db, "Tables", "EMP");
    // A row inserted outside the frame appears in the grid only after Refresh reloads it.
    try (Connection c = DriverManager.getConnection(url); Statement s = c.createStatement()) {
      s.execute("insert into EMP (ID, NAME) values (2, 'Bo')");
    }
    Gui.edt(() -> frame.refreshMenuItem.doClick());
    assertEquals(2, find(frame, JdbTable.class).getRowCount());

    // Hiding both bars and then showing only the status bar checks that each item toggles its own
    // bar.
    Gui.edt(() -> frame.toolbarMenuItem.doClick());
    Gui.edt(() -> frame.statusbarMenuItem.doClick());
    assertFalse(frame.toolBar.isShowing() || frame.statusLabel.isShowing());
    Gui.edt(() -> frame.statusbarMenuItem.doClick());
    assertTrue(frame.statusLabel.isShowing());

    // The Contents dialog is titled from the common package's resource 25, and the About window
    // from this package's resource 0.
    Gui.later(() -> {
      frame.contentsMenuItem.doClick();
      return null;
    });
    Gui.click(Gui.window(com.borland.dbtools.common.Res.bundle.getString(25)), "OK");
    Gui.later(() -> {
      frame.aboutMenuItem.doClick();
      return null;
    });
    Window about = Gui.window(Res.bundle.getString(0));
    assertNotNull(find(about, JLabel.class));
    Gui.edt(() -> about.dispose());

    // Exit disposes the frame before Gui.edt returns, so frame can be set to null and tearDown
    // skips its own exit.
    Gui.edt(() -> frame.exitMenuItem.doClick());
    assertFalse(frame.isDisplayable());
    frame = null;
  }

  @Test
  public void argumentsAreParsedAsTheUsageSays() {
    // Options may start with - or /. -ui=metal selects the Metal look and feel, and -h= sets the
    // help base. An unknown flag is accepted, while an unknown look, an empty help value, -?, a
    // bare file name or an empty string make parsing return false.
    assertTrue(JdbcExplorer.parseArguments(new String[] {"-ui=metal", "/h=docs"}));
    assertEquals("javax.swing.plaf.metal.MetalLookAndFeel", JdbcExplorer.lookAndFeelClass);
    assertEquals("docs", JdbcExplorer.helpBase);
    assertTrue(JdbcExplorer.parseArguments(new String[] {"-unknown"}));
    assertFalse(JdbcExplorer.parseArguments(new String[] {"-ui=gtk"}));
    assertFalse(JdbcExplorer.parseArguments(new String[] {"-h="}));
    assertFalse(JdbcExplorer.parseArguments(new String[] {"-?"}));
    assertFalse(JdbcExplorer.parseArguments(new String[] {"file.db"}));
    assertFalse(JdbcExplorer.parseArguments(new String[] {""}));
  }
}
