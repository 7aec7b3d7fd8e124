package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;
import com.borland.datastore.DataStoreConnection;
import com.borland.datastore.FileStream;
import com.borland.datastore.JDataStoreInfo;
import com.borland.datastore.TxManager;
import com.borland.datastore.info.InfoStore;
import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbswing.DBPasswordDialog;
import com.borland.dbtools.common.Help;
import com.borland.dbtools.common.InfoDialog;
import com.borland.dbtools.common.VersionPanel;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Runs the explorer's frame: every menu item and toolbar button, the recent stores, the window
 * close, and the viewers shown as tabs for the selected tree node.
 */
public class DataStoreExplorerController
    implements ViewerController, ActionListener, ItemListener, TreeSelectionListener {

  /**
   * displayMessage's own codes: type 5 asks yes or no and returns YES (8) or NO (10).
   */
  public static final int QUESTION = 5;
  public static final int YES = 8;
  public static final int NO = 10;

  /**
   * User and password of each store opened or created, by canonical path.
   */
  static CredentialStore credentialStore = new CredentialStore();
  /**
   * The last file chosen in a file chooser; the next chooser starts in its folder.
   */
  static String lastOpened;
  /**
   * Options: stores are opened read-only. Kept in the registry under "openReadOnly".
   */
  static boolean openReadOnly;
  /**
   * The import wizard's upper-case choices, kept for the next import.
   */
  static boolean upperTable;
  static boolean upperColumn;
  static boolean upperIndex;

  /**
   * The parent of the message boxes, which are shown without one.
   */
  private static Frame messageParent;

  DataStoreExplorerFrame mainFrame;
  TextViewerDialog logDialog;
  int verifierLogSize = 0;

  private boolean shutDownOnExit;
  private MruList mruList = new MruList();
  private JPopupMenu.Separator mruSeparator = new JPopupMenu.Separator();
  private Vector viewers = new Vector();
  /**
   * Store and path of the node whose viewers are open; viewedPath is null when none are.
   */
  private DataStore viewedStore;
  private String viewedPath;
  private ConfigRegistry registry = ConfigRegistry.getRegistry();
  /**
   * TxManagers turned off with Enabled, kept for turning them on again.
   */
  private Hashtable disabledTxManagers = new Hashtable();

  public DataStoreExplorerController() {
  }

  /**
   * Shows a message and, for type 5, returns YES or NO. Other types are JOptionPane message types
   * (such as JOptionPane.WARNING_MESSAGE) and return 0.
   */
  public static int displayMessage(String title, String message, int type) {
    if (type == QUESTION) {
      return JOptionPane.showConfirmDialog(messageParent, message, title, JOptionPane.YES_NO_OPTION,
          JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION ? YES : NO;
    }
    JOptionPane.showMessageDialog(messageParent, message, title, type);
    return 0;
  }

  public static void displayException(Frame parent, Exception e) {
    DBExceptionHandler.handleException(null, parent, e);
  }

  /**
   * The store's own tables under /SYS/ are shown read-only.
   */
  public static boolean isSystemTable(String storeName) {
    return storeName.toUpperCase().startsWith("/SYS/");
  }

  public void setShutDownOnExit(boolean shutDown) {
    shutDownOnExit = shutDown;
  }

  public DirectoryTreeControl getDirectoryTreeControl() {
    return mainFrame.directoryTree;
  }

  /**
   * Wires every item and button of the frame, the window close and the tree selection, and
   * restores the settings and recent stores kept from the last run.
   */
  public void attachFrame(DataStoreExplorerFrame frame) {
    mainFrame = frame;
    messageParent = frame;
    openReadOnly = registry.getBoolean("openReadOnly");
    mruList.load();
    updateMruMenu();

    JMenuItem[] items = {
      frame.newDataStoreItem, frame.openDataStoreItem, frame.closeDataStoreItem,
      frame.closeAllDataStoresItem, frame.licenseManagerItem, frame.exitItem,
      frame.renameStreamItem, frame.deleteStreamItem, frame.undeleteStreamItem, frame.expandAllItem,
      frame.collapseAllItem, frame.optionsItem, frame.installTxManagerItem,
      frame.modifyTxManagerItem, frame.txManagerCheckItem, frame.importTablesItem,
      frame.importTextItem, frame.importFileItem, frame.runSqlItem, frame.createTableItem,
      frame.createIndexItem, frame.refreshDataStoreItem, frame.saveDataStoreChangesItem,
      frame.deleteDataStoreItem, frame.verifyDataStoreItem, frame.upgradeItem, frame.packItem,
      frame.copyStreamsItem, frame.changePasswordItem, frame.administerUsersItem, frame.encryptItem,
      frame.helpTopicsItem, frame.aboutItem
    };
    for (int i = 0; i < items.length; i++) {
      items[i].addActionListener(this);
    }
    frame.datastoreButton.addActionListener(this);
    frame.openButton.addActionListener(this);
    frame.queryButton.addActionListener(this);
    frame.verifyButton.addActionListener(this);
    frame.logCheckItem.addItemListener(this);
    frame.directoryTree.addSelectionListener(this);

    logDialog = new TextViewerDialog(frame, Res.bundle.getString(37));
    // The log's close box hides it; the check item follows.
    logDialog.addComponentListener(new ComponentAdapter() {
      public void componentHidden(ComponentEvent e) {
        mainFrame.logCheckItem.setState(false);
      }
    });
    // The Close button disposes the log, which reports no hiding; the check item follows the close.
    logDialog.addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        if (mainFrame.logCheckItem != null) {
          mainFrame.logCheckItem.setState(false);
        }
      }
    });

    frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        exit();
      }
    });
    updateMenus();
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    DataStoreExplorerFrame f = mainFrame;
    try {
      if (source == f.newDataStoreItem || source == f.datastoreButton) {
        newDataStore();
      } else if (source == f.openDataStoreItem || source == f.openButton) {
        openDataStore();
      } else if (source == f.closeDataStoreItem) {
        closeDataStore();
      } else if (source == f.closeAllDataStoresItem) {
        closeAllDataStores();
      } else if (source == f.licenseManagerItem) {
        showLicenseManager();
      } else if (source == f.changePasswordItem) {
        ChangePasswordDialog dialog = new ChangePasswordDialog(f);
        dialog.setDataStore((DataStore)getSelectedStore());
        dialog.setLocationRelativeTo(f);
        dialog.show();
      } else if (source == f.exitItem) {
        exit();
      } else if (source == f.installTxManagerItem || source == f.modifyTxManagerItem) {
        editTxManager(source == f.installTxManagerItem);
      } else if (source == f.txManagerCheckItem) {
        enableTxManager(f.txManagerCheckItem.getState());
      } else if (source == f.administerUsersItem) {
        administerUsers();
      } else if (source == f.expandAllItem) {
        f.directoryTree.expandAll(f.directoryTree.getSelectedNode());
      } else if (source == f.collapseAllItem) {
        f.directoryTree.collapseAll(f.directoryTree.getSelectedNode());
      } else if (source == f.optionsItem) {
        showOptions();
      } else if (source == f.importTablesItem) {
        importTables();
      } else if (source == f.refreshDataStoreItem) {
        refreshDataStore();
      } else if (source == f.saveDataStoreChangesItem) {
        saveDataStoreChanges();
      } else if (source == f.verifyDataStoreItem || source == f.verifyButton) {
        new StreamVerifyThread(this).start();
      } else if (source == f.deleteDataStoreItem) {
        deleteDataStore();
      } else if (source == f.upgradeItem) {
        copyDataStore(CopyDataStore.RENAME);
      } else if (source == f.packItem) {
        copyDataStore(CopyDataStore.COPY);
      } else if (source == f.encryptItem) {
        copyDataStore(CopyDataStore.ENCRYPT);
      } else if (source == f.copyStreamsItem) {
        CopyStreamsDialog dialog = new CopyStreamsDialog(mainFrame, getSelectedNode().getDataStore(), this);
        dialog.setLocationRelativeTo(mainFrame);
        dialog.show();
      } else if (source == f.helpTopicsItem) {
        Help.invoke(f, Help.TOPIC_DataStoreExplorer);
      } else if (source == f.aboutItem) {
        showAbout();
      } else if (source == f.renameStreamItem) {
        RenameStreamDialog dialog = new RenameStreamDialog(this);
        dialog.setLocationRelativeTo(mainFrame);
        dialog.show();
      } else if (source == f.deleteStreamItem) {
        deleteStream();
      } else if (source == f.undeleteStreamItem) {
        undeleteStream();
      } else if (source == f.importFileItem) {
        importFile();
      } else if (source == f.importTextItem) {
        importText();
      } else if (source == f.createTableItem) {
        createTable();
      } else if (source == f.createIndexItem) {
        createIndex();
      } else if (source == f.runSqlItem || source == f.queryButton) {
        runSql();
      } else {
        for (int i = 0; i < mruList.size(); i++) {
          if (source == f.recentFilesItems[i]) {
            openDataStoreFile(mruList.getFile(i), false);
          }
        }
      }
    } catch (Exception ex) {
      displayException(f, ex);
    }
    updateMenus();
  }

  /**
   * The Verifier Log check item shows and hides the log.
   */
  public void itemStateChanged(ItemEvent e) {
    showLogDialog(mainFrame.logCheckItem.getState());
  }

  /**
   * A new selection replaces the viewers. A stream's node that the tree replaces while it is
   * rebuilt, as when a viewer rewrites the stream, keeps them: the selection that the rebuild
   * drops returns to the node of the same path once the rebuild is over.
   */
  public void valueChanged(TreeSelectionEvent e) {
    if (e.getNewLeadSelectionPath() == null && viewedPath != null) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          if (mainFrame.directoryTree.tree.getSelectionPath() == null && viewedPath != null) {
            mainFrame.directoryTree.selectNode(viewedStore, viewedPath);
          }
        }
      });
      return;
    }
    DirectoryTreeNode node = getSelectedNode();
    if (node.getDataStore() != viewedStore || !getPath(node).equals(viewedPath)) {
      closeViewers();
      openViewers();
    }
    updateMenus();
  }

  /**
   * Lookup path plus name, as DirectoryTreeControl.selectNode finds a node.
   */
  static String getPath(DirectoryTreeNode node) {
    return node.getDirectoryLookupPath() + node.getName();
  }

  DirectoryTreeNode getSelectedNode() {
    return mainFrame.directoryTree.getSelectedNode();
  }

  /**
   * The store of the selected node, or null when the root is selected.
   */
  public DataStoreConnection getSelectedStore() {
    return (DataStoreConnection)getSelectedNode().getDataStore();
  }

  void newDataStore() throws Exception {
    NewDataStoreDialog dialog = new NewDataStoreDialog(mainFrame, Res.bundle.getString(35));
    dialog.setTxManager(new TxManager());
    dialog.pack();
    dialog.setLocationRelativeTo(mainFrame);
    dialog.show();
    if (!dialog.isValidResult()) {
      return;
    }
    String fileName = dialog.getFileName();
    String path = new File(fileName).getCanonicalPath();
    // An overwritten store is closed and its file removed first.
    if (selectOpenedFile(path)) {
      closeDataStore();
    }
    new File(fileName).delete();
    DataStore store = new DataStore();
    store.setFileName(fileName);
    store.setBlockSize(dialog.getBlockSize());
    if (dialog.defaultRadio.isSelected()) {
      store.setVersion(327680);
    }
    if (dialog.installTxManager()) {
      store.setTxManager(dialog.getTxManager());
    }
    store.create();
    addOpenedStore(store, path);
  }

  void openDataStore() throws Exception {
    JFileChooser chooser = new JFileChooser();
    if (lastOpened != null && new File(lastOpened).getParent() != null) {
      chooser.setCurrentDirectory(new File(lastOpened).getParentFile());
    }
    chooser.setDialogTitle(Res.bundle.getString(234));
    JdsAndDirectoriesFileFilter filter = new JdsAndDirectoriesFileFilter();
    chooser.addChoosableFileFilter(filter);
    chooser.setFileFilter(filter);
    if (chooser.showOpenDialog(mainFrame) == JFileChooser.APPROVE_OPTION) {
      lastOpened = chooser.getSelectedFile().getPath();
      openDataStoreFile(lastOpened, false);
    }
  }

  /**
   * Opens the store into the tree and selects it; one already open is only selected. readOnly, or
   * the read-only option, opens it read-only. A protected store asks for its user and password.
   */
  public void openDataStoreFile(String fileName, boolean readOnly) throws Exception {
    File file = new File(fileName);
    if (!file.isFile()) {
      displayMessage(Res.bundle.getString(22), Res.bundle.format(36, fileName),
          JOptionPane.WARNING_MESSAGE);
      return;
    }
    String path = file.getCanonicalPath();
    if (selectOpenedFile(path)) {
      return;
    }
    readOnly |= openReadOnly;
    if (!readOnly && !file.canWrite()) {
      if (displayMessage(Res.bundle.getString(33), Res.bundle.getString(48), QUESTION) != YES) {
        return;
      }
      readOnly = true;
    }
    String userName = credentialStore.getUserName(path);
    String password = credentialStore.getPassword(path);
    DataStore store = new DataStore();
    store.setFileName(path);
    for (;;) {
      store.setReadOnly(readOnly);
      store.setUserName(userName);
      store.setPassword(password);
      try {
        store.open();
        break;
      } catch (DataSetException e) {
        if (store.isProtected()) {
          DBPasswordDialog dialog = new DBPasswordDialog(mainFrame, Res.bundle.format(294, path));
          dialog.setUserName(userName);
          dialog.setLocationRelativeTo(mainFrame);
          dialog.show();
          if (!dialog.isOKPressed()) {
            return;
          }
          userName = dialog.getUserName();
          password = dialog.getPassword();
        } else if (!readOnly && displayMessage(Res.bundle.getString(33),
            Res.bundle.format(43, e.getMessage()), QUESTION) == YES) {
          readOnly = true;
        } else {
          throw e;
        }
      }
    }
    credentialStore.put(path, userName, password);
    addOpenedStore(store, path);
  }

  private void addOpenedStore(DataStore store, String path) throws DataSetException {
    mainFrame.directoryTree.setDataStore(store);
    mruList.add(path);
    updateMruMenu();
    lastOpened = path;
  }

  /**
   * If the store at this canonical path is open, selects it and returns true.
   */
  public boolean selectOpenedFile(String canonicalPath) {
    DataStore[] stores = mainFrame.directoryTree.getOpenDataStores();
    for (int i = 0; i < stores.length; i++) {
      String fileName = ((DataStoreConnection)stores[i]).getFileName();
      try {
        if (new File(fileName).getCanonicalPath().equals(canonicalPath)) {
          mainFrame.directoryTree.selectNode(stores[i], "/" + fileName);
          return true;
        }
      } catch (java.io.IOException e) {
      }
    }
    return false;
  }

  void closeDataStore() {
    DataStore store = getSelectedNode().getDataStore();
    if (store != null) {
      closeViewers();
      DataStoreDirectoryCache.evict(store);
      mainFrame.directoryTree.closeDataStore();
    }
  }

  void closeAllDataStores() {
    closeViewers();
    DataStore[] stores = mainFrame.directoryTree.getOpenDataStores();
    for (int i = 0; i < stores.length; i++) {
      DataStoreDirectoryCache.evict(stores[i]);
    }
    mainFrame.directoryTree.closeAllDataStores();
  }

  /**
   * Closes the stores and viewers, keeps the settings and recent stores, and ends the program
   * when it was started from main.
   */
  void exit() {
    closeAllDataStores();
    logDialog.dispose();
    try {
      registry.setBoolean("openReadOnly", openReadOnly);
      registry.save();
      mruList.save();
    } catch (Exception e) {
      e.printStackTrace();
    }
    mainFrame.directoryTree.removeSelectionListener(this);
    mainFrame.releaseComponents();
    mainFrame.dispose();
    if (shutDownOnExit) {
      System.exit(0);
    }
  }

  /**
   * Install (a new TxManager) or Modify (the store's own) with the properties dialog; OK applies
   * the settings to the selected store, which keeps them.
   */
  void editTxManager(boolean install) {
    DataStore store = getSelectedNode().getDataStore();
    TxManager txManager = install ? new TxManager() : store.getTxManager();
    TxManagerPropertiesDialog dialog = new TxManagerPropertiesDialog(mainFrame, txManager);
    dialog.setLocationRelativeTo(mainFrame);
    dialog.show();
    if (dialog.isOK()) {
      setTxManager(store, txManager);
    }
  }

  /**
   * Enabled off removes the store's TxManager; on puts back the one removed, or a new one.
   */
  void enableTxManager(boolean enable) {
    DataStore store = getSelectedNode().getDataStore();
    TxManager txManager = store.getTxManager();
    if (enable) {
      txManager = disabledTxManagers.containsKey(store) ? (TxManager)disabledTxManagers.remove(store)
          : new TxManager();
    } else if (txManager != null) {
      disabledTxManagers.put(store, txManager);
      txManager = null;
    }
    setTxManager(store, txManager);
  }

  private void setTxManager(DataStore store, TxManager txManager) {
    closeViewers();
    try {
      store.setTxManager(txManager);
    } finally {
      openViewers();
    }
  }

  /**
   * A store without users first gets its administrator, who is then the store's user here.
   */
  void administerUsers() throws IOException {
    DataStore store = getSelectedNode().getDataStore();
    if (!store.isProtected()) {
      if (store.getVersion() < 393216) {
        displayMessage(Res.bundle.getString(22), Res.bundle.getString(339),
            JOptionPane.WARNING_MESSAGE);
        return;
      }
      AdminPasswordDialog admin = new AdminPasswordDialog(mainFrame);
      admin.setDataStore(store);
      admin.setLocationRelativeTo(mainFrame);
      admin.show();
      if (!admin.isOK()) {
        return;
      }
      credentialStore.put(new File(store.getFileName()).getCanonicalPath(),
          admin.userField.getText(), new String(admin.passwordField.getPassword()));
    }
    AdminUsersDialog dialog = new AdminUsersDialog(mainFrame);
    dialog.setDataStore(store);
    dialog.setLocationRelativeTo(mainFrame);
    dialog.show();
  }

  /**
   * Tools > Import > Tables...: the wizard, then the import with its progress dialog. A cancelled
   * wizard leaves no tables chosen for the next one.
   */
  void importTables() {
    DataStore store = getSelectedNode().getDataStore();
    QueryDataModule.getDataModule().setDataStore(store);
    DataStorePumpDialog dialog = new DataStorePumpDialog(mainFrame, store);
    dialog.setLocationRelativeTo(mainFrame);
    dialog.show();
    if (dialog.isClickedFinish()) {
      ImportProgressDialog progress = new ImportProgressDialog(mainFrame, dialog.getDataStorePump());
      progress.setLocationRelativeTo(mainFrame);
      progress.show();
    } else {
      QueryDataModule.getDataModule().getImportTablesDataSet().deleteAllRows();
    }
    dialog.shutdown();
  }

  /**
   * Tools > Refresh DataStore: after a confirmation (34), re-reads the imported tables from their
   * sources.
   */
  void refreshDataStore() {
    if (displayMessage(Res.bundle.getString(33), Res.bundle.getString(34), QUESTION) != YES) {
      return;
    }
    closeViewers();
    QueryDataModule.getDataModule().setDataStore(getSelectedNode().getDataStore());
    QueryDataModule.getDataModule().refreshAllTables();
    openViewers();
  }

  /**
   * Tools > Save DataStore changes: writes the imported tables back to their sources.
   */
  void saveDataStoreChanges() {
    closeViewers();
    QueryDataModule.getDataModule().setDataStore(getSelectedNode().getDataStore());
    QueryDataModule.getDataModule().resolveAllQueries();
    openViewers();
  }

  void showOptions() throws Exception {
    OptionsDialog dialog = new OptionsDialog(mainFrame, Res.bundle.getString(7));
    dialog.setLocationRelativeTo(mainFrame);
    dialog.show();
    registry.setBoolean("openReadOnly", openReadOnly);
    registry.save();
  }

  /**
   * The licence keys in the licence file of the user's home folder.
   */
  void showLicenseManager() throws Exception {
    InfoStore infoStore = new InfoStore();
    if (infoStore.getFile().exists()) {
      infoStore.read();
    }
    InfoDialog.uiSetup();
    InfoDialog dialog = new InfoDialog(mainFrame, infoStore);
    dialog.setLocationRelativeTo(mainFrame);
    dialog.show();
  }

  /**
   * Version table, then the registration: not registered while the licence is refused.
   */
  void showAbout() {
    JPanel panel = new JPanel(new BorderLayout(0, 8));
    panel.add(new JLabel(Res.bundle.getString(250)), BorderLayout.NORTH);
    panel.add(new VersionPanel(), BorderLayout.CENTER);
    String product = Res.bundle.getString(128);
    JTextArea registration = new JTextArea(Res.bundle.getString(236) + "\n"
        + (JDataStoreInfo.isLicensed(false) ? product : Res.bundle.format(239, product)));
    registration.setEditable(false);
    registration.setOpaque(false);
    panel.add(registration, BorderLayout.SOUTH);
    JOptionPane.showMessageDialog(mainFrame, panel, Res.bundle.getString(235),
        JOptionPane.INFORMATION_MESSAGE);
  }

  public void showLogDialog(boolean show) {
    if (show && !logDialog.isVisible()) {
      logDialog.pack();
      logDialog.setLocationRelativeTo(mainFrame);
    }
    logDialog.setVisible(show);
  }

  public void reportException(DataSetException e) {
    displayException(mainFrame, e);
  }

  /**
   * After a confirmation, closes the selected store and deletes its file and companion files.
   */
  void deleteDataStore() {
    if (displayMessage(Res.bundle.getString(33), Res.bundle.getString(42), QUESTION) != YES) {
      return;
    }
    File[] files = CopyDataStore.getDataStoreFiles(getSelectedNode().getDataStore());
    closeDataStore();
    boolean deleted = files.length > 0;
    for (int i = 0; i < files.length; i++) {
      deleted &= files[i].delete();
    }
    if (!deleted) {
      displayMessage(Res.bundle.getString(22), Res.bundle.getString(327),
          JOptionPane.WARNING_MESSAGE);
    }
  }

  /**
   * Upgrades (RENAME), packs (COPY) or encrypts the selected store into a new file at its path,
   * then reopens it from there: the original store object has been shut down.
   */
  void copyDataStore(int operation) throws Exception {
    DataStore store = getSelectedNode().getDataStore();
    String path = new File(store.getFileName()).getCanonicalPath();
    closeViewers();
    CopyDataStore copy = new CopyDataStore(mainFrame, store);
    copy.setOperation(operation);
    copy.execute();
    closeDataStore();
    openDataStoreFile(path, false);
  }

  /**
   * The viewers let go of the stream first; the renamed stream is selected.
   */
  public boolean renameStream(String oldName, String newName) {
    DataStore store = getSelectedNode().getDataStore();
    closeViewers();
    try {
      store.renameStream(oldName, newName);
      selectNode(store, streamPath(newName));
      return true;
    } catch (DataSetException e) {
      openViewers();
      reportException(e);
      return false;
    }
  }

  /**
   * The tree path of a stream: its name with a leading separator.
   */
  static String streamPath(String storeName) {
    return storeName.startsWith("/") ? storeName : "/" + storeName;
  }

  /**
   * The names of the store's streams that are not deleted.
   */
  static Vector liveStreamNames(DataStoreConnection store) {
    Vector names = new Vector();
    StorageDataSet directory = store.openDirectory();
    for (directory.first(); directory.inBounds(); directory.next()) {
      if (directory.getShort("State") != 4) {
        names.addElement(directory.getString("StoreName"));
      }
    }
    return names;
  }

  /**
   * Marks the selected stream deleted, once confirmed (string 326); it stays in the tree as
   * deleted until the store is packed.
   */
  void deleteStream() {
    String name = ((LeafTreeNode)getSelectedNode()).getDataStoreName();
    if (displayMessage(Res.bundle.getString(33), Res.bundle.format(326, name), QUESTION) == YES) {
      DataStore store = getSelectedNode().getDataStore();
      closeViewers();
      try {
        store.deleteStream(name);
      } finally {
        selectNode(store, streamPath(name));
      }
    }
  }

  void undeleteStream() {
    LeafTreeNode node = (LeafTreeNode)getSelectedNode();
    DataStore store = getSelectedNode().getDataStore();
    closeViewers();
    try {
      store.undeleteStream(node.getDirectoryRow());
    } finally {
      selectNode(store, streamPath(node.getDataStoreName()));
    }
  }

  /**
   * Copies a file into a file stream; an existing stream is replaced once confirmed (string 52).
   */
  void importFile() throws Exception {
    ImportFileChooserDialog dialog = new ImportFileChooserDialog(mainFrame, Res.bundle.getString(51), false);
    dialog.pack();
    dialog.setLocationRelativeTo(mainFrame);
    dialog.show();
    DataStore store = getSelectedNode().getDataStore();
    String name = dialog.getStoreName();
    if (!dialog.isValidResult() || liveStreamNames(store).contains(name)
        && displayMessage(Res.bundle.getString(33), Res.bundle.getString(52), QUESTION) != YES) {
      return;
    }
    byte[] data = java.nio.file.Files.readAllBytes(new File(dialog.getFileName()).toPath());
    closeViewers();
    try {
      FileStream stream = store.createFileStream(name);
      stream.write(data, 0, data.length);
      stream.close();
    } finally {
      selectNode(store, streamPath(name));
    }
  }

  /**
   * Loads a delimited text file into a table. The schema file beside it (same name, extension
   * .schema) holds one line per column: its name and its type name (STRING, INT, DATE, ...). Each
   * line of the text file is a row, its values separated by commas in the schema's column order;
   * a value may be wrapped in double quotes, and an empty value is null. Rows are added to a table
   * that already exists.
   */
  void importText() throws Exception {
    ImportFileChooserDialog dialog = new ImportFileChooserDialog(mainFrame, Res.bundle.getString(53), true);
    dialog.setRequireSchemaFile(true);
    dialog.pack();
    dialog.setLocationRelativeTo(mainFrame);
    dialog.show();
    if (!dialog.isValidResult()) {
      return;
    }
    String fileName = dialog.getFileName();
    int dot = fileName.lastIndexOf('.');
    Vector columns = new Vector();
    BufferedReader in = new BufferedReader(new FileReader((dot > fileName.lastIndexOf(File.separatorChar) ? fileName.substring(0, dot) : fileName) + ".schema"));
    for (String line = in.readLine(); line != null; line = in.readLine()) {
      String[] def = line.trim().split("\\s+");
      if (def[0].length() > 0) {
        columns.addElement(new Column(def[0], def[0], Variant.typeId(def.length > 1 ? def[1] : "")));
      }
    }
    in.close();
    DataStore store = getSelectedNode().getDataStore();
    closeViewers();
    TableDataSet table = new TableDataSet();
    table.setStore(store);
    table.setStoreName(dialog.getStoreName());
    table.setColumns((Column[])columns.toArray(new Column[columns.size()]));
    try {
      table.open();
      in = new BufferedReader(new FileReader(fileName));
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        if (line.trim().length() == 0) {
          continue;
        }
        // Only a comma outside double quotes separates values.
        String[] values = line.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1);
        table.insertRow(false);
        for (int i = 0; i < values.length && i < columns.size(); i++) {
          String value = values[i].trim();
          if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
          }
          table.setObject(((Column)columns.elementAt(i)).getColumnName(), value.length() == 0 ? null : value);
        }
        table.post();
      }
    } finally {
      in.close();
      // A line that failed is not posted by close: it adds no row.
      table.cancel();
      table.close();
      selectNode(store, streamPath(dialog.getStoreName()));
    }
  }

  /**
   * The new table is selected.
   */
  void createTable() {
    DataStore store = getSelectedNode().getDataStore();
    CreateTableDialog dialog = new CreateTableDialog(mainFrame);
    dialog.setMetaData(new DataStoreMetaData(store));
    Vector names = liveStreamNames(store);
    dialog.setExistingTables((String[])names.toArray(new String[names.size()]));
    dialog.setLocationRelativeTo(mainFrame);
    dialog.show();
    if (dialog.isOK()) {
      selectNode(store, streamPath(dialog.getTableName()));
    }
  }

  /**
   * The index's table is selected and expanded, which shows the new index below it.
   */
  void createIndex() {
    DataStore store = getSelectedNode().getDataStore();
    CreateIndexDialog dialog = new CreateIndexDialog(mainFrame);
    dialog.setDataStore(store);
    dialog.setLocationRelativeTo(mainFrame);
    dialog.show();
    if (dialog.isOK()) {
      selectNode(store, streamPath(dialog.getTableName()));
      mainFrame.directoryTree.expandAll(getSelectedNode());
    }
  }

  /**
   * Opens the SQL dialog on the selected store, through the store's JDBC driver with the user and
   * password it was opened with. A store without a Tx manager is first reopened read-only, once
   * confirmed (string 49).
   */
  void runSql() throws Exception {
    DataStore store = getSelectedNode().getDataStore();
    String path = new File(store.getFileName()).getCanonicalPath();
    if (store.getTxManager() == null && !store.isReadOnly()) {
      if (displayMessage(Res.bundle.getString(33), Res.bundle.getString(49), QUESTION) != YES) {
        return;
      }
      selectOpenedFile(path);
      closeDataStore();
      openDataStoreFile(path, true);
      store = getSelectedNode().getDataStore();
    }
    ConnectionDescriptor descriptor = new ConnectionDescriptor("jdbc:borland:dslocal:" + path);
    descriptor.setUserName(credentialStore.getUserName(path));
    descriptor.setPassword(credentialStore.getPassword(path));
    descriptor.setDriver("com.borland.datastore.jdbc.DataStoreDriver");
    Database database = new Database();
    database.setConnection(descriptor);
    try {
      database.openConnection();
    } catch (DataSetException e) {
      displayMessage(Res.bundle.getString(22), Res.bundle.format(50, e.getMessage()),
          JOptionPane.WARNING_MESSAGE);
      return;
    }
    QueryDialog dialog = new QueryDialog(mainFrame);
    dialog.setDatabase(database);
    dialog.setLocationRelativeTo(mainFrame);
    dialog.show();
    database.closeConnection();
    // Tables the SQL made or dropped show once the directory is read again.
    closeViewers();
    store.openDirectory();
    openViewers();
  }

  /**
   * Opens, as tabs, the viewers registered for the selected node that support it.
   */
  public void openViewers() {
    DirectoryTreeNode node = getSelectedNode();
    viewedStore = node.getDataStore();
    viewedPath = getPath(node);
    String[] classNames = node.getViewerList();
    for (int i = 0; classNames != null && i < classNames.length; i++) {
      try {
        Viewer viewer = (Viewer)Class.forName(classNames[i]).getDeclaredConstructor().newInstance();
        if (viewer.isTypeSupported(node)) {
          viewer.open(node, node.getDataStore(), this);
          viewers.addElement(viewer);
          mainFrame.tabbedPane.addTab(viewer.getTabName(), (Component)viewer);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    mainFrame.statusLabel.setText(getStatusText(node));
  }

  public void closeViewers() {
    closeOtherViewers(null);
    viewedPath = null;
  }

  public void closeOtherViewers(Viewer except) {
    for (int i = viewers.size() - 1; i >= 0; i--) {
      Viewer viewer = (Viewer)viewers.elementAt(i);
      if (viewer != except) {
        viewers.removeElementAt(i);
        viewer.close();
        mainFrame.tabbedPane.remove((Component)viewer);
      }
    }
  }

  /**
   * Selecting the node already selected reopens its viewers, on the same tab.
   */
  public void selectNode(DataStore store, String path) {
    DirectoryTreeNode before = getSelectedNode();
    mainFrame.directoryTree.selectNode(store, path);
    if (getSelectedNode() == before) {
      int tab = mainFrame.tabbedPane.getSelectedIndex();
      closeViewers();
      openViewers();
      if (tab < mainFrame.tabbedPane.getTabCount()) {
        mainFrame.tabbedPane.setSelectedIndex(tab);
      }
    }
  }

  /**
   * Size and last change of the selected stream (string 41), read from its directory entry.
   */
  String getStatusText(DirectoryTreeNode node) {
    if (!(node instanceof LeafTreeNode) || ((LeafTreeNode)node).getDirectoryRow() == null) {
      return " ";
    }
    DataStore store = node.getDataStore();
    DataSetView view = DataStoreDirectoryCache.getView(store);
    DataRow row = DataStoreDirectoryCache.getCachedRow(store);
    ((LeafTreeNode)node).getDirectoryRow().copyTo(row);
    if (!view.locate(row, 32)) {
      return " ";
    }
    return MessageFormat.format(Res.bundle.getString(41), new Object[] {
      new Long(view.getLong("Length")), new Long(view.getLong("BlobLength")), view.getObject("ModTime")
    });
  }

  /**
   * Rebuilds the recent stores' items above Exit.
   */
  private void updateMruMenu() {
    JMenuItem[] items = mainFrame.recentFilesItems;
    for (int i = 0; i < items.length; i++) {
      if (items[i] != null) {
        mainFrame.fileMenu.remove(items[i]);
        items[i] = null;
      }
    }
    mainFrame.fileMenu.remove(mruSeparator);
    int at = mainFrame.fileMenu.getPopupMenu().getComponentIndex(mainFrame.exitItem);
    for (int i = 0; i < mruList.size(); i++) {
      items[i] = new JMenuItem((i + 1) + " " + mruList.getFile(i));
      items[i].setMnemonic('1' + i);
      items[i].addActionListener(this);
      mainFrame.fileMenu.add(items[i], at++);
    }
    if (mruList.size() > 0) {
      mainFrame.fileMenu.add(mruSeparator, at);
    }
  }

  /**
   * Enables the items and buttons that suit the selected node and its store.
   */
  void updateMenus() {
    DataStoreExplorerFrame f = mainFrame;
    DirectoryTreeNode node = getSelectedNode();
    DataStore store = node.getDataStore();
    boolean open = store != null;
    boolean writable = open && !store.isReadOnly();
    boolean tx = open && store.getTxManager() != null;
    // A table (not the queries or connections) or a file stream.
    boolean leaf = node instanceof DataSetTreeNode && !(node instanceof QueryTreeNode)
        || node instanceof UserDefinedTreeNode;
    boolean deleted = leaf && ((LeafTreeNode)node).getDataStoreState() == 4;
    f.closeDataStoreItem.setEnabled(open);
    f.closeAllDataStoresItem.setEnabled(f.directoryTree.getOpenDataStoreCount() > 0);
    f.renameStreamItem.setEnabled(writable && leaf && !deleted);
    f.deleteStreamItem.setEnabled(writable && leaf && !deleted);
    f.undeleteStreamItem.setEnabled(writable && deleted);
    f.installTxManagerItem.setEnabled(writable && !tx);
    f.modifyTxManagerItem.setEnabled(writable && tx);
    f.txManagerCheckItem.setEnabled(writable);
    f.txManagerCheckItem.setState(tx);
    JMenuItem[] storeItems = {f.importMenu, f.importTablesItem, f.importTextItem, f.importFileItem,
      f.createTableItem, f.createIndexItem, f.refreshDataStoreItem, f.saveDataStoreChangesItem,
      f.upgradeItem, f.packItem, f.encryptItem, f.administerUsersItem};
    for (int i = 0; i < storeItems.length; i++) {
      storeItems[i].setEnabled(writable);
    }
    f.changePasswordItem.setEnabled(writable && store.isProtected());
    JMenuItem[] anyStoreItems = {f.runSqlItem, f.deleteDataStoreItem, f.verifyDataStoreItem,
      f.copyStreamsItem};
    for (int i = 0; i < anyStoreItems.length; i++) {
      anyStoreItems[i].setEnabled(open);
    }
    f.queryButton.setEnabled(open);
    f.verifyButton.setEnabled(open);
  }
}
