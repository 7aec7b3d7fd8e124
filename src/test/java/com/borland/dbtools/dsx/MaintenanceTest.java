/*
 * Drives the explorer's maintenance jobs through its windows against stores made in a temporary
 * folder, then checks the files, backups and store directories the jobs leave. Each test builds
 * the shared explorer field x through open or explorer, and exit closes it after every test, so
 * every test must call one of them first. Clicks go through x.click and the Gui helpers, and an
 * empty Gui.edt task waits until queued event-thread work has run before an assertion reads state.
 * streams reads a store's directory so stream lists can be compared as strings.
 */
package com.borland.dbtools.dsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.datastore.DataStore;
import com.borland.datastore.DataStoreConnection;
import com.borland.datastore.TxManager;
import com.borland.dbtools.testutil.Gui;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tools menu maintenance jobs: verify, delete, upgrade/pack/encrypt, copy streams.
 */
public class MaintenanceTest {
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();
  /**
   * Stays null until open or explorer runs; exit calls it without a check.
   */
  private Explorer x;

  @After
  public void exit() throws Exception {
    x.exit();
  }

  /** The explorer, opening stores writable whatever the settings file left by other tests says. */
  private void explorer() throws Exception {
    x = new Explorer();
    // The flag is static, so it is reset after the explorer is built and holds for the rest of the
    // test.
    DataStoreExplorerController.openReadOnly = false;
  }

  /** A store as Explorer.makeStore makes it, opened in a new explorer. */
  private String open(String name) throws Exception {
    // The canonical path is the form compared with the explorer's file names and used in window
    // titles.
    String path = new File(Explorer.makeStore(new File(dir.getRoot(), name))).getCanonicalPath();
    // A second call reuses the running explorer, so one explorer can hold two stores.
    if (x == null) {
      explorer();
    }
    Gui.edt(() -> x.explorer.setDataStore(path));
    return path;
  }

  /** Stream names of the store's directory, deleted ones included, indexes left out. */
  private static List<String> streams(DataStoreConnection store) {
    StorageDataSet d = store.openDirectory();
    List<String> names = new ArrayList<String>();
    // Every directory row is read by index, deleted ones too, since no row state is checked; names
    // come out in directory order.
    for (int i = 0; i < d.getRowCount(); i++) {
      d.goToRow(i);
      // Only rows of this one Type value are skipped.
      if (d.getShort("Type") != -16377) {
        names.add(d.getString("StoreName"));
      }
    }
    return names;
  }

  @Test
  public void verifyWritesTheLogAndTheCheckItemFollowsIt() throws Exception {
    String path = open("a.jds");
    x.click(x.frame.verifyButton);
    String end = Res.bundle.format(40, "0");
    // Polls at most 200 times 50 ms, about ten seconds, until the log ends with the closing line
    // formatted with "0".
    for (int i = 0; i < 200 && !x.controller.logDialog.textArea.getText().endsWith(end); i++) {
      Thread.sleep(50);
    }
    String log = x.controller.logDialog.textArea.getText();
    // The whole log is the failure message, so a failed check shows what was written.
    assertTrue(log, log.startsWith(Res.bundle.format(39, path)) && log.endsWith(end));
    assertTrue(log, log.contains("notes.txt"));
    // Showing the log checks the menu item; closing the log window with its button must clear it
    // again.
    assertTrue(x.frame.logCheckItem.getState());
    Gui.click(Gui.window(Res.bundle.getString(37)), Res.bundle.getString(181));
    Gui.edt(() -> { });
    assertFalse(x.frame.logCheckItem.getState());
  }

  @Test
  public void deleteRemovesTheStoreAndItsCompanionFilesOnly() throws Exception {
    String path = open("a.jds");
    // The companion status file shares the store's base name; a_old.jds and ab.jds only share a
    // prefix, so they must survive the delete.
    File status = new File(dir.getRoot(), "a_STATUS_0000000000");
    File other = dir.newFile("a_old.jds");
    File other2 = dir.newFile("ab.jds");
    status.createNewFile();
    x.click(x.frame.deleteDataStoreItem);
    Gui.click(Gui.window(Res.bundle.getString(33)), "Yes");
    // No store is left open in the explorer after the confirmed delete.
    assertEquals(0, x.stores().length);
    assertFalse(new File(path).exists() || status.exists());
    assertTrue(other.exists() && other2.exists());
  }

  /**
   * Pack keeps the old version and drops deleted streams; upgrade moves to the new version;
   * encrypt marks the copy with a key of 16 random bytes. Each keeps streams, users and Tx
   * settings, reopens from the same path and leaves the next Backup{n}. A log directory that
   * cannot be listed stops a pack before any file is moved.
   */
  @Test
  public void upgradePackAndEncryptRebuildTheStoreInPlace() throws Exception {
    // The store is built with the DataStore API at the older version, with a table, a live file
    // stream, a deleted stream, an administrator and a TxManager of 6 open logs.
    File file = new File(dir.getRoot(), "p.jds");
    DataStore s = new DataStore();
    s.setFileName(file.getPath());
    s.setVersion(327680);
    s.create();
    TableDataSet t = new TableDataSet();
    t.setStore(s);
    t.setStoreName("T1");
    t.setColumns(new Column[] {new Column("ID", "ID", Variant.INT)});
    t.open();
    t.close();
    s.createFileStream("notes.txt").close();
    s.createFileStream("old.txt").close();
    s.deleteStream("old.txt");
    s.addUser("", "admin", "pw", 0x7B);
    TxManager tx = new TxManager();
    tx.setMaxOpenLogs(6);
    s.setTxManager(tx);
    s.shutdown();
    String path = file.getCanonicalPath();
    // Saved credentials for the canonical path let the explorer open the protected store without a
    // login window.
    DataStoreExplorerController.credentialStore.put(path, "admin", "pw");
    explorer();
    Gui.edt(() -> x.explorer.setDataStore(path));

    // Each row holds the menu item, the bundle index of its confirmation title and the version
    // expected afterwards: pack keeps 327680, upgrade and encrypt give 393216.
    Object[][] jobs = {{x.frame.packItem, 217, 327680}, {x.frame.upgradeItem, 216, 393216},
      {x.frame.encryptItem, 218, 393216}};
    for (int i = 0; i < jobs.length; i++) {
      x.click((javax.swing.JMenuItem) jobs[i][0]);
      Gui.click(Gui.window(Res.bundle.getString((Integer) jobs[i][1])), "OK");
      Gui.edt(() -> { });
      // Job i leaves Backup{i + 1}, so the three jobs make Backup1 to Backup3.
      assertTrue(new File(dir.getRoot(), "Backup" + (i + 1) + "_of_p.jds").exists());
      DataStore store = x.stores()[0];
      assertEquals(path, ((DataStoreConnection) store).getFileName());
      assertEquals(jobs[i][2], store.getVersion());
      // old.txt is gone because pack dropped deleted streams; /SYS/USERS is listed because the
      // store has users.
      assertEquals("[/SYS/USERS, T1, notes.txt]", streams(store).toString());
      assertTrue(((DataStoreConnection) store).isProtected());
      assertEquals(6, store.getTxManager().getMaxOpenLogs());
      // Only the third job, encrypt, leaves the store encrypted.
      assertEquals(i == 2, store.isEncrypted());
    }
    // The rebuilt file is read through SQLite JDBC to fetch the stored key from the _ds_info
    // table.
    try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + path);
        ResultSet r = c.createStatement().executeQuery("SELECT value FROM _ds_info WHERE key='key'")) {
      r.next();
      String key = new String(Base64.getDecoder().decode(r.getString(1)), StandardCharsets.UTF_8);
      // The Base64 value must decode as UTF-8 into exactly 16 characters with no replacement
      // character.
      assertTrue(key, key.length() == 16 && key.indexOf('\uFFFD') < 0);
    }

    // The A log directory is deleted after the TxManager names it, so it cannot be listed; the B
    // directory holds a log file that must not move.
    File a = dir.newFolder("alog"), b = dir.newFolder("blog"), log = new File(b, "p_LOG_0000000000");
    log.createNewFile();
    TxManager logs = new TxManager();
    logs.setALogDir(a.getPath());
    logs.setBLogDir(b.getPath());
    Gui.edt(() -> x.stores()[0].setTxManager(logs));
    a.delete();
    x.click(x.frame.packItem);
    Gui.click(Gui.window(Res.bundle.getString(22)), "OK");
    Gui.edt(() -> { });
    // The store and the log file stay and no Backup4 exists, so the pack stopped before moving
    // anything.
    assertTrue(log.exists() && new File(path).exists());
    assertFalse(new File(dir.getRoot(), "Backup4_of_p.jds").exists());
  }

  @Test
  public void copyStreamsMatchesPatternIntoAStoreNotOpen() throws Exception {
    open("a.jds");
    File dest = new File(dir.getRoot(), "b.jds");
    x.click(x.frame.copyStreamsItem);
    CopyStreamsDialog d = (CopyStreamsDialog) Gui.window(Res.bundle.getString(6));
    Gui.edt(() -> {
      d.fileNameField.setText(dest.getPath());
      // The table pattern "*.TXT" picks notes.txt but not T1, and "copied/" becomes the prefix of
      // each copied stream name.
      d.tablePatternField.setText("*.TXT");
      d.streamPatternField.setText("copied/");
    });
    Gui.click(d, Res.bundle.getString(1));
    // The window titled with the destination's canonical path comes up because that store is not
    // open in the explorer; OK lets the copy go on.
    Gui.click(Gui.window(Res.bundle.format(294, dest.getCanonicalPath())), "OK");
    assertFalse(d.isDisplayable());
    DataStore b = new DataStore();
    b.setFileName(dest.getPath());
    // The destination is read with a plain DataStore given only its file name.
    assertEquals("[copied/notes.txt]", streams(b).toString());
    b.close();
  }

  /**
   * A destination open in the explorer takes the copy without a login; an existing stream stops
   * the copy, and the dialog stays, until Overwrite is checked.
   */
  @Test
  public void copyStreamsIntoAnOpenTransactionalStoreNeedsOverwrite() throws Exception {
    String b = open("b.jds");
    // The destination gets a TxManager before the source store is opened beside it.
    Gui.edt(() -> x.stores()[0].setTxManager(new TxManager()));
    open("a.jds");
    x.click(x.frame.copyStreamsItem);
    CopyStreamsDialog d = (CopyStreamsDialog) Gui.window(Res.bundle.getString(6));
    Gui.edt(() -> d.fileNameField.setText(b));
    Gui.click(d, Res.bundle.getString(1));
    // T1 and notes.txt already exist in the destination, so the copy fails with an error and the
    // dialog stays open.
    Gui.click(Gui.window("Error"), "OK");
    assertTrue(d.isShowing());
    // With structureCheckBox selected the same copy is run again and now completes, closing the
    // dialog.
    Gui.edt(() -> d.structureCheckBox.setSelected(true));
    Gui.click(d, Res.bundle.getString(1));
    assertFalse(d.isDisplayable());
    // the copies, and the streams they overwrote, now deleted
    assertEquals("[T1, notes.txt, T1, notes.txt]", streams(x.stores()[0]).toString());
  }
}
