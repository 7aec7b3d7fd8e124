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

/**
 * Main explorer window: a menu bar, a fixed toolbar, a split pane with the directory tree on the
 * left and the viewer tabs on the right, and a status label at the bottom. The constructor creates
 * every component before initComponents configures and assembles them.
 */
class DataStoreExplorerFrame extends JFrame {
  BorderLayout rootLayout;
  JPanel rootPanel;
  BorderLayout contentLayout;
  JPanel contentPanel;
  JLabel statusLabel;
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
  DirectoryTreeControl directoryTree;
  JSplitPane splitPane;
  JMenuItem aboutItem;
  JMenuItem helpTopicsItem;
  JMenu helpMenu;
  JMenuItem verifyAllItem;
  JMenuItem verifyTableItem;
  JMenuItem verifyRowItem;
  JMenuItem reportItem;
  JMenuItem exportItem;
  JMenuItem importItem;
  JMenuItem dropTableItem;
  JMenuItem tableItem;
  JMenuItem indexItem;
  JMenuItem viewItem;
  JMenuItem sqlItem;
  JMenuItem queryItem;
  JMenuItem refreshItem;
  JMenuItem deleteItem;
  JMenuItem editItem;
  JMenuItem createItem;
  JMenu objectMenu;
  JMenu toolsMenu;
  JCheckBoxMenuItem usersCheckItem;
  JMenuItem usersEditItem;
  JMenuItem usersAddItem;
  JMenu usersMenu;
  JMenuItem closeTabItem;
  JMenuItem closeAllItem;
  JMenuItem closeItem;
  JCheckBoxMenuItem wrapLinesCheckItem;
  JCheckBoxMenuItem logCheckItem;
  JMenu windowMenu;
  JMenuItem dataStoreItem;
  JMenuItem openItem;
  JMenuItem newItem;
  JMenu editMenu;
  JMenuItem[] recentFilesItems;
  static int maxRecentFiles = 5;
  JMenuItem exitItem;
  JMenuItem saveItem;
  JMenuItem closeConnectionItem;
  JMenuItem connectItem;
  JMenuItem disconnectItem;
  JMenuItem openConnectionItem;
  JMenu fileMenu;
  JMenuBar menuBar = new JMenuBar();
  /**
   * Read only while initComponents builds the Edit menu. Changing it later affects only frames
   * built afterwards.
   */
  static boolean showExtraMenus = true;

  /**
   * Breaks old references to the frame's components, to allow garbage collection.
   **/
  void releaseComponents() {
    // from the MenuBar
    menuBar.removeAll();
    // Each container is emptied before its field is cleared, so child components lose their parent
    // links before the frame drops its own reference. After this method runs, every field cleared
    // here is null. Any later use of the frame, or a second call, ends in a NullPointerException.
    menuBar = null;

    // file menu
    fileMenu.removeAll();
    fileMenu = null;
    openConnectionItem = null;
    disconnectItem = null;
    connectItem = null;
    closeConnectionItem = null;
    exitItem = null;

    // edit menu
    editMenu.removeAll();
    editMenu = null;
    newItem = null;
    openItem = null;
    dataStoreItem = null;

    // window menu
    windowMenu.removeAll();
    windowMenu = null;
    logCheckItem = null;
    wrapLinesCheckItem = null;
    closeItem = null;
    closeAllItem = null;
    closeTabItem = null;

    // users menu
    usersMenu.removeAll();
    usersMenu = null;
    usersAddItem = null;
    usersEditItem = null;
    usersCheckItem = null;

    // tools menu
    toolsMenu.removeAll();
    toolsMenu = null;
    // objectMenu sits inside toolsMenu. Removing it from toolsMenu does not empty it, so its items
    // are removed here separately.
    objectMenu.removeAll();
    objectMenu = null;
    createItem = null;
    editItem = null;
    deleteItem = null;
    refreshItem = null;
    queryItem = null;
    sqlItem = null;
    viewItem = null;
    indexItem = null;
    tableItem = null;
    dropTableItem = null;
    importItem = null;
    exportItem = null;
    reportItem = null;
    verifyRowItem = null;
    verifyTableItem = null;
    verifyAllItem = null;

    // help menu
    helpMenu.removeAll();
    helpMenu = null;
    helpTopicsItem = null;
    aboutItem = null;

    // directory tree
    splitPane.removeAll();
    // Dropping the layout manager also drops any component references it keeps.
    splitPane.setLayout(null);
    splitPane = null;
    // The tree is disposed only after the split pane has detached it.
    directoryTree.dispose();

    directoryTree = null;

    // Select a placeholder tab before removing all tabs.
    JPanel emptyPanel = new JPanel();
    tabbedPane.addTab("", emptyPanel);
    tabbedPane.setSelectedComponent(emptyPanel);
    tabbedPane.updateUI();
    tabbedPane.removeAll();
    tabbedPane = null;

    // toolbar
    toolBar.removeAll();
    toolBar = null;

    // The buttons were detached by toolBar.removeAll, so clearing these fields leaves no reference
    // to them.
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
    contentPanel.setLayout(null);
    contentPanel = null;
    contentLayout = null;

    // rootPanel is emptied only after contentPanel, one of its children, has been cleared.
    rootPanel.removeAll();
    rootPanel.setLayout(null);
    rootPanel = null;
    rootLayout = null;

    // The frame itself comes last. From here on it has no menu bar and an empty content pane.
    setJMenuBar(null);
    getContentPane().removeAll();
    getContentPane().setLayout(null);
    removeAll();
  }

  /**
   * Configures and wires components the constructor already created, so every field used here must
   * be non-null on entry. Texts come from Res.bundle by index. Each mnemonic is the first
   * character of its own bundle string, so an empty string there throws
   * StringIndexOutOfBoundsException. Any exception ends the method, leaving the remaining menus
   * unbuilt.
   */
  private void initComponents() throws Exception {
    // A missing image makes getResource return null, and ImageIcon then throws before any menu is
    // set up.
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
    fileMenu.setMnemonic(Res.bundle.getString(55).charAt(0));
    openConnectionItem.setText(Res.bundle.getString(56));
    openConnectionItem.setMnemonic(Res.bundle.getString(57).charAt(0));
    disconnectItem.setText(Res.bundle.getString(58));
    disconnectItem.setMnemonic(Res.bundle.getString(59).charAt(0));
    connectItem.setText(Res.bundle.getString(60));
    connectItem.setMnemonic(Res.bundle.getString(61).charAt(0));
    // These items start disabled, and nothing in this class enables them again.
    connectItem.setEnabled(false);
    closeConnectionItem.setText(Res.bundle.getString(62));
    closeConnectionItem.setMnemonic(Res.bundle.getString(63).charAt(0));
    closeConnectionItem.setEnabled(false);
    saveItem.setText(Res.bundle.getString(64));
    saveItem.setMnemonic(Res.bundle.getString(65).charAt(0));
    exitItem.setText(Res.bundle.getString(66));
    exitItem.setMnemonic(Res.bundle.getString(67).charAt(0));
    editMenu.setText(Res.bundle.getString(68));
    editMenu.setMnemonic(Res.bundle.getString(69).charAt(0));
    dataStoreItem.setText(Res.bundle.getString(70));
    dataStoreItem.setMnemonic(Res.bundle.getString(71).charAt(0));
    dataStoreItem.setEnabled(false);
    newItem.setText(Res.bundle.getString(29));
    newItem.setMnemonic(Res.bundle.getString(30).charAt(0));
    newItem.setEnabled(false);
    openItem.setText(Res.bundle.getString(31));
    openItem.setMnemonic(Res.bundle.getString(32).charAt(0));
    openItem.setEnabled(false);
    windowMenu.setText(Res.bundle.getString(72));
    windowMenu.setMnemonic(Res.bundle.getString(73).charAt(0));
    logCheckItem.setText(Res.bundle.getString(37));
    logCheckItem.setMnemonic(Res.bundle.getString(38).charAt(0));
    // Starts unchecked. StreamVerifyThread checks it when it opens the log.
    logCheckItem.setState(false);
    closeItem.setText(Res.bundle.getString(25));
    closeItem.setMnemonic(Res.bundle.getString(26).charAt(0));
    closeAllItem.setText(Res.bundle.getString(27));
    closeAllItem.setMnemonic(Res.bundle.getString(28).charAt(0));
    closeTabItem.setText(Res.bundle.getString(122));
    closeTabItem.setMnemonic(Res.bundle.getString(123).charAt(0));
    usersMenu.setText(Res.bundle.getString(74));
    usersMenu.setMnemonic(Res.bundle.getString(75).charAt(0));
    usersAddItem.setText(Res.bundle.getString(76));
    usersAddItem.setMnemonic(Res.bundle.getString(77).charAt(0));
    usersAddItem.setEnabled(false);
    usersEditItem.setText(Res.bundle.getString(78));
    usersEditItem.setMnemonic(Res.bundle.getString(79).charAt(0));
    usersEditItem.setEnabled(false);
    usersCheckItem.setText(Res.bundle.getString(80));
    usersCheckItem.setMnemonic(Res.bundle.getString(81).charAt(0));
    usersCheckItem.setEnabled(false);
    toolsMenu.setText(Res.bundle.getString(82));
    toolsMenu.setMnemonic(Res.bundle.getString(83).charAt(0));
    objectMenu.setText(Res.bundle.getString(84));
    objectMenu.setMnemonic(Res.bundle.getString(85).charAt(0));
    objectMenu.setEnabled(false);
    createItem.setText(Res.bundle.getString(86));
    createItem.setMnemonic(Res.bundle.getString(87).charAt(0));
    createItem.setEnabled(false);
    editItem.setText(Res.bundle.getString(88));
    editItem.setMnemonic(Res.bundle.getString(89).charAt(0));
    editItem.setEnabled(false);
    deleteItem.setText(Res.bundle.getString(90));
    deleteItem.setMnemonic(Res.bundle.getString(91).charAt(0));
    deleteItem.setEnabled(false);
    refreshItem.setText(Res.bundle.getString(92));
    refreshItem.setMnemonic(Res.bundle.getString(93).charAt(0));
    refreshItem.setEnabled(false);
    queryItem.setText(Res.bundle.getString(94));
    queryItem.setMnemonic(Res.bundle.getString(95).charAt(0));
    queryItem.setEnabled(false);
    sqlItem.setText(Res.bundle.getString(96));
    sqlItem.setMnemonic(Res.bundle.getString(97).charAt(0));
    sqlItem.setEnabled(false);
    viewItem.setText(Res.bundle.getString(98));
    viewItem.setMnemonic(Res.bundle.getString(99).charAt(0));
    viewItem.setEnabled(false);
    indexItem.setText(Res.bundle.getString(100));
    indexItem.setMnemonic(Res.bundle.getString(101).charAt(0));
    indexItem.setEnabled(false);
    tableItem.setText(Res.bundle.getString(102));
    tableItem.setMnemonic(Res.bundle.getString(103).charAt(0));
    tableItem.setEnabled(false);
    dropTableItem.setText(Res.bundle.getString(104));
    dropTableItem.setMnemonic(Res.bundle.getString(105).charAt(0));
    dropTableItem.setEnabled(false);
    importItem.setText(Res.bundle.getString(106));
    importItem.setMnemonic(Res.bundle.getString(107).charAt(0));
    importItem.setEnabled(false);
    exportItem.setText(Res.bundle.getString(108));
    exportItem.setMnemonic(Res.bundle.getString(109).charAt(0));
    exportItem.setEnabled(false);
    reportItem.setText(Res.bundle.getString(110));
    reportItem.setMnemonic(Res.bundle.getString(111).charAt(0));
    reportItem.setEnabled(false);
    verifyRowItem.setText(Res.bundle.getString(112));
    verifyRowItem.setMnemonic(Res.bundle.getString(113).charAt(0));
    verifyRowItem.setEnabled(false);
    verifyTableItem.setText(Res.bundle.getString(114));
    verifyTableItem.setMnemonic(Res.bundle.getString(115).charAt(0));
    verifyTableItem.setEnabled(false);
    verifyAllItem.setText(Res.bundle.getString(116));
    verifyAllItem.setMnemonic(Res.bundle.getString(117).charAt(0));
    verifyAllItem.setEnabled(false);
    helpMenu.setText(Res.bundle.getString(3));
    helpMenu.setMnemonic(Res.bundle.getString(4).charAt(0));
    helpTopicsItem.setText(Res.bundle.getString(118));
    helpTopicsItem.setMnemonic(Res.bundle.getString(119).charAt(0));
    aboutItem.setText(Res.bundle.getString(120));
    aboutItem.setMnemonic(Res.bundle.getString(121).charAt(0));
    // With border and focus painting off, the pressed and rollover icons are the only visual
    // feedback these buttons give.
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
    // Not floatable, so the toolbar always stays at the North edge of rootPanel.
    toolBar.setFloatable(false);
    // Both panels use BorderLayout, so the "North", "South" and "Center" strings below decide
    // placement.
    rootPanel.setLayout(rootLayout);
    // Initial window size of 602 by 406 pixels.
    setSize(new Dimension(602, 406));
    menuBar.add(fileMenu);
    fileMenu.add(openConnectionItem);
    fileMenu.add(disconnectItem);
    fileMenu.add(connectItem);
    fileMenu.add(closeConnectionItem);
    fileMenu.addSeparator();
    fileMenu.add(saveItem);
    fileMenu.addSeparator();
    fileMenu.add(exitItem);
    menuBar.add(editMenu);
    // The data store item is added only while showExtraMenus is true. It keeps its position at the
    // top of the Edit menu.
    if (showExtraMenus) editMenu.add(dataStoreItem);
    editMenu.add(newItem);
    editMenu.add(openItem);
    menuBar.add(windowMenu);
    windowMenu.add(closeItem);
    windowMenu.add(closeAllItem);
    windowMenu.addSeparator();
    windowMenu.add(logCheckItem);
    windowMenu.addSeparator();
    windowMenu.add(closeTabItem);
    menuBar.add(usersMenu);
    usersMenu.add(usersAddItem);
    usersMenu.add(usersEditItem);
    usersMenu.add(usersCheckItem);
    menuBar.add(toolsMenu);
    toolsMenu.add(objectMenu);
    objectMenu.add(createItem);
    objectMenu.add(editItem);
    objectMenu.add(deleteItem);
    toolsMenu.addSeparator();
    toolsMenu.add(refreshItem);
    toolsMenu.addSeparator();
    toolsMenu.add(queryItem);
    toolsMenu.add(sqlItem);
    toolsMenu.addSeparator();
    toolsMenu.add(viewItem);
    toolsMenu.add(indexItem);
    toolsMenu.addSeparator();
    toolsMenu.add(dropTableItem);
    toolsMenu.add(tableItem);
    toolsMenu.add(importItem);
    toolsMenu.add(exportItem);
    toolsMenu.add(reportItem);
    toolsMenu.addSeparator();
    toolsMenu.add(verifyRowItem);
    toolsMenu.add(verifyTableItem);
    toolsMenu.add(verifyAllItem);
    menuBar.add(helpMenu);
    helpMenu.add(helpTopicsItem);
    helpMenu.addSeparator();
    helpMenu.add(aboutItem);
    contentPanel.setLayout(contentLayout);
    {
      // The split pane fills contentPanel, with the tree on the left and the tabs on the right.
      contentPanel.add(splitPane, "Center");
      splitPane.setLeftComponent(directoryTree);
      // A 1 by 1 minimum lets the divider move almost to the right edge. The split pane never
      // shrinks a side below its minimum size.
      tabbedPane.setMinimumSize(new Dimension(1, 1));
      splitPane.setRightComponent(tabbedPane);
      // setResizeWeight is not available on older Swing versions
      try {
        // The tree gets a quarter of any extra width when the frame is resized. Where the method
        // is missing, the error is swallowed and the default divider behaviour stays.
        splitPane.setResizeWeight(0.25);
      } catch (NoSuchMethodError e) {
      }
    }
    {
      rootPanel.add(toolBar, "North");
      rootPanel.add(statusLabel, "South");
      rootPanel.add(contentPanel, "Center");
    }
    getContentPane().add(rootPanel, "Center");

    setIconImage(new ImageIcon(super.getToolkit().getImage(getClass().getResource("image/datastoreIcon.gif"))).getImage());
    setTitle(Res.bundle.getString(128));
    // The menu bar is attached only after all its menus are filled.
    setJMenuBar(menuBar);
  }

  /**
   * Once the native peer exists, rootPanel is validated so its layout is computed before the frame
   * is first shown.
   */
  public void addNotify() {
    super.addNotify();

    rootPanel.validate();
  }

  // Construct the frame

  public DataStoreExplorerFrame() {
    // Every component is created here first, because initComponents only configures and connects
    // them.
    fileMenu = new javax.swing.JMenu();
    openConnectionItem = new javax.swing.JMenuItem();
    disconnectItem = new javax.swing.JMenuItem();
    connectItem = new javax.swing.JMenuItem();
    closeConnectionItem = new javax.swing.JMenuItem();
    saveItem = new javax.swing.JMenuItem();
    exitItem = new javax.swing.JMenuItem();
    // The array is sized by MruList.maxMruSize. All of its slots are still null at this point.
    recentFilesItems = new JMenuItem[MruList.maxMruSize];
    editMenu = new javax.swing.JMenu();
    dataStoreItem = new javax.swing.JMenuItem();
    newItem = new javax.swing.JMenuItem();
    openItem = new javax.swing.JMenuItem();
    windowMenu = new javax.swing.JMenu();
    logCheckItem = new javax.swing.JCheckBoxMenuItem();
    wrapLinesCheckItem = new javax.swing.JCheckBoxMenuItem();
    closeItem = new javax.swing.JMenuItem();
    closeAllItem = new javax.swing.JMenuItem();
    closeTabItem = new javax.swing.JMenuItem();
    usersMenu = new javax.swing.JMenu();
    usersAddItem = new javax.swing.JMenuItem();
    usersEditItem = new javax.swing.JMenuItem();
    usersCheckItem = new javax.swing.JCheckBoxMenuItem();
    toolsMenu = new javax.swing.JMenu();
    objectMenu = new javax.swing.JMenu();
    createItem = new javax.swing.JMenuItem();
    editItem = new javax.swing.JMenuItem();
    deleteItem = new javax.swing.JMenuItem();
    refreshItem = new javax.swing.JMenuItem();
    queryItem = new javax.swing.JMenuItem();
    sqlItem = new javax.swing.JMenuItem();
    viewItem = new javax.swing.JMenuItem();
    indexItem = new javax.swing.JMenuItem();
    tableItem = new javax.swing.JMenuItem();
    dropTableItem = new javax.swing.JMenuItem();
    importItem = new javax.swing.JMenuItem();
    exportItem = new javax.swing.JMenuItem();
    reportItem = new javax.swing.JMenuItem();
    verifyRowItem = new javax.swing.JMenuItem();
    verifyTableItem = new javax.swing.JMenuItem();
    verifyAllItem = new javax.swing.JMenuItem();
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

    // A failure in initComponents is printed, not rethrown, so construction always completes.
    try {
      initComponents();

      // Query and verify are disabled only after initComponents succeeds.
      queryButton.setEnabled(false);
      verifyButton.setEnabled(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
