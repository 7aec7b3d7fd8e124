/*
 * Drives the whole DataStore Explorer UI through the Explorer helper on stores created in a
 * temporary folder. Each test builds a new explorer and presses menu items and dialog buttons with
 * Gui. Modal dialogs are opened with calls that return a FutureTask, so the test thread can find
 * the window by its resource-bundle title and answer it. Static options and user settings files
 * outlive a single explorer, so exit resets the read-only option, and one test restarts the
 * explorer to check that its settings persist.
 */
package com.borland.dbtools.dsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.borland.datastore.DataStore;
import com.borland.datastore.DataStoreConnection;
import com.borland.dbswing.JdbTable;
import com.borland.dbtools.common.TableDefinitionPanel;
import com.borland.dbtools.testutil.Gui;
import com.borland.dx.dataset.DataSet;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

public class DataStoreExplorerTest {
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();
  /** An unexpected modal dialog fails the test instead of hanging it. */
  @Rule
  public Timeout timeout = Timeout.seconds(60);
  private Explorer x;

  @After
  public void exit() throws Exception {
    // Exit keeps the option for the next test's explorer.
    DataStoreExplorerController.openReadOnly = false;
    // x is null when a test never built an explorer, as badArgumentsAreRefused does.
    if (x != null) {
      x.exit();
    }
  }

  private String store(String name) throws Exception {
    // Canonical, so it compares equal with the file names and recent-file entries the explorer
    // reports.
    return new File(Explorer.makeStore(new File(dir.getRoot(), name))).getCanonicalPath();
  }

  private void open(String path) throws Exception {
    // Opens the store the way a path passed to main does, on the event thread.
    Gui.edt(() -> x.explorer.setDataStore(path));
  }

  private static String message(Window w) {
    return String.valueOf(Explorer.find(w, JOptionPane.class).getMessage());
  }

  /**
   * Loads one of the settings files the explorer writes for the user.
   */
  private static Properties userFile(String name) throws Exception {
    Properties p = new Properties();
    try (FileInputStream in = new FileInputStream(ConfigRegistry.getUserFile(name))) {
      p.load(in);
    }
    return p;
  }

  @Test
  public void startOpensTheStoreGivenAsArgument() throws Exception {
    x = new Explorer();
    assertEquals(Res.bundle.getString(128), x.frame.getTitle());
    assertEquals(0, x.stores().length);
    open(store("a.jds"));
    assertEquals(1, x.stores().length);
    assertTrue(x.selected() instanceof DataStoreTreeNode);
  }

  /** main prints the usage and exits when parseArguments refuses the arguments. */
  @Test
  public void badArgumentsAreRefused() throws Exception {
    // parseArguments is private and static, so reflection calls it with a null receiver.
    java.lang.reflect.Method parse = DataStoreExplorer.class.getDeclaredMethod("parseArguments", String[].class);
    parse.setAccessible(true);
    assertFalse((Boolean) parse.invoke(null, (Object) new String[] {"-?"}));
    assertFalse((Boolean) parse.invoke(null, (Object) new String[] {"-ui=plain"}));
    assertFalse((Boolean) parse.invoke(null, (Object) new String[] {""}));
  }

  @Test
  public void newStoreInstallsTxManagerAndAsksBeforeOverwriting() throws Exception {
    x = new Explorer();
    // newFile creates the file empty, so creating the store there must ask about overwriting it.
    File file = dir.newFile("new.jds");
    x.click(x.frame.datastoreButton);
    Window d = Gui.window(Res.bundle.getString(35));
    Gui.edt(() -> ((NewDataStoreDialog) d).fileNameField.setText(file.getPath()));
    Gui.click(d, Res.bundle.getString(163));
    Gui.click(Gui.window(Res.bundle.getString(192)), "OK");
    Gui.click(d, "OK");
    Gui.click(Gui.window(Res.bundle.getString(33)), "Yes");
    // An empty task on the event thread waits until the work queued by the last click has run.
    Gui.edt(() -> { });
    assertEquals(1, x.stores().length);
    assertNotNull(x.stores()[0].getTxManager());
    assertTrue(x.selected() instanceof DataStoreTreeNode);
    // A nonzero length shows the empty file was replaced by a real store.
    assertTrue(file.length() > 0);
  }

  @Test
  public void openHonoursReadOnlyOptionAndReportsMissingFile() throws Exception {
    x = new Explorer();
    String path = store("a.jds");
    // Set before the chooser opens so that the open uses it.
    DataStoreExplorerController.openReadOnly = true;
    x.click(x.frame.openDataStoreItem);
    Window chooser = Gui.window(Res.bundle.getString(234));
    Gui.edt(() -> {
      JFileChooser c = Explorer.find(chooser, JFileChooser.class);
      c.setSelectedFile(new File(path));
      c.approveSelection();
    });
    // Waits for the open queued by approveSelection before checking the store.
    Gui.edt(() -> { });
    assertTrue(((DataStoreConnection) x.stores()[0]).isReadOnly());

    String missing = new File(dir.getRoot(), "none.jds").getPath();
    // Run with Gui.later because the failed open shows a modal alert and returns only after the
    // alert closes.
    Gui.later(() -> {
      x.controller.openDataStoreFile(missing, false);
      return null;
    });
    Window alert = Gui.window(Res.bundle.getString(22));
    assertEquals(Res.bundle.format(36, missing), message(alert));
    Gui.click(alert, "OK");
    // The failed open adds nothing and leaves the first store open.
    assertEquals(1, x.stores().length);

    DataStoreExplorerController.openReadOnly = false;
  }

  @Test
  public void recentStoreReopensFromFileMenu() throws Exception {
    x = new Explorer();
    String path = store("a.jds");
    open(path);
    // get blocks until the menu action, and any dialog it runs, has finished.
    x.click(x.frame.closeAllDataStoresItem).get(10, TimeUnit.SECONDS);
    assertEquals(0, x.stores().length);
    assertTrue(x.frame.recentFilesItems[0].getText().endsWith(path));
    x.click(x.frame.recentFilesItems[0]).get(10, TimeUnit.SECONDS);
    assertEquals(path, ((DataStoreConnection) x.stores()[0]).getFileName());
  }

  @Test
  public void closeClosesSelectedStoreAndCloseAllTheRest() throws Exception {
    x = new Explorer();
    String a = store("a.jds");
    open(a);
    open(store("b.jds"));
    DataStore b = x.stores()[1];
    // The store opened last is the one selected, so Close closes b and keeps a.
    x.click(x.frame.closeDataStoreItem).get(10, TimeUnit.SECONDS);
    assertFalse(((DataStoreConnection) b).isOpen());
    assertEquals(a, ((DataStoreConnection) x.stores()[0]).getFileName());
    x.click(x.frame.closeAllDataStoresItem).get(10, TimeUnit.SECONDS);
    assertEquals(0, x.stores().length);
    // Close is disabled once no store is open.
    assertFalse(x.frame.closeDataStoreItem.isEnabled());
  }

  @Test
  public void windowCloseExitsAndKeepsRecentStores() throws Exception {
    x = new Explorer();
    String path = store("a.jds");
    open(path);
    DataStoreConnection store = x.stores()[0];
    // Closing the window exits: the frame is disposed, the store is closed and the recent list is
    // saved under file.0.
    Gui.edt(() -> x.frame.dispatchEvent(new WindowEvent(x.frame, WindowEvent.WINDOW_CLOSING)));
    assertFalse(x.frame.isDisplayable());
    assertFalse(store.isOpen());
    assertEquals(path, userFile(".dsx-recent.properties").getProperty("file.0"));
  }

  @Test
  public void expandAllAndCollapseAll() throws Exception {
    x = new Explorer();
    open(store("a.jds"));
    JTree tree = x.frame.directoryTree.tree;
    Gui.edt(() -> tree.setSelectionRow(0));
    x.click(x.frame.collapseAllItem).get(10, TimeUnit.SECONDS);
    // After Collapse All from the root, only the root row is visible.
    assertEquals(1, tree.getRowCount());
    x.click(x.frame.expandAllItem).get(10, TimeUnit.SECONDS);
    assertTrue(tree.getRowCount() >= 6);
  }

  @Test
  public void optionsReadOnlyChoiceIsKeptAcrossRestarts() throws Exception {
    x = new Explorer();
    x.click(x.frame.optionsItem);
    Window options = Gui.window(Res.bundle.getString(7));
    Gui.edt(() -> Explorer.find(options, JCheckBox.class).setSelected(true));
    Gui.click(options, "OK");
    assertTrue(DataStoreExplorerController.openReadOnly);
    // The option is written to .dsx.properties as the string true.
    assertEquals("true", userFile(".dsx.properties").getProperty("openReadOnly"));
    x.exit();
    // Cleared by hand, so that only the settings file can set it again in the new explorer.
    DataStoreExplorerController.openReadOnly = false;
    x = new Explorer();
    assertTrue(DataStoreExplorerController.openReadOnly);
  }

  @Test
  public void helpContentsAndAbout() throws Exception {
    x = new Explorer();
    x.click(x.frame.helpTopicsItem);
    // Explorer disables help, so Help Topics answers with a message dialog instead.
    Window help = Gui.window(com.borland.dbtools.common.Res.bundle.getString(25));
    assertEquals(com.borland.dbtools.common.Res.bundle.getString(30), message(help));
    Gui.click(help, "OK");
    x.click(x.frame.aboutItem);
    Window about = Gui.window(Res.bundle.getString(235));
    String registration = Explorer.find(about, JTextArea.class).getText();
    assertTrue(registration, registration.startsWith(Res.bundle.getString(236)));
    Gui.click(about, "OK");
  }

  @Test
  public void selectedNodesShowTheirViewers() throws Exception {
    x = new Explorer();
    open(store("a.jds"));
    assertTrue(x.frame.tabbedPane.indexOfTab(com.borland.dbtools.dsx.viewers.Res.bundle.getString(49)) >= 0);
    x.select("/T1");
    // The table node shows two tabs, and its grid holds the two rows makeStore inserted.
    assertEquals(2, x.frame.tabbedPane.getTabCount());
    JdbTable table = Explorer.find(x.frame.tabbedPane, JdbTable.class);
    assertEquals(2, table.getRowCount());
    assertTrue(x.frame.statusLabel.getText(), x.frame.statusLabel.getText().contains("bytes"));
    Gui.edt(() -> x.frame.tabbedPane.setSelectedIndex(1));
    TableDefinitionPanel structure = Explorer.find(x.frame.tabbedPane, TableDefinitionPanel.class);
    Gui.edt(() -> {
      DataSet columns = structure.getTableDataSet();
      columns.insertRow(false);
      columns.setString(columns.getColumn(1).getColumnName(), "NOTE");
      // Adds a column NOTE of type STRING to T1's structure.
      columns.setString(columns.getColumn(2).getColumnName(), "STRING");
      columns.post();
    });
    // The viewer's own Save button follows the one of the columns' navigation bar.
    Gui.edt(Explorer.last(structure.getParent(), "Save")::doClick);
    x.select("/T1");
    // Selecting T1 again reloads it with the saved third column.
    assertEquals(3, Explorer.find(x.frame.tabbedPane, JdbTable.class).getDataSet().getColumnCount());

    x.select("/notes.txt");
    JTextArea text = Explorer.find(x.frame.tabbedPane, JTextArea.class);
    assertEquals("hello\n", text.getText());
    Gui.edt(() -> text.setText("changed\n"));
    // The text viewer's Save writes the stream back, and selecting another node and then it again
    // rereads the changed text.
    Gui.click(x.frame.tabbedPane, "Save");
    x.select("/T1");
    x.select("/notes.txt");
    assertEquals("changed\n", Explorer.find(x.frame.tabbedPane, JTextArea.class).getText());
  }
}
