/*
 * Exercises the explorer's TxManager, user, password and licence dialogs on a store a.jds in a
 * temporary folder. Each test calls open, which makes the store, optionally adds two users through
 * the DataStore API, starts an Explorer and opens the store, logging in as the reader when there
 * are users. Dialogs are found by their bundle titles, fields are filled on the event thread
 * through set, and answer checks a message box's text before clicking a button. Several tests
 * check DataStoreExplorerController.credentialStore, which keeps a password per store path after a
 * login or a password change.
 */
package com.borland.dbtools.dsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.borland.datastore.DataStore;
import com.borland.datastore.DataStoreConnection;
import com.borland.datastore.JDataStoreInfo;
import com.borland.dbswing.JdbTable;
import com.borland.dbtools.testutil.Gui;

import java.awt.Window;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * TxManager, users, password and licence jobs of the store explorer.
 */
public class StoreAdminTest {
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();
  private Explorer x;
  /**
   * Canonical path of the test's store; login looks for the window titled with it.
   */
  private String path;

  @After
  public void exit() throws Exception {
    // x stays null when a test fails before open has built the explorer.
    if (x != null) {
      x.exit();
    }
  }

  /** The explorer with a new store a.jds open (with users admin/pw and reader/rpw if asked). */
  private DataStore open(boolean users) throws Exception {
    path = new File(Explorer.makeStore(new File(dir.getRoot(), "a.jds"))).getCanonicalPath();
    if (users) {
      DataStore s = new DataStore();
      s.setFileName(path);
      s.addUser("", "admin", "pw", 0x7B);
      // The reader gets rights 1 while the administrator has 0x7B;
      // userWithoutWriteRightSeesReadOnlyTable depends on rights 1 leaving the table read-only.
      s.addUser("pw", "reader", "rpw", 1);
      s.shutdown();
    }
    x = new Explorer();
    // another test may have kept the read-only option in the settings file
    DataStoreExplorerController.openReadOnly = false;
    // Gui.later does not wait for the task, so the test can go on to the login window that opens a
    // protected store.
    Gui.later(() -> {
      x.explorer.setDataStore(path);
      return null;
    });
    if (users) {
      // Protected stores are opened as the reader, so tests with users run with the reader's
      // rights.
      login("reader", "rpw");
    }
    // Waits for the open to finish before the store list is read.
    Gui.edt(() -> { });
    return x.stores()[0];
  }

  private void login(String user, String password) throws Exception {
    Window login = Gui.window(Res.bundle.format(294, path));
    set(Explorer.find(login, JTextField.class), user);
    set(Explorer.find(login, JPasswordField.class), password);
    Gui.click(login, "OK");
  }

  private static void set(JTextComponent field, String text) throws Exception {
    Gui.edt(() -> field.setText(text));
  }

  /** Answers the message box titled title, checking its text. */
  private static void answer(String title, String message, String button) throws Exception {
    Window w = Gui.window(title);
    // String.valueOf turns the box's message object into text for the comparison.
    assertEquals(message, String.valueOf(Explorer.find(w, JOptionPane.class).getMessage()));
    Gui.click(w, button);
  }

  @Test
  public void txManagerInstallModifyAndEnable() throws Exception {
    DataStore store = open(false);
    // A new store has no TxManager, so the check item starts cleared.
    assertFalse(x.frame.txManagerCheckItem.getState());
    x.click(x.frame.installTxManagerItem);
    TxManagerPropertiesDialog d = (TxManagerPropertiesDialog) Gui.window(Res.bundle.getString(192));
    set(d.maxOpenLogsField, "8");
    // the browse button beside the A field fills the A field
    int middle = d.aLogDirField.getY() + d.aLogDirField.getHeight() / 2;
    // Picks the button whose vertical span holds the middle of the A field: for a field at y 40 of
    // height 20 the middle is 50, and a button at y 38 of height 24 spans 38 to 62, so it is
    // chosen; otherwise the B button is taken.
    JButton browse = d.browseAButton.getY() < middle && middle < d.browseAButton.getY() + d.browseAButton.getHeight() ? d.browseAButton : d.browseBButton;
    // The file chooser is modal, so the click is queued without waiting, leaving the test free to
    // find and answer the chooser.
    Gui.later(() -> {
      browse.doClick();
      return null;
    });
    // The chooser window is found by the look and feel's open-dialog title.
    JFileChooser chooser = Explorer.find(Gui.window(UIManager.getString("FileChooser.openDialogTitleText")), JFileChooser.class);
    Gui.edt(() -> {
      chooser.setSelectedFile(dir.getRoot());
      chooser.approveSelection();
    });
    Gui.click(d, "OK");
    Gui.edt(() -> { });
    assertEquals(8, store.getTxManager().getMaxOpenLogs());
    assertEquals(dir.getRoot().getPath(), store.getTxManager().getALogDir());
    assertTrue(x.frame.txManagerCheckItem.getState());

    // Closing and reopening the store makes the modify dialog read the settings that were saved,
    // here 8 open logs.
    x.click(x.frame.closeDataStoreItem).get(10, TimeUnit.SECONDS);
    Gui.edt(() -> x.explorer.setDataStore(path));
    x.click(x.frame.modifyTxManagerItem);
    d = (TxManagerPropertiesDialog) Gui.window(Res.bundle.getString(192));
    assertEquals("8", d.maxOpenLogsField.getText());
    set(d.maxOpenLogsField, "6");
    Gui.click(d, "OK");
    Gui.edt(() -> { });
    // The modified settings are in the file at once, as another reader of it sees them.
    DataStore reader = new DataStore();
    reader.setFileName(path);
    reader.setReadOnly(true);
    reader.open();
    assertEquals(6, reader.getTxManager().getMaxOpenLogs());
    reader.close();

    // The reopen made a new store object, so the list is read again.
    store = x.stores()[0];
    // Clearing the check item removes the TxManager; checking it again brings it back with the
    // saved 6 open logs.
    x.click(x.frame.txManagerCheckItem).get(10, TimeUnit.SECONDS);
    assertNull(store.getTxManager());
    assertFalse(x.frame.txManagerCheckItem.getState());
    x.click(x.frame.txManagerCheckItem).get(10, TimeUnit.SECONDS);
    assertEquals(6, store.getTxManager().getMaxOpenLogs());
  }

  @Test
  public void invalidTxValuesAreRefusedWithTheirMessages() throws Exception {
    DataStore store = open(false);
    x.click(x.frame.installTxManagerItem);
    TxManagerPropertiesDialog d = (TxManagerPropertiesDialog) Gui.window(Res.bundle.getString(192));
    // Fields, bad values and expected messages are parallel arrays: "1000" and "" are both below
    // the 131072 minimum log size, "100" and "99999999999" fall outside 8192 to Integer.MAX_VALUE,
    // "17" is outside 2 to 16, and a missing folder is refused for the A directory.
    JTextComponent[] fields = {d.maxLogSizeField, d.checkFrequencyField, d.maxOpenLogsField, d.aLogDirField,
      d.maxLogSizeField, d.checkFrequencyField};
    String[] bad = {"1000", "100", "17", new File(dir.getRoot(), "none").getPath(), "", "99999999999"};
    String[] messages = {Res.bundle.format(207, 131072), Res.bundle.format(208, 8192, Integer.MAX_VALUE),
      Res.bundle.format(209, 2, 16), Res.bundle.getString(210), Res.bundle.format(207, 131072),
      Res.bundle.format(208, 8192, Integer.MAX_VALUE)};
    for (int i = 0; i < fields.length; i++) {
      // The old text is put back after each refusal, so each bad value is the only bad one when OK
      // is pressed.
      String good = fields[i].getText();
      set(fields[i], bad[i]);
      Gui.click(d, "OK");
      answer(Res.bundle.getString(22), messages[i], "OK");
      set(fields[i], good);
    }
    assertTrue(d.isShowing());
    Gui.click(d, "Cancel");
    // Cancel after the refusals installs no TxManager.
    assertNull(store.getTxManager());
  }

  @Test
  public void administerUsersCreatesAdminAddsEditsAndDeletes() throws Exception {
    DataStore store = open(false);
    x.click(x.frame.administerUsersItem);
    // A store without users first asks for an administrator, and creating one protects the store.
    AdminPasswordDialog admin = (AdminPasswordDialog) Gui.window(Res.bundle.getString(284));
    set(admin.userField, "admin");
    set(admin.passwordField, "pw");
    set(admin.confirmPasswordField, "pw");
    Gui.click(admin, "OK");
    AdminUsersDialog users = (AdminUsersDialog) Gui.window(Res.bundle.getString(308));
    assertTrue(((DataStoreConnection) store).isProtected());

    Gui.click(users, Res.bundle.getString(309));
    AddEditUserDialog add = (AddEditUserDialog) Gui.window(Res.bundle.getString(322));
    set(add.userField, "reader");
    set(add.passwordField, "rpw");
    set(add.confirmPasswordField, "rpw");
    Gui.click(add, "OK");
    // The list then holds the administrator and the new reader.
    assertEquals(2, users.userDataSet.getRowCount());

    // Edit and delete act on the current row, so the last row, the reader, is made current first.
    Gui.edt(() -> users.userDataSet.last());
    Gui.click(users, Res.bundle.getString(311));
    AddEditUserDialog edit = (AddEditUserDialog) Gui.window(Res.bundle.getString(321));
    Gui.edt(() -> edit.rightsBoxes[0].setSelected(true));
    Gui.click(edit, "OK");
    // Saving the edited rights asks for a password, answered with the reader's password.
    StartupPasswordDialog startup = (StartupPasswordDialog) Gui.window(Res.bundle.getString(329));
    set(startup.passwordField, "rpw");
    Gui.click(startup, "OK");
    Gui.edt(() -> users.userDataSet.last());
    // With only the first rights box selected the reader's mask reads 1.
    assertEquals(1, users.getRightsMask());

    Gui.click(users, Res.bundle.getString(313));
    // The delete confirmation names the user, and Yes leaves only the administrator.
    answer(Res.bundle.getString(22), Res.bundle.format(326, "reader"), "Yes");
    assertEquals(1, users.userDataSet.getRowCount());
    Gui.click(users, "OK");

    x.click(x.frame.closeDataStoreItem).get(10, TimeUnit.SECONDS);
    // A new CredentialStore forgets saved passwords, so reopening asks for a login, and after the
    // login the administrator's password is kept for the path.
    DataStoreExplorerController.credentialStore = new CredentialStore();
    Gui.later(() -> {
      x.explorer.setDataStore(path);
      return null;
    });
    login("admin", "pw");
    assertEquals(1, x.stores().length);
    assertEquals("pw", DataStoreExplorerController.credentialStore.getPassword(path));
  }

  @Test
  public void userWithoutWriteRightSeesReadOnlyTable() throws Exception {
    open(true);
    x.select("/T1");
    JdbTable table = Explorer.find(x.frame.tabbedPane, JdbTable.class);
    // The reader's rights 1 make the table view refuse edits.
    assertFalse(table.isCellEditable(0, 0));
  }

  @Test
  public void changePasswordKeepsTheNewOneForTheExplorer() throws Exception {
    open(true);
    x.click(x.frame.changePasswordItem);
    ChangePasswordDialog d = (ChangePasswordDialog) Gui.window(Res.bundle.getString(275));
    set(d.oldPasswordField, "rpw");
    set(d.newPasswordField, "new");
    set(d.confirmPasswordField, "new");
    Gui.click(d, "OK");
    assertEquals("new", DataStoreExplorerController.credentialStore.getPassword(path));
    // Logging in with the new password succeeds directly through DataStoreConnection.
    DataStoreConnection.login(path, "reader", "new", true).close();
  }

  @Test
  public void licenseManagerRefusesKeysAndKeepsItsFile() throws Exception {
    // The licence file in the user's home is removed first so the manager starts empty; the final
    // delete returning true proves the manager wrote the file.
    File file = new File(System.getProperty("user.home"), JDataStoreInfo.licenseFileName);
    file.delete();
    open(false);
    x.click(x.frame.licenseManagerItem);
    Window d = Gui.window(com.borland.dbtools.common.Res.bundle.getString(0));
    Gui.click(d, com.borland.dbtools.common.Res.bundle.getString(1));
    Window key = Gui.window(com.borland.dbtools.common.Res.bundle.getString(14));
    set(Explorer.find(key, JTextField.class), "456");
    Gui.click(key, "OK");
    answer(com.borland.dbtools.common.Res.bundle.getString(25), com.borland.dbtools.common.Res.bundle.getString(15), "OK");
    set(Explorer.find(d, JTextField.class), "Ann Lee");
    Gui.click(d, "OK");

    x.click(x.frame.licenseManagerItem);
    d = Gui.window(com.borland.dbtools.common.Res.bundle.getString(0));
    assertEquals("Ann Lee", Explorer.find(d, JTextField.class).getText());
    // The dialog is closed with the licence bundle's button 6 before the file is checked.
    Gui.click(d, com.borland.dbtools.common.Res.bundle.getString(6));
    assertTrue(file.delete());
  }
}
