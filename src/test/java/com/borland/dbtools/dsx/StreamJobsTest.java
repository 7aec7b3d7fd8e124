/*
 * Exercises the explorer's stream, table, index and SQL jobs and its viewers on a fresh store
 * s.jds made for each test. open runs before each test, making the store, starting the Explorer
 * and opening the store writable; exit closes the explorer afterwards. start clicks a menu item
 * and returns the window with the given title, ok clicks and then waits for event-thread work, and
 * message reads a message box's text. tabs and labels turn the viewer tabs into strings, so whole
 * views can be compared at once.
 */
package com.borland.dbtools.dsx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.datastore.DataStore;
import com.borland.datastore.FileStream;
import com.borland.datastore.TxManager;
import com.borland.dbswing.JdbTable;
import com.borland.dbtools.common.ColumnConstraint;
import com.borland.dbtools.common.ColumnDesc;
import com.borland.dbtools.common.ColumnType;
import com.borland.dbtools.testutil.Gui;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The stream, table and SQL jobs of the explorer and its viewers, on the store of Explorer.makeStore
 * (table T1 of ID and NAME, text stream notes.txt).
 */
public class StreamJobsTest {
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();
  private Explorer x;
  /**
   * The store the explorer opened, used to check the jobs' effects directly.
   */
  private DataStore store;

  @Before
  public void open() throws Exception {
    String path = Explorer.makeStore(new File(dir.getRoot(), "s.jds"));
    x = new Explorer();
    // The settings file another test left may ask for read-only stores.
    DataStoreExplorerController.openReadOnly = false;
    Gui.edt(() -> x.explorer.setDataStore(path));
    store = x.stores()[0];
  }

  @After
  public void exit() throws Exception {
    x.exit();
  }

  /**
   * Text of the explorer's own bundle by index; viewers reads the viewers package's bundle.
   */
  private static String s(int i) {
    return Res.bundle.getString(i);
  }

  private static String viewers(int i) {
    return com.borland.dbtools.dsx.viewers.Res.bundle.getString(i);
  }

  /** Starts the menu item and returns the dialog it opens. */
  private Window start(AbstractButton item, String title) throws Exception {
    x.click(item);
    return Gui.window(title);
  }

  private static void ok(Window w, String button) throws Exception {
    Gui.click(w, button);
    // Waiting after the click lets the job's event-thread work finish before assertions.
    Gui.edt(() -> { });
  }

  private static String message(Window w) {
    return String.valueOf(Explorer.find(w, JOptionPane.class).getMessage());
  }

  private static byte[] read(DataStore store, String name) throws Exception {
    FileStream f = store.openFileStream(name);
    byte[] b = f.readAllBytes();
    f.close();
    return b;
  }

  private File file(String name, String text) throws Exception {
    File f = new File(dir.getRoot(), name);
    // getBytes uses the platform charset; the texts written here are ASCII.
    Files.write(f.toPath(), text.getBytes());
    return f;
  }

  private ImportFileChooserDialog importDialog(AbstractButton item, String title, File file, String name) throws Exception {
    ImportFileChooserDialog d = (ImportFileChooserDialog) start(item, title);
    Gui.edt(() -> {
      d.fileNameField.setText(file.getPath());
      d.storeNameField.setText(name);
    });
    return d;
  }

  private String tabs() {
    String t = "";
    for (int i = 0; i < x.frame.tabbedPane.getTabCount(); i++) {
      // Two tabs titled View and Structure give "View;Structure;".
      t += x.frame.tabbedPane.getTitleAt(i) + ";";
    }
    return t;
  }

  private Container tab(int i) {
    return (Container) x.frame.tabbedPane.getComponentAt(i);
  }

  private static String labels(Container c) {
    String t = "";
    for (Component child : c.getComponents()) {
      // Labels are joined depth first with nothing between them, so "Index name: ", "byName",
      // "Unique: " and "Yes" read as "Index name: byNameUnique: Yes".
      t += child instanceof JLabel ? ((JLabel) child).getText() : child instanceof Container ? labels((Container) child) : "";
    }
    return t;
  }

  @Test
  public void renameRefusesATakenNameAndSelectsTheRenamedTable() throws Exception {
    x.select("/T1");
    RenameStreamDialog d = (RenameStreamDialog) start(x.frame.renameStreamItem, s(185));
    assertEquals("T1", d.oldNameField.getText());
    // notes.txt is taken, so the rename fails, the dialog stays and T1 keeps its tabs.
    Gui.edt(() -> d.newNameField.setText("notes.txt"));
    Gui.click(d, s(1));
    ok(Gui.window("Error"), "OK");
    assertTrue(d.isShowing());
    assertTrue(store.tableExists("T1"));
    assertEquals("View;Structure;", tabs());
    Gui.edt(() -> d.newNameField.setText("T2"));
    ok(d, s(1));
    assertFalse(d.isShowing());
    assertTrue(store.tableExists("T2"));
    assertFalse(store.tableExists("T1"));
    // The renamed table's node ends up selected.
    assertEquals("T2", x.selected().toString());
  }

  @Test
  public void deleteAsksFirstAndUndeleteBringsTheTableBack() throws Exception {
    x.select("/T1");
    assertFalse(x.frame.undeleteStreamItem.isEnabled());
    Window c = start(x.frame.deleteStreamItem, s(33));
    assertEquals(Res.bundle.format(326, "T1"), message(c));
    ok(c, "No");
    assertTrue(store.tableExists("T1"));
    ok(start(x.frame.deleteStreamItem, s(33)), "Yes");
    assertFalse(store.tableExists("T1"));
    // The deleted table's node reads state 4, and 0 again after undelete.
    assertEquals(4, ((LeafTreeNode) x.selected()).getDataStoreState());
    // The deleted table's structure cannot be read, so its viewer offers nothing to save.
    assertFalse(Explorer.last(tab(1), viewers(42)).isEnabled());
    assertTrue(x.frame.undeleteStreamItem.isEnabled());
    assertFalse(x.frame.deleteStreamItem.isEnabled());
    // get waits up to ten seconds for the job to finish.
    x.click(x.frame.undeleteStreamItem).get(10, TimeUnit.SECONDS);
    assertTrue(store.tableExists("T1"));
    assertEquals(0, ((LeafTreeNode) x.selected()).getDataStoreState());
    assertEquals("View;Structure;", tabs());
  }

  @Test
  public void importFileAsksBeforeReplacingAStream() throws Exception {
    File first = file("a.txt", "first\n");
    // Importing onto notes.txt asks first; No keeps the stream's original "hello\n".
    ok(importDialog(x.frame.importFileItem, s(51), first, "notes.txt"), s(1));
    Window c = Gui.window(s(33));
    assertEquals(s(52), message(c));
    ok(c, "No");
    assertArrayEquals("hello\n".getBytes(), read(store, "notes.txt"));
    // A name with a directory creates docs/a.txt, and its node shows only the last segment.
    ok(importDialog(x.frame.importFileItem, s(51), first, "docs/a.txt"), s(1));
    assertArrayEquals("first\n".getBytes(), read(store, "docs/a.txt"));
    assertEquals("a.txt", x.selected().toString());
  }

  @Test
  public void importTextTakesItsColumnsFromTheSchemaFile() throws Exception {
    // Quoted fields keep their commas, the blank line is skipped, an empty date becomes null and
    // "five" is not an INT; the schema lines carry a name and a type with spaces around them.
    File data = file("people.txt", "1,\"Ann Lee\",2001-12-31\n\n2,Bob,\n3,\"Lee, Cy\",2000-01-01\nfive,Bob,2001-01-01\n");
    file("people.schema", "ID INT\n NAME  STRING\nBORN DATE\n");
    // Gui.click does not wait after the click, so the error window can still be answered.
    Gui.click(importDialog(x.frame.importTextItem, s(53), data, "PEOPLE"), s(1));
    // The bad last line is reported and adds no row; the lines before it stay.
    ok(Gui.window("Error"), "OK");
    assertEquals("PEOPLE", x.selected().toString());
    TableDataSet t = new TableDataSet();
    t.setStore(store);
    t.setStoreName("PEOPLE");
    t.open();
    // Three rows come from the first, third and fourth lines; the blank line and the bad line add
    // none.
    assertEquals(3, t.getRowCount());
    assertEquals(Variant.INT, t.getColumn("ID").getDataType());
    t.goToRow(0);
    assertEquals("Ann Lee", t.getString("NAME"));
    assertEquals("2001-12-31", String.valueOf(t.getObject("BORN")));
    t.goToRow(1);
    assertTrue(t.isNull("BORN"));
    t.goToRow(2);
    assertEquals(3, t.getInt("ID"));
    assertEquals("Lee, Cy", t.getString("NAME"));
    assertEquals("2000-01-01", String.valueOf(t.getObject("BORN")));
    t.close();
  }

  @Test
  public void createTableRefusesAnExistingNameAndSelectsTheNewTable() throws Exception {
    CreateTableDialog d = (CreateTableDialog) start(x.frame.createTableItem, s(249));
    ColumnDesc c = new ColumnDesc();
    c.setName("C");
    c.setColumnType(new ColumnType("STRING"));
    c.setColumnConstraints(new ColumnConstraint[0]);
    Gui.edt(() -> {
      // notes.txt is already a stream, so the new table is refused with message 333 and the dialog
      // stays for another name.
      d.definitionPanel.getTableTextField().setText("notes.txt");
      d.definitionPanel.setColumnDescs(new ColumnDesc[] {c});
    });
    Gui.click(d, s(1));
    Window alert = Gui.window(s(22));
    assertEquals(Res.bundle.format(333, "notes.txt"), message(alert));
    ok(alert, "OK");
    Gui.edt(() -> d.definitionPanel.getTableTextField().setText("NEWT"));
    ok(d, s(1));
    assertTrue(store.tableExists("NEWT"));
    assertEquals("NEWT", x.selected().toString());
  }

  @Test
  public void createIndexShowsTheIndexUnderItsTable() throws Exception {
    x.select("/T1");
    CreateIndexDialog d = (CreateIndexDialog) start(x.frame.createIndexItem, s(259));
    Gui.edt(() -> {
      d.indexNameField.setText("byName");
      // Index 1 of the available list is NAME; a mouse click event with click count 2 moves it to
      // the selected list, then it is made descending and the index unique.
      d.columnLists.getAvailableList().setSelectedIndex(1);
      d.columnLists.getAvailableList().dispatchEvent(new MouseEvent(d.columnLists.getAvailableList(),
          MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false));
      d.columnLists.getSelectedList().setSelectedIndex(0);
      d.descendingButton.doClick();
      d.uniqueBox.doClick();
    });
    // The selected entry shows the column name followed by bundle text 141.
    assertEquals("NAME" + s(141), d.columnLists.getSelectedList().getModel().getElementAt(0).toString());
    ok(d, s(1));
    // The table stays selected and the index appears under it as "byName: NAME".
    assertEquals("T1", x.selected().toString());
    x.select("/byName: NAME");
    assertTrue(x.selected() instanceof DataSetSubTreeNode);
  }

  /** Runs each statement in the SQL dialog q. */
  private static void execute(Window q, String... statements) throws Exception {
    JTextArea sql = Explorer.find(q, JTextArea.class);
    for (String statement : statements) {
      Gui.edt(() -> sql.setText(statement));
      // Each statement is put in the text area and run with the SQL panel's button 1 in turn.
      Gui.click(q, com.borland.dbtools.jdbcx.sqlpanel.Res.bundle.getString(1));
    }
  }

  @Test
  public void sqlOnTheReadOnlyReopenedStoreRefusesWritesShowsTheErrorPositionAndKeepsHistory() throws Exception {
    // Querying the writable store asks first (message 49); Yes reopens it read-only.
    Window c = start(x.frame.queryButton, s(33));
    assertEquals(s(49), message(c));
    ok(c, "Yes");
    Window q = Gui.window(s(171));
    JTextArea sql = Explorer.find(q, JTextArea.class);
    String[] statements = {"delete from T1", "select * from T1", "select * from T1 order ID"};
    execute(q, statements[0]);
    Window refused = Gui.window("Error");
    assertTrue(message(refused).contains("is read only"));
    ok(refused, "OK");
    execute(q, statements[1], statements[2]);
    ok(Gui.window("Error"), "OK");
    // After the syntax error the text area selects from the error position: "ID" starts at index
    // 23 in "select * from T1 order ID".
    assertEquals(statements[2].indexOf("ID"), sql.getSelectionStart());
    // The grid keeps the two rows from the last successful select.
    assertEquals(2, Explorer.find(q, JdbTable.class).getRowCount());
    // Button 3 steps back in the history to the second statement, and button 5 forward to the
    // third.
    ok(q, com.borland.dbtools.jdbcx.sqlpanel.Res.bundle.getString(3));
    assertEquals(statements[1], sql.getText());
    ok(q, com.borland.dbtools.jdbcx.sqlpanel.Res.bundle.getString(5));
    assertEquals(statements[2], sql.getText());
    ok(q, s(181));
  }

  @Test
  public void sqlOnATransactionalStoreShowsInTheGridAndStaysAfterReopening() throws Exception {
    String path = store.getFileName();
    // With a TxManager installed, the update and insert are shown in the table's grid once the SQL
    // window closes and are still there after the store is reopened.
    Gui.edt(() -> store.setTxManager(new TxManager()));
    x.select("/T1");
    x.click(x.frame.queryButton);
    Window q = Gui.window(s(171));
    execute(q, "update T1 set NAME = 'one' where ID = 1", "insert into T1 values (3, 'c')");
    ok(q, s(181));
    JdbTable grid = Explorer.find(tab(0), JdbTable.class);
    assertEquals(3, grid.getRowCount());
    assertEquals("one", grid.getValueAt(0, 1));
    x.click(x.frame.closeDataStoreItem).get(10, TimeUnit.SECONDS);
    Gui.edt(() -> x.explorer.setDataStore(path));
    x.select("/T1");
    grid = Explorer.find(tab(0), JdbTable.class);
    assertEquals(3, grid.getRowCount());
    assertEquals("one", grid.getValueAt(0, 1));
  }

  @Test
  public void viewersShowEachKindOfNode() throws Exception {
    // A 5 by 3 GIF is written into stream p.gif, and its image viewer's icon must be 5 wide.
    BufferedImage image = new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB);
    File gif = new File(dir.getRoot(), "p.gif");
    ImageIO.write(image, "gif", gif);
    byte[] bytes = Files.readAllBytes(gif.toPath());
    FileStream f = store.createFileStream("p.gif");
    f.write(bytes, 0, bytes.length);
    f.close();
    TableDataSet t = new TableDataSet();
    t.setStore(store);
    t.setStoreName("T1");
    t.open();
    // setSort with the name byName adds an index on NAME, shown as a node under T1.
    t.setSort(new SortDescriptor("byName", new String[] {"NAME"}, new boolean[] {true}, null, 2));
    t.close();

    x.select("/" + store.getFileName());
    assertEquals("Info;Status logs;", tabs());
    String info = labels(tab(0));
    assertTrue(info, info.contains(store.getFileName()));
    assertTrue(info, info.contains(com.borland.dbtools.dsx.viewers.Res.bundle.getString(19)));
    x.select("/byName: NAME");
    assertEquals("View;Structure;", tabs());
    // The index view shows rows in NAME order, so row 0 holds "row 2".
    assertEquals("row 2", Explorer.find(tab(0), JdbTable.class).getValueAt(0, 1));
    assertTrue(labels(tab(1)).startsWith("Index name: byNameUnique: Yes"));
    x.select("/p.gif");
    assertEquals("Image;", tabs());
    assertEquals(5, Explorer.find(tab(0), JLabel.class).getIcon().getIconWidth());

    // On the store reopened read-only, the refused save of a text stream is reported and the edit
    // stays to be saved or reverted.
    String path = store.getFileName();
    x.click(x.frame.closeDataStoreItem).get(10, TimeUnit.SECONDS);
    // Read-only opening is asked for only during this reopen and cleared right after, so later
    // opens are writable.
    DataStoreExplorerController.openReadOnly = true;
    Gui.edt(() -> x.explorer.setDataStore(path));
    DataStoreExplorerController.openReadOnly = false;
    x.select("/notes.txt");
    JTextArea text = Explorer.find(tab(0), JTextArea.class);
    Gui.edt(() -> text.setText("changed\n"));
    Gui.click(tab(0), viewers(42));
    ok(Gui.window("Error"), "OK");
    // After the refused save the save button stays enabled and the edit stays; button 44 restores
    // the stored "hello\n".
    assertTrue(Gui.button(tab(0), viewers(42)).isEnabled());
    assertEquals("changed\n", text.getText());
    Gui.click(tab(0), viewers(44));
    assertEquals("hello\n", text.getText());
  }
}
