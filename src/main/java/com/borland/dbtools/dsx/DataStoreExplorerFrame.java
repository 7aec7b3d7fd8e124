/*
 * Builds the data store explorer's main window and can tear it down again. The constructor creates
 * every menu, item, button and panel and the directory tree. It then calls initComponents, which
 * sets localized text and mnemonics from Res.bundle and disables the actions that work on a store
 * or stream. initComponents also assembles the menu bar, a toolbar, a split pane with the
 * directory tree on the left and a tabbed pane on the right, and a status label. The fields are
 * package-visible, so other classes such as the verify thread reach the items and the tree
 * directly. releaseComponents reverses the build and nulls the fields, so it must be the last call
 * made on the frame.
 */
package com.borland.dbtools.dsx;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

class DataStoreExplorerFrame extends JFrame {
  /**
   * rootPanel fills the content pane and holds the toolbar at North, the status label at South and
   * contentPanel in the center. rootLayout is the BorderLayout it uses.
   */
  BorderLayout rootLayout;
  JPanel rootPanel;
  /**
   * contentLayout is the BorderLayout of contentPanel, whose only child is splitPane, placed in
   * the center.
   */
  BorderLayout contentLayout;
  JPanel contentPanel;
  JLabel statusLabel;
  /**
   * Each toolbar button has a normal, a pressed and a rollover icon. They are loaded in
   * initComponents and nulled in releaseComponents.
   */
  ImageIcon verifyRolloverIcon;
  ImageIcon verifyPressedIcon;
  ImageIcon verifyIcon;
  ImageIcon queryRolloverIcon;
  ImageIcon queryPressedIcon;
  ImageIcon queryIcon;
  ImageIcon openRolloverIcon;
  ImageIcon openPressedIcon;
  ImageIcon openIcon;
  ImageIcon datastoreRolloverIcon;
  ImageIcon datastorePressedIcon;
  ImageIcon datastoreIcon;
  JButton verifyButton;
  JButton queryButton;
  JButton openButton;
  JButton datastoreButton;
  JToolBar toolBar;
  JTabbedPane tabbedPane;
  /**
   * Left side of splitPane. Other classes call into it directly, for example selectNode and
   * beginDeferUpdates/endDeferUpdates, and releaseComponents disposes it.
   */
  DirectoryTreeControl directoryTree;
  JSplitPane splitPane;
  JMenuItem aboutItem;
  JMenuItem helpTopicsItem;
  JMenu helpMenu;
  JMenuItem encryptItem;
  JMenuItem administerUsersItem;
  JMenuItem changePasswordItem;
  JMenuItem copyStreamsItem;
  JMenuItem packItem;
  JMenuItem upgradeItem;
  JMenuItem deleteDataStoreItem;
  JMenuItem verifyDataStoreItem;
  JMenuItem saveDataStoreChangesItem;
  JMenuItem refreshDataStoreItem;
  JMenuItem createIndexItem;
  JMenuItem createTableItem;
  JMenuItem runSqlItem;
  JMenuItem importFileItem;
  JMenuItem importTextItem;
  JMenuItem importTablesItem;
  JMenu importMenu;
  JMenu toolsMenu;
  JCheckBoxMenuItem txManagerCheckItem;
  JMenuItem modifyTxManagerItem;
  JMenuItem installTxManagerItem;
  JMenu txManagerMenu;
  JMenuItem optionsItem;
  JMenuItem collapseAllItem;
  JMenuItem expandAllItem;
  JCheckBoxMenuItem wrapLinesCheckItem;
  JCheckBoxMenuItem logCheckItem;
  JMenu viewMenu;
  JMenuItem renameStreamItem;
  JMenuItem undeleteStreamItem;
  JMenuItem deleteStreamItem;
  JMenu editMenu;
  /**
   * The constructor sizes this array to MruList.maxMruSize. Its slots start null, and this class
   * neither fills them nor adds them to a menu.
   */
  JMenuItem[] recentFilesItems;
  static int maxRecentFiles = 5;
  JMenuItem exitItem;
  JMenuItem licenseManagerItem;
  JMenuItem closeAllDataStoresItem;
  JMenuItem closeDataStoreItem;
  JMenuItem openDataStoreItem;
  JMenuItem newDataStoreItem;
  JMenu fileMenu;
  /**
   * Created at field initialization, before the constructor body runs, unlike the other
   * components, which the constructor creates.
   */
  JMenuBar menuBar = new JMenuBar();
  /**
   * initComponents reads this when a frame is built, to decide whether the Edit menu gets the
   * rename item. Changing it later does not alter frames already built.
   */
  static boolean showExtraMenus = true;

  /**
   * Breaks old references to the frame's components, to allow garbage collection.
   **/
  void releaseComponents() {
    // from the MenuBar
    menuBar.removeAll();
    // No field is null-checked in this method, so a second call fails at the first removeAll. The
    // method may run only once per frame.
    menuBar = null;

    // file menu
    fileMenu.removeAll();
    // removeAll only detaches the items from the menu. The item fields still refer to them, so
    // each one is nulled separately.
    fileMenu = null;
    newDataStoreItem = null;
    openDataStoreItem = null;
    closeDataStoreItem = null;
    closeAllDataStoresItem = null;
    exitItem = null;

    // edit menu
    editMenu.removeAll();
    editMenu = null;
    deleteStreamItem = null;
    undeleteStreamItem = null;
    renameStreamItem = null;

    // view menu
    viewMenu.removeAll();
    viewMenu = null;
    logCheckItem = null;
    wrapLinesCheckItem = null;
    expandAllItem = null;
    collapseAllItem = null;
    optionsItem = null;

    // TxManager menu
    txManagerMenu.removeAll();
    txManagerMenu = null;
    installTxManagerItem = null;
    modifyTxManagerItem = null;
    txManagerCheckItem = null;

    // tools menu
    toolsMenu.removeAll();
    toolsMenu = null;
    // importMenu sits inside toolsMenu. Removing it from toolsMenu does not empty it, so its items
    // are removed here separately.
    importMenu.removeAll();
    importMenu = null;
    importTablesItem = null;
    importTextItem = null;
    importFileItem = null;
    runSqlItem = null;
    createTableItem = null;
    createIndexItem = null;
    refreshDataStoreItem = null;
    saveDataStoreChangesItem = null;
    verifyDataStoreItem = null;
    deleteDataStoreItem = null;
    upgradeItem = null;
    packItem = null;
    copyStreamsItem = null;
    changePasswordItem = null;
    administerUsersItem = null;
    encryptItem = null;

    // help menu
    helpMenu.removeAll();
    helpMenu = null;
    helpTopicsItem = null;
    aboutItem = null;

    // directory tree
    splitPane.removeAll();
    // The layout manager is cleared along with the children, so the pane keeps no layout object
    // that was built around them.
    splitPane.setLayout(null);
    splitPane = null;
    // dispose runs after the split pane has let go of the tree and before the field is nulled,
    // because the call needs the reference.
    directoryTree.dispose();

    directoryTree = null;

    // Select a placeholder tab before removing all tabs.
    JPanel emptyPanel = new JPanel();
    // The empty placeholder becomes the selected tab, so the selection no longer refers to any
    // real tab when all tabs are removed.
    tabbedPane.addTab("", emptyPanel);
    tabbedPane.setSelectedComponent(emptyPanel);
    // updateUI replaces the tab UI delegate, so the delegate that painted the old tabs is dropped
    // before removeAll runs.
    tabbedPane.updateUI();
    tabbedPane.removeAll();
    tabbedPane = null;

    // toolbar
    toolBar.removeAll();
    toolBar = null;

    // The toolbar no longer holds the buttons. These fields are cleared so the frame keeps neither
    // the buttons nor their twelve icons.
    datastoreButton = null;
    openButton = null;
    queryButton = null;
    verifyButton = null;
    datastoreIcon = null;
    datastorePressedIcon = null;
    datastoreRolloverIcon = null;
    openIcon = null;
    openPressedIcon = null;
    openRolloverIcon = null;
    queryIcon = null;
    queryPressedIcon = null;
    queryRolloverIcon = null;
    verifyIcon = null;
    verifyPressedIcon = null;
    verifyRolloverIcon = null;

    // status bar
    statusLabel = null;

    // panels
    contentPanel.removeAll();
    // As with the split pane, each panel's layout manager is cleared after its children are
    // removed.
    contentPanel.setLayout(null);
    contentPanel = null;
    contentLayout = null;

    rootPanel.removeAll();
    rootPanel.setLayout(null);
    rootPanel = null;
    rootLayout = null;

    // Detaching the menu bar and emptying the content pane leaves the frame itself with no
    // references to the components released above.
    setJMenuBar(null);
    getContentPane().removeAll();
    getContentPane().setLayout(null);
    removeAll();
  }

  /**
   * Configures components the constructor already created, so it must run after they exist; only
   * the icons are created here. Any exception, such as one from a missing image or bundle key,
   * goes up to the constructor. The constructor prints it and leaves the frame partly set up.
   */
  private void initComponents() throws Exception {
    // Icons are looked up with getResource relative to this class's package, in its image folder.
    datastoreIcon = new javax.swing.ImageIcon(getClass().getResource("image/datastore.gif"));
    datastorePressedIcon = new javax.swing.ImageIcon(getClass().getResource("image/datastorePressed.gif"));
    datastoreRolloverIcon = new javax.swing.ImageIcon(getClass().getResource("image/datastoreRollover.gif"));
    openIcon = new javax.swing.ImageIcon(getClass().getResource("image/open.gif"));
    openPressedIcon = new javax.swing.ImageIcon(getClass().getResource("image/openPressed.gif"));
    openRolloverIcon = new javax.swing.ImageIcon(getClass().getResource("image/openRollover.gif"));
    queryIcon = new javax.swing.ImageIcon(getClass().getResource("image/query.gif"));
    queryPressedIcon = new javax.swing.ImageIcon(getClass().getResource("image/queryPressed.gif"));
    queryRolloverIcon = new javax.swing.ImageIcon(getClass().getResource("image/queryRollover.gif"));
    verifyIcon = new javax.swing.ImageIcon(getClass().getResource("image/verify.gif"));
    verifyPressedIcon = new javax.swing.ImageIcon(getClass().getResource("image/verifyPressed.gif"));
    verifyRolloverIcon = new javax.swing.ImageIcon(getClass().getResource("image/verifyRollover.gif"));
    fileMenu.setText(Res.bundle.getString(54));
    // Each mnemonic is the first character of a separate bundle string next to the label's string.
    // Those strings must not be empty, or charAt(0) throws StringIndexOutOfBoundsException.
    fileMenu.setMnemonic(Res.bundle.getString(55).charAt(0));
    newDataStoreItem.setText(Res.bundle.getString(56));
    newDataStoreItem.setMnemonic(Res.bundle.getString(57).charAt(0));
    openDataStoreItem.setText(Res.bundle.getString(58));
    openDataStoreItem.setMnemonic(Res.bundle.getString(59).charAt(0));
    closeDataStoreItem.setText(Res.bundle.getString(60));
    closeDataStoreItem.setMnemonic(Res.bundle.getString(61).charAt(0));
    // Items that act on an open store or its streams start disabled, and nothing in this class
    // enables them again.
    closeDataStoreItem.setEnabled(false);
    closeAllDataStoresItem.setText(Res.bundle.getString(62));
    closeAllDataStoresItem.setMnemonic(Res.bundle.getString(63).charAt(0));
    closeAllDataStoresItem.setEnabled(false);
    licenseManagerItem.setText(Res.bundle.getString(64));
    licenseManagerItem.setMnemonic(Res.bundle.getString(65).charAt(0));
    exitItem.setText(Res.bundle.getString(66));
    exitItem.setMnemonic(Res.bundle.getString(67).charAt(0));
    editMenu.setText(Res.bundle.getString(68));
    editMenu.setMnemonic(Res.bundle.getString(69).charAt(0));
    renameStreamItem.setText(Res.bundle.getString(70));
    renameStreamItem.setMnemonic(Res.bundle.getString(71).charAt(0));
    renameStreamItem.setEnabled(false);
    deleteStreamItem.setText(Res.bundle.getString(29));
    deleteStreamItem.setMnemonic(Res.bundle.getString(30).charAt(0));
    deleteStreamItem.setEnabled(false);
    undeleteStreamItem.setText(Res.bundle.getString(31));
    undeleteStreamItem.setMnemonic(Res.bundle.getString(32).charAt(0));
    undeleteStreamItem.setEnabled(false);
    viewMenu.setText(Res.bundle.getString(72));
    viewMenu.setMnemonic(Res.bundle.getString(73).charAt(0));
    logCheckItem.setText(Res.bundle.getString(37));
    logCheckItem.setMnemonic(Res.bundle.getString(38).charAt(0));
    // The log item starts unchecked. StreamVerifyThread checks it when it opens the log dialog.
    logCheckItem.setState(false);
    expandAllItem.setText(Res.bundle.getString(25));
    expandAllItem.setMnemonic(Res.bundle.getString(26).charAt(0));
    collapseAllItem.setText(Res.bundle.getString(27));
    collapseAllItem.setMnemonic(Res.bundle.getString(28).charAt(0));
    optionsItem.setText(Res.bundle.getString(122));
    optionsItem.setMnemonic(Res.bundle.getString(123).charAt(0));
    txManagerMenu.setText(Res.bundle.getString(74));
    txManagerMenu.setMnemonic(Res.bundle.getString(75).charAt(0));
    installTxManagerItem.setText(Res.bundle.getString(76));
    installTxManagerItem.setMnemonic(Res.bundle.getString(77).charAt(0));
    installTxManagerItem.setEnabled(false);
    modifyTxManagerItem.setText(Res.bundle.getString(78));
    modifyTxManagerItem.setMnemonic(Res.bundle.getString(79).charAt(0));
    modifyTxManagerItem.setEnabled(false);
    txManagerCheckItem.setText(Res.bundle.getString(80));
    txManagerCheckItem.setMnemonic(Res.bundle.getString(81).charAt(0));
    txManagerCheckItem.setEnabled(false);
    toolsMenu.setText(Res.bundle.getString(82));
    toolsMenu.setMnemonic(Res.bundle.getString(83).charAt(0));
    importMenu.setText(Res.bundle.getString(84));
    importMenu.setMnemonic(Res.bundle.getString(85).charAt(0));
    importMenu.setEnabled(false);
    importTablesItem.setText(Res.bundle.getString(86));
    importTablesItem.setMnemonic(Res.bundle.getString(87).charAt(0));
    importTablesItem.setEnabled(false);
    importTextItem.setText(Res.bundle.getString(88));
    importTextItem.setMnemonic(Res.bundle.getString(89).charAt(0));
    importTextItem.setEnabled(false);
    importFileItem.setText(Res.bundle.getString(90));
    importFileItem.setMnemonic(Res.bundle.getString(91).charAt(0));
    importFileItem.setEnabled(false);
    runSqlItem.setText(Res.bundle.getString(92));
    runSqlItem.setMnemonic(Res.bundle.getString(93).charAt(0));
    runSqlItem.setEnabled(false);
    createTableItem.setText(Res.bundle.getString(94));
    createTableItem.setMnemonic(Res.bundle.getString(95).charAt(0));
    createTableItem.setEnabled(false);
    createIndexItem.setText(Res.bundle.getString(96));
    createIndexItem.setMnemonic(Res.bundle.getString(97).charAt(0));
    createIndexItem.setEnabled(false);
    refreshDataStoreItem.setText(Res.bundle.getString(98));
    refreshDataStoreItem.setMnemonic(Res.bundle.getString(99).charAt(0));
    refreshDataStoreItem.setEnabled(false);
    saveDataStoreChangesItem.setText(Res.bundle.getString(100));
    saveDataStoreChangesItem.setMnemonic(Res.bundle.getString(101).charAt(0));
    saveDataStoreChangesItem.setEnabled(false);
    verifyDataStoreItem.setText(Res.bundle.getString(102));
    verifyDataStoreItem.setMnemonic(Res.bundle.getString(103).charAt(0));
    verifyDataStoreItem.setEnabled(false);
    deleteDataStoreItem.setText(Res.bundle.getString(104));
    deleteDataStoreItem.setMnemonic(Res.bundle.getString(105).charAt(0));
    deleteDataStoreItem.setEnabled(false);
    upgradeItem.setText(Res.bundle.getString(106));
    upgradeItem.setMnemonic(Res.bundle.getString(107).charAt(0));
    upgradeItem.setEnabled(false);
    packItem.setText(Res.bundle.getString(108));
    packItem.setMnemonic(Res.bundle.getString(109).charAt(0));
    packItem.setEnabled(false);
    copyStreamsItem.setText(Res.bundle.getString(110));
    copyStreamsItem.setMnemonic(Res.bundle.getString(111).charAt(0));
    copyStreamsItem.setEnabled(false);
    changePasswordItem.setText(Res.bundle.getString(112));
    changePasswordItem.setMnemonic(Res.bundle.getString(113).charAt(0));
    changePasswordItem.setEnabled(false);
    administerUsersItem.setText(Res.bundle.getString(114));
    administerUsersItem.setMnemonic(Res.bundle.getString(115).charAt(0));
    administerUsersItem.setEnabled(false);
    encryptItem.setText(Res.bundle.getString(116));
    encryptItem.setMnemonic(Res.bundle.getString(117).charAt(0));
    encryptItem.setEnabled(false);
    helpMenu.setText(Res.bundle.getString(3));
    helpMenu.setMnemonic(Res.bundle.getString(4).charAt(0));
    helpTopicsItem.setText(Res.bundle.getString(118));
    helpTopicsItem.setMnemonic(Res.bundle.getString(119).charAt(0));
    aboutItem.setText(Res.bundle.getString(120));
    aboutItem.setMnemonic(Res.bundle.getString(121).charAt(0));
    // With no border and no focus ring the button shows only its icon. The pressed and rollover
    // icons give the click and hover feedback.
    datastoreButton.setBorderPainted(false);
    datastoreButton.setToolTipText(Res.bundle.getString(124));
    datastoreButton.setFocusPainted(false);
    datastoreButton.setIcon(datastoreIcon);
    datastoreButton.setPressedIcon(datastorePressedIcon);
    datastoreButton.setRolloverIcon(datastoreRolloverIcon);
    openButton.setBorderPainted(false);
    openButton.setToolTipText(Res.bundle.getString(125));
    openButton.setFocusPainted(false);
    openButton.setIcon(openIcon);
    openButton.setPressedIcon(openPressedIcon);
    openButton.setRolloverIcon(openRolloverIcon);
    queryButton.setBorderPainted(false);
    queryButton.setToolTipText(Res.bundle.getString(126));
    queryButton.setFocusPainted(false);
    queryButton.setIcon(queryIcon);
    queryButton.setPressedIcon(queryPressedIcon);
    queryButton.setRolloverIcon(queryRolloverIcon);
    verifyButton.setBorderPainted(false);
    verifyButton.setToolTipText(Res.bundle.getString(127));
    verifyButton.setFocusPainted(false);
    verifyButton.setIcon(verifyIcon);
    verifyButton.setPressedIcon(verifyPressedIcon);
    verifyButton.setRolloverIcon(verifyRolloverIcon);
    toolBar.add(datastoreButton);
    toolBar.add(openButton);
    toolBar.add(queryButton);
    toolBar.add(verifyButton);
    // A non-floatable toolbar stays in rootPanel's North area and cannot be dragged out into a
    // window of its own.
    toolBar.setFloatable(false);
    rootPanel.setLayout(rootLayout);
    // The frame starts at 602 by 406 pixels.
    setSize(new Dimension(602, 406));
    // Menus are added to the bar from left to right in this order: File, Edit, View, TxManager,
    // Tools, Help.
    menuBar.add(fileMenu);
    fileMenu.add(newDataStoreItem);
    fileMenu.add(openDataStoreItem);
    fileMenu.add(closeDataStoreItem);
    fileMenu.add(closeAllDataStoresItem);
    // Separators split File into the store commands, the license manager item, and exit.
    fileMenu.addSeparator();
    fileMenu.add(licenseManagerItem);
    fileMenu.addSeparator();
    fileMenu.add(exitItem);
    menuBar.add(editMenu);
    // The rename item is added only while showExtraMenus is true. It keeps its position at the
    // top of the Edit menu.
    if (showExtraMenus) editMenu.add(renameStreamItem);
    editMenu.add(deleteStreamItem);
    editMenu.add(undeleteStreamItem);
    menuBar.add(viewMenu);
    viewMenu.add(expandAllItem);
    viewMenu.add(collapseAllItem);
    viewMenu.addSeparator();
    viewMenu.add(logCheckItem);
    viewMenu.addSeparator();
    viewMenu.add(optionsItem);
    menuBar.add(txManagerMenu);
    txManagerMenu.add(installTxManagerItem);
    txManagerMenu.add(modifyTxManagerItem);
    txManagerMenu.add(txManagerCheckItem);
    menuBar.add(toolsMenu);
    // importMenu is added as a submenu, so its three import items cascade from the first entry of
    // Tools.
    toolsMenu.add(importMenu);
    importMenu.add(importTablesItem);
    importMenu.add(importTextItem);
    importMenu.add(importFileItem);
    toolsMenu.addSeparator();
    toolsMenu.add(runSqlItem);
    toolsMenu.addSeparator();
    toolsMenu.add(createTableItem);
    toolsMenu.add(createIndexItem);
    toolsMenu.addSeparator();
    toolsMenu.add(refreshDataStoreItem);
    toolsMenu.add(saveDataStoreChangesItem);
    toolsMenu.addSeparator();
    toolsMenu.add(deleteDataStoreItem);
    toolsMenu.add(verifyDataStoreItem);
    toolsMenu.add(upgradeItem);
    toolsMenu.add(packItem);
    toolsMenu.add(copyStreamsItem);
    toolsMenu.addSeparator();
    toolsMenu.add(changePasswordItem);
    toolsMenu.add(administerUsersItem);
    toolsMenu.add(encryptItem);
    menuBar.add(helpMenu);
    helpMenu.add(helpTopicsItem);
    helpMenu.addSeparator();
    helpMenu.add(aboutItem);
    contentPanel.setLayout(contentLayout);
    {
      contentPanel.add(splitPane, "Center");
      splitPane.setLeftComponent(directoryTree);
      // A 1 by 1 minimum size keeps the tabbed pane from blocking the divider, because JSplitPane
      // will not shrink a side below its minimum size.
      tabbedPane.setMinimumSize(new Dimension(1, 1));
      splitPane.setRightComponent(tabbedPane);
      // setResizeWeight is not available on older Swing versions
      try {
        // A resize weight of 0.25 gives the tree a quarter of any extra width when the frame
        // grows, and the tabbed pane takes the other three quarters. Where the method is missing,
        // the error is caught and the default weight applies.
        splitPane.setResizeWeight(0.25);
      } catch (NoSuchMethodError e) {
      }
    }
    {
      // The toolbar goes above and the status label below, while contentPanel with the tree and
      // tabs fills the rest.
      rootPanel.add(toolBar, "North");
      rootPanel.add(statusLabel, "South");
      rootPanel.add(contentPanel, "Center");
    }
    getContentPane().add(rootPanel, "Center");

    // The window icon is read through the toolkit from the same image folder as the button icons.
    setIconImage(new ImageIcon(super.getToolkit().getImage(getClass().getResource("image/datastoreIcon.gif"))).getImage());
    setTitle(Res.bundle.getString(128));
    // The menu bar is installed last, once every menu holds its items.
    setJMenuBar(menuBar);
  }

  /**
   * Runs when the frame gets its native peer, for example when it is first shown. Validating
   * rootPanel then lays out its children against the frame's real size.
   */
  public void addNotify() {
    super.addNotify();

    rootPanel.validate();
  }

  // Construct the frame

  public DataStoreExplorerFrame() {
    // Every component is created before initComponents runs, because that method only configures
    // and assembles existing objects.
    fileMenu = new javax.swing.JMenu();
    newDataStoreItem = new javax.swing.JMenuItem();
    openDataStoreItem = new javax.swing.JMenuItem();
    closeDataStoreItem = new javax.swing.JMenuItem();
    closeAllDataStoresItem = new javax.swing.JMenuItem();
    licenseManagerItem = new javax.swing.JMenuItem();
    exitItem = new javax.swing.JMenuItem();
    recentFilesItems = new JMenuItem[MruList.maxMruSize];
    editMenu = new javax.swing.JMenu();
    renameStreamItem = new javax.swing.JMenuItem();
    deleteStreamItem = new javax.swing.JMenuItem();
    undeleteStreamItem = new javax.swing.JMenuItem();
    viewMenu = new javax.swing.JMenu();
    logCheckItem = new javax.swing.JCheckBoxMenuItem();
    wrapLinesCheckItem = new javax.swing.JCheckBoxMenuItem();
    expandAllItem = new javax.swing.JMenuItem();
    collapseAllItem = new javax.swing.JMenuItem();
    optionsItem = new javax.swing.JMenuItem();
    txManagerMenu = new javax.swing.JMenu();
    installTxManagerItem = new javax.swing.JMenuItem();
    modifyTxManagerItem = new javax.swing.JMenuItem();
    txManagerCheckItem = new javax.swing.JCheckBoxMenuItem();
    toolsMenu = new javax.swing.JMenu();
    importMenu = new javax.swing.JMenu();
    importTablesItem = new javax.swing.JMenuItem();
    importTextItem = new javax.swing.JMenuItem();
    importFileItem = new javax.swing.JMenuItem();
    runSqlItem = new javax.swing.JMenuItem();
    createTableItem = new javax.swing.JMenuItem();
    createIndexItem = new javax.swing.JMenuItem();
    refreshDataStoreItem = new javax.swing.JMenuItem();
    saveDataStoreChangesItem = new javax.swing.JMenuItem();
    verifyDataStoreItem = new javax.swing.JMenuItem();
    deleteDataStoreItem = new javax.swing.JMenuItem();
    upgradeItem = new javax.swing.JMenuItem();
    packItem = new javax.swing.JMenuItem();
    copyStreamsItem = new javax.swing.JMenuItem();
    changePasswordItem = new javax.swing.JMenuItem();
    administerUsersItem = new javax.swing.JMenuItem();
    encryptItem = new javax.swing.JMenuItem();
    helpMenu = new javax.swing.JMenu();
    helpTopicsItem = new javax.swing.JMenuItem();
    aboutItem = new javax.swing.JMenuItem();
    splitPane = new javax.swing.JSplitPane();
    directoryTree = new DirectoryTreeControl();
    tabbedPane = new javax.swing.JTabbedPane();
    toolBar = new javax.swing.JToolBar();
    datastoreButton = new javax.swing.JButton();
    openButton = new javax.swing.JButton();
    queryButton = new javax.swing.JButton();
    verifyButton = new javax.swing.JButton();
    statusLabel = new javax.swing.JLabel();
    contentPanel = new javax.swing.JPanel();
    contentLayout = new java.awt.BorderLayout();
    rootPanel = new javax.swing.JPanel();
    rootLayout = new java.awt.BorderLayout();

    // If initComponents throws, the stack trace is printed and construction still finishes,
    // leaving a partly configured frame.
    try {
      initComponents();

      // Only the query and verify buttons start disabled; datastore and open stay enabled. These
      // lines are skipped when initComponents throws, because they sit in the same try.
      queryButton.setEnabled(false);
      verifyButton.setEnabled(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
