/*
 * Main window of a database metadata explorer: a tree-based explorer bean sits in the centre, a
 * toolbar above it and a status label below it, with menus and buttons wired through small
 * listener classes back to this frame's methods. Tree selection changes arrive in valueChanged and
 * begin-edit notifications arrive in editingBegan, and both call updateMenuState to enable or
 * disable actions for the single selected node. A shared dirty flag records unsaved edits:
 * editingBegan sets it, while apply, cancel and the save prompt clear it. Closing the window or
 * choosing Exit first asks to save any pending edits, then shuts the explorer down and either ends
 * the process or disposes the frame.
 */
package com.borland.dbtools.jdbcx;

import com.borland.dbtools.common.Help;
import com.borland.dbtools.jdbcx.blobviewer.BlobViewer;
import com.borland.dbtools.jdbcx.common.ExplorerBean;
import com.borland.dbtools.jdbcx.dbviewers.BeginEditEvent;
import com.borland.dbtools.jdbcx.dbviewers.BeginEditEventFirer;
import com.borland.dbtools.jdbcx.dbviewers.BeginEditEventListener;
import com.borland.dbtools.jdbcx.dialogs.CreateTableDialog;
import com.borland.dbtools.jdbcx.dialogs.OptionsDialog;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dbtools.jdbcx.metadata.GetDatabase;
import com.borland.dbtools.jdbcx.metadata.MetaDataProvider;
import com.borland.dbtools.jdbcx.metadata.MetaDataTreeNode;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class JdbcFrame extends JFrame implements BeginEditEventListener,
		TreeSelectionListener {
	/**
	 * When true, exiting ends the whole process with System.exit; otherwise only this frame is
	 * disposed.
	 */
	boolean standAlone = false;

	BlobViewer blobViewer;

	/**
	 * True between a begin-edit notification and the next apply, cancel or answered save prompt;
	 * it drives the apply and cancel controls and whether closing asks to save.
	 */
	boolean dirty = false;

	JMenuItem aboutMenuItem = new JMenuItem();

	JMenu helpMenu = new JMenu();

	JMenuItem contentsMenuItem = new JMenuItem();

	JMenuItem optionsMenuItem = new JMenuItem();

	JMenuItem refreshMenuItem = new JMenuItem();

	JCheckBoxMenuItem blobExplorerMenuItem = new JCheckBoxMenuItem();

	JCheckBoxMenuItem statusbarMenuItem = new JCheckBoxMenuItem();

	JCheckBoxMenuItem toolbarMenuItem = new JCheckBoxMenuItem();

	JMenu viewMenu = new JMenu();

	JMenuItem cancelMenuItem = new JMenuItem();

	JMenuItem applyMenuItem = new JMenuItem();

	JMenuItem exitMenuItem = new JMenuItem();

	JMenuItem deleteMenuItem = new JMenuItem();

	JMenuItem createTableMenuItem = new JMenuItem();

	JMenuItem closeMenuItem = new JMenuItem();

	JMenuItem openMenuItem = new JMenuItem();

	JMenuItem newMenuItem = new JMenuItem();

	JMenu fileMenu = new JMenu();

	JMenuBar menuBar = new JMenuBar();

	/**
	 * Built in initComponents after the explorer bean is in place, and used as the bean's model;
	 * apply, cancel and refresh all go through it.
	 */
	MetaDataProvider metaDataProvider;

	ExplorerBean explorerBean = new ExplorerBean();

	JLabel statusLabel = new JLabel();

	ImageIcon closeRolloverIcon;

	ImageIcon closePressedIcon;

	ImageIcon closeIcon;

	ImageIcon openRolloverIcon;

	ImageIcon openPressedIcon;

	ImageIcon openIcon;

	ImageIcon cancelRolloverIcon;

	ImageIcon cancelPressedIcon;

	ImageIcon cancelIcon;

	ImageIcon applyRolloverIcon;

	ImageIcon applyPressedIcon;

	ImageIcon applyIcon;

	ImageIcon deleteRolloverIcon;

	ImageIcon deletePressedIcon;

	ImageIcon deleteIcon;

	JButton cancelButton = new JButton();

	JButton applyButton = new JButton();

	JButton deleteButton = new JButton();

	JButton closeButton = new JButton();

	JButton openButton = new JButton();

	JToolBar toolBar = new JToolBar();

	BorderLayout contentLayout = new BorderLayout();

	// Construct the frame
	public JdbcFrame() {
		// Without this mask, processWindowEvent would not receive the closing and opened events it
		// handles.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			initComponents();
		}
		catch (Exception e) {
			// A failure during setup is only printed, so the frame is still constructed, possibly
			// with only part of its components.
			e.printStackTrace();
		}
	}

	void showHelp(ActionEvent ae) {
		Help.invoke(this, Help.TOPIC_GJDBCExplorer);
	}

	/**
	 * showOptions
	 */
	void showOptions(ActionEvent ae) {
		OptionsDialog dlg = new OptionsDialog(this);
		dlg.show();
		repaint();
	}

	/**
	 * refreshNode
	 * 
	 * @param ae
	 *            ActionEvent
	 */
	void refreshNode(ActionEvent ae) {
		MetaDataTreeNode tn = getSelectedNode();
		if (tn != null) {
			tn.refreshAction();
		}
	}

	void refreshView() {
		// The flag is cleared before updateMenuState runs, so apply and cancel come back disabled.
		dirty = false;
		MetaDataTreeNode tn = getSelectedNode();
		if (tn != null) {
			// Tells the tree model that the node changed so the tree redraws it; the provider then
			// reloads the content shown in the current tab.
			explorerBean.getExplorerModel().getTreeModel().nodeChanged(tn);
			metaDataProvider.refreshComponent(tn, explorerBean
					.getCurrentTabIndex());
		}
		// Runs even when nothing is selected, which disables the node-specific actions.
		updateMenuState(tn);
	}

	/**
	 * handleCancel
	 * 
	 * @param ae
	 *            ActionEvent
	 */
	void handleCancel(ActionEvent ae) {
		cancelEdit(ae);
	}

	/**
	 * handleApply
	 * 
	 * @param ae
	 *            ActionEvent
	 */
	void handleApply(ActionEvent ae) {
		applyEdit(ae);
	}

	/**
	 * handleClose
	 * 
	 * @param ae
	 *            ActionEvent
	 */
	void handleClose(ActionEvent ae) {
		closeNode(ae);
	}

	/**
	 * handleOpen
	 * 
	 * @param ae
	 *            ActionEvent
	 */
	void handleOpen(ActionEvent ae) {
		openNode(ae);
	}

	/**
	 * handleDelete
	 * 
	 * @param ae
	 *            ActionEvent
	 */
	void handleDelete(ActionEvent ae) {
		deleteNode(ae);
	}

	/**
	 * deleteNode
	 * 
	 * @param ae
	 *            ActionEvent
	 */
	void deleteNode(ActionEvent ae) {
		MetaDataTreeNode tn = getSelectedNode();
		if (tn != null) {
			tn.deleteAction(true);
		}
	}

	/**
	 * cancelEdit
	 * 
	 * @param ae
	 *            ActionEvent
	 */
	void cancelEdit(ActionEvent ae) {
		// The provider discards pending edits first; refreshView then clears the dirty flag and
		// redraws the selection.
		metaDataProvider.cancelAction();
		refreshView();
	}

	/**
	 * applyEdit
	 * 
	 * @param ae
	 *            ActionEvent
	 */
	void applyEdit(ActionEvent ae) {
		metaDataProvider.applyAction();
		refreshView();
	}

	/**
	 * newNode
	 * 
	 * @param ae
	 *            ActionEvent
	 */
	void newNode(ActionEvent ae) {
		MetaDataTreeNode tn = getSelectedNode();
		if (tn != null) {
			tn.newAction();
		}
	}

	/**
	 * closeNode
	 * 
	 * @param ae
	 *            ActionEvent
	 */
	void closeNode(ActionEvent ae) {
		MetaDataTreeNode tn = getSelectedNode();
		if (tn != null) {
			// The menu and button state is refreshed afterwards so that open and close reflect the
			// node's new state.
			tn.closeAction();
			updateMenuState(tn);
		}
	}

	/**
	 * createTable
	 * 
	 * @param e
	 *            ActionEvent
	 */
	void createTable(ActionEvent e) {
		DefaultMutableTreeNode tn = getSelectedNode();
		if (tn != null) {
			// Requires the selected node's user object to implement GetDatabase, otherwise the
			// cast throws ClassCastException.
			DatabaseInfo dbinfo = ((GetDatabase) tn.getUserObject())
					.getDatabaseInfo();
			CreateTableDialog ctd = new CreateTableDialog(this);
			ctd.setDatabaseInfo(dbinfo);
			ctd.setLocationRelativeTo(this);
			ctd.show();
			// Only an accepted dialog changes the tree; the selection is read again after
			// addSelectedNode succeeds, that node is refreshed, and the new table is then selected
			// by the name entered in the dialog.
			if (ctd.isOK()) {
				if (metaDataProvider.addSelectedNode(dbinfo)) {
					MetaDataTreeNode mdn = getSelectedNode();
					mdn.refreshAction();
					metaDataProvider.selectTableNode(mdn, ctd.getTableName());
				}
			}
			// Repaints whether the dialog was accepted or cancelled.
			repaint();
		}
	}

	void openNode(ActionEvent ae) {
		MetaDataTreeNode tn = getSelectedNode();
		if (tn != null) {
			tn.openAction();
			updateMenuState(tn);
		}
	}

	/**
	 * getSelectedNode
	 * 
	 * @return MetaDataTreeNode
	 */
	MetaDataTreeNode getSelectedNode() {
		// Returns null unless exactly one node is selected; for example, an empty selection or a
		// null array both give null.
		MetaDataTreeNode tn = null;
		TreeNode[] sn = explorerBean.getSelectedNodes();
		if ((sn != null) && (sn.length == 1)) {
			// Every node in the explorer tree is assumed to be a MetaDataTreeNode.
			tn = (MetaDataTreeNode) sn[0];
		}
		return tn;
	}

	void toggleBlobViewer(ActionEvent ae) {
		// The visibility is simply inverted, so the check mark on the menu item and the viewer can
		// fall out of step; deselectBlobExplorer exists to clear the mark.
		if (blobViewer != null) {
			blobViewer.setVisible(!blobViewer.isVisible());
		}
	}

	void toggleStatusbar(ActionEvent ae) {
		statusLabel.setVisible(!statusLabel.isVisible());
		// Visibility is flipped first, and the label is then added to or removed from the south
		// edge, so a hidden status bar gives its space back to the tree; validate lays the pane
		// out again.
		if (statusLabel.isVisible()) {
			getContentPane().add(statusLabel, BorderLayout.SOUTH);
		} else {
			getContentPane().remove(statusLabel);
		}
		validate();
	}

	void toggleToolbar(ActionEvent ae) {
		toolBar.setVisible(!toolBar.isVisible());
		// Same pattern as the status bar: the toolbar is attached to the north edge only while it
		// is visible.
		if (toolBar.isVisible()) {
			getContentPane().add(toolBar, BorderLayout.NORTH);
		} else {
			getContentPane().remove(toolBar);
		}
		validate();
	}

	void updateMenuState(MetaDataTreeNode tn) {
		// For a database node: open is enabled only while the database is closed and close only
		// while it is open, and delete is always enabled.
		if ((tn != null) && (tn.isDatabaseNode())) {
			DatabaseInfo dbi = (DatabaseInfo) tn.getUserObject();
			newMenuItem.setEnabled(true);
			openMenuItem.setEnabled(!dbi.isOpen());
			closeMenuItem.setEnabled(dbi.isOpen());
			deleteMenuItem.setEnabled(true);
			// Create Table also needs a writable connection; if asking the connection throws, it
			// falls back to depending only on whether the database is open.
			try {
				createTableMenuItem.setEnabled(dbi.isOpen() && !dbi.getDatabase().getJdbcConnection().isReadOnly());
			}
			catch (Exception e) {
				createTableMenuItem.setEnabled(dbi.isOpen());
			}
			deleteButton.setEnabled(true);
			openButton.setEnabled(!dbi.isOpen());
			closeButton.setEnabled(dbi.isOpen());
		}
		else {
			// For any other node, delete is allowed only on table nodes, and Create Table follows
			// the owning database when the user object can supply one.
			deleteMenuItem.setEnabled((tn != null) && tn.isTableNode());
			deleteButton.setEnabled((tn != null) && tn.isTableNode());
			if (tn != null && tn.getUserObject() instanceof GetDatabase) {
				DatabaseInfo dbi = ((GetDatabase) tn.getUserObject()).getDatabaseInfo();
				try {
					createTableMenuItem.setEnabled(dbi.isOpen() && !dbi.getDatabase().getJdbcConnection().isReadOnly());
				}
				catch (Exception e) {
					createTableMenuItem.setEnabled(dbi.isOpen());
				}
			}
			else {
				createTableMenuItem.setEnabled(false);
			}
			newMenuItem.setEnabled(false);
			openMenuItem.setEnabled(false);
			closeMenuItem.setEnabled(false);
			openButton.setEnabled(false);
			closeButton.setEnabled(false);
		}
		// URL nodes override the branch above to allow New.
		if ((tn != null) && (tn.isUrlNode())) {
			newMenuItem.setEnabled(true);
		}
		// Apply and cancel depend only on the dirty flag, whatever node is selected.
		applyButton.setEnabled(dirty);
		cancelButton.setEnabled(dirty);
		applyMenuItem.setEnabled(dirty);
		cancelMenuItem.setEnabled(dirty);
	}

	void deselectBlobExplorer() {
		blobExplorerMenuItem.setSelected(false);
	}

	boolean confirmSaveChanges() {
		// With no pending edits it returns true at once. Yes applies and No discards, and both
		// clear the flag. Cancel, or closing the dialog, leaves dirty true, so the method returns
		// false and the caller stops.
		if (!dirty) {
			return true;
		}
		else {
			int i = javax.swing.JOptionPane.showConfirmDialog(this,
					com.borland.dbswing.DBUtilities.getWrappedText(Res.bundle.getString(43)),
					Res.bundle.getString(44),
					JOptionPane.YES_NO_CANCEL_OPTION);
			switch (i) {
			case JOptionPane.NO_OPTION:
				metaDataProvider.cancelAction();
				dirty = false;
				break;
			case JOptionPane.YES_OPTION:
				metaDataProvider.applyAction();
				dirty = false;
				break;
			}
		}
		return !dirty;
	}

	void checkDatabases() {
		DatabaseInfo[] dbs = explorerBean.getDatabases();
		// On window open: no databases at all shows one hint, and exactly one database that is an
		// incomplete tutorial shows another; two or more databases show nothing.
		int cnt = dbs.length;
		if (cnt == 0) {
			javax.swing.JOptionPane.showMessageDialog(this,
					com.borland.dbswing.DBUtilities.getWrappedText(Res.bundle.getString(40)),
					Res.bundle.getString(41),
					JOptionPane.INFORMATION_MESSAGE);
		}
		else if ((cnt == 1) && (DatabaseInfo.isIncompleteDatabaseTutorial(dbs[0]))) {
			javax.swing.JOptionPane.showMessageDialog(this,
					com.borland.dbswing.DBUtilities.getWrappedText(Res.bundle.getString(42)),
					Res.bundle.getString(41),
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	protected void finalize() {
	}

	// Overridden so we can exit when window is closed
	protected void processWindowEvent(WindowEvent e) {
		// A declined save returns before super is called, so the default close handling is skipped
		// and the window stays up.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			if (!confirmSaveChanges()) {
				return;
			}
			// fileExit_actionPerformed asks about saving again, but the dirty flag has already
			// been cleared here, so that second check passes without a dialog.
			fileExit_actionPerformed(null);
		}
		else if (e.getID() == WindowEvent.WINDOW_OPENED) {
			checkDatabases();
		}

		super.processWindowEvent(e);
	}

	public void setStandAlone(boolean isAlone) {
		standAlone = isAlone;
	}

	// File | Exit action performed
	public void fileExit_actionPerformed(ActionEvent e) {
		// Exit is abandoned if the user cancels the save prompt.
		if (!confirmSaveChanges()) {
			return;
		}
		// Clean up blob viewer
		blobViewer.getFrame().dispose();
		// This does cleanup
		explorerBean.getTree().removeTreeSelectionListener(this);
		explorerBean.shutDown();
		metaDataProvider = null;
		// In stand-alone mode the process ends here and the clean-up below never runs; otherwise
		// the frame is disposed and its components and references are released so the frame holds
		// nothing afterwards.
		if (standAlone) {
			System.exit(0);
		}
		else {
			dispose();
		}
		setJMenuBar(null);
		toolBar.removeAll();
		toolBar = null;
		openButton = null;
		closeButton = null;
		deleteButton = null;
		applyButton = null;
		cancelButton = null;
		deleteIcon = deletePressedIcon = deleteRolloverIcon = null;
		applyIcon = applyPressedIcon = applyRolloverIcon = null;
		cancelIcon = cancelPressedIcon = cancelRolloverIcon = null;
		openIcon = openPressedIcon = openRolloverIcon = null;
		closeIcon = closePressedIcon = closeRolloverIcon = null;
		statusLabel = null;
		explorerBean = null;
		metaDataProvider = null;
		menuBar.removeAll();
		menuBar = null;
		fileMenu.removeAll();
		fileMenu = null;
		newMenuItem = null;
		openMenuItem = null;
		closeMenuItem = null;
		deleteMenuItem = null;
		exitMenuItem.removeAll();
		exitMenuItem = null;
		applyMenuItem = null;
		cancelMenuItem = null;
		viewMenu.removeAll();
		viewMenu = null;
		toolbarMenuItem = null;
		statusbarMenuItem = null;
		blobExplorerMenuItem = null;
		refreshMenuItem = null;
		optionsMenuItem = null;
		contentsMenuItem = null;
		helpMenu.removeAll();
		helpMenu = null;
		aboutMenuItem = null;
		blobViewer = null;
		getContentPane().removeAll();
		getContentPane().setLayout(null);
		removeAll();
	}

	// Help | About action performed
	public void helpAbout_actionPerformed(ActionEvent e) {
		JdbcFrame_AboutBox dlg = new JdbcFrame_AboutBox(this);
		Dimension dlgSize = dlg.getPreferredSize();
		Dimension frmSize = getSize();
		Point loc = getLocation();
		// Centers the dialog over the frame: for an 800x600 frame at (100,50) and a 300x200
		// dialog, the dialog goes to ((800-300)/2+100, (600-200)/2+50) = (350, 250).
		dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
				(frmSize.height - dlgSize.height) / 2 + loc.y);
		dlg.setModal(true);
		dlg.show();
	}

	public void valueChanged(TreeSelectionEvent e) {
		// Each selection change recomputes which actions are enabled and shows the model's status
		// message for the node, which may be null when nothing or several nodes are selected.
		MetaDataTreeNode tn = getSelectedNode();
		updateMenuState(tn);
		statusLabel.setText(explorerBean.getExplorerModel().getStatusbarMessage(tn));
	}

	public void editingBegan(BeginEditEvent e) {
		MetaDataTreeNode tn = getSelectedNode();
		if (tn != null) {
			// The node is redrawn so the tree can show its edited state; dirty is set before
			// updateMenuState so apply and cancel become enabled.
			explorerBean.getExplorerModel().getTreeModel().nodeChanged(tn);
		}
		dirty = true;
		updateMenuState(tn);
	}

	public BlobViewer getBlobViewer() {
		return blobViewer;
	}

	public void setFocusToTree() {
		explorerBean.getTree().requestFocus();
	}

	public void setEnableHelp(boolean enable) {
		contentsMenuItem.setEnabled(enable);
	}

	private void initComponents() throws Exception {
		// The blob viewer is created hidden, and a listener is attached to its frame.
		blobViewer = BlobViewer.invokeBlobViewer(null, null, null);
		blobViewer.setVisible(false);
		blobViewer.getFrame().addWindowListener(new BlobViewerWindowListener(this));

		deleteIcon = loadIcon("delete.gif");
		deletePressedIcon = loadIcon("deletePressed.gif");
		deleteRolloverIcon = loadIcon("deleteRollover.gif");

		applyIcon = loadIcon("apply.gif");
		applyPressedIcon = loadIcon("applyPressed.gif");
		applyRolloverIcon = loadIcon("applyRollover.gif");

		cancelIcon = loadIcon("cancel.gif");
		cancelPressedIcon = loadIcon("cancelPressed.gif");
		cancelRolloverIcon = loadIcon("cancelRollover.gif");

		openIcon = loadIcon("open.gif");
		openPressedIcon = loadIcon("openPressed.gif");
		openRolloverIcon = loadIcon("openRollover.gif");

		closeIcon = loadIcon("close.gif");
		closePressedIcon = loadIcon("closePressed.gif");
		closeRolloverIcon = loadIcon("closeRollover.gif");

		getContentPane().setLayout(contentLayout);
		Dimension sz = Toolkit.getDefaultToolkit().getScreenSize();
		// The frame takes three fifths of the screen in each direction; for example, a 1920x1080
		// screen gives 1152x648.
		setSize(sz.width * 3 / 5, sz.height * 3 / 5);
		setTitle(Res.bundle.getString(3));
		statusLabel.setText(" ");
		openMenuItem.setText(Res.bundle.getString(4));
		// Each mnemonic is the first character of its bundle string, so an empty string there
		// would throw.
		openMenuItem.setMnemonic(Res.bundle.getString(5).charAt(0));
		openMenuItem.addActionListener(new OpenMenuListener(this));
		newMenuItem.setText(Res.bundle.getString(6));
		newMenuItem.setMnemonic(Res.bundle.getString(7).charAt(0));
		newMenuItem.addActionListener(new NewMenuListener(this));
		applyMenuItem.setText(Res.bundle.getString(8));
		applyMenuItem.setMnemonic(Res.bundle.getString(9).charAt(
				0));
		applyMenuItem.addActionListener(new ApplyMenuListener(this));
		cancelMenuItem.setText(Res.bundle.getString(10));
		cancelMenuItem.setMnemonic(Res.bundle
				.getString(11).charAt(0));
		cancelMenuItem
				.addActionListener(new CancelMenuListener(this));
		closeMenuItem.setText(Res.bundle.getString(12));
		closeMenuItem.setMnemonic(Res.bundle.getString(13)
				.charAt(0));
		closeMenuItem.addActionListener(new CloseMenuListener(this));
		createTableMenuItem.setText(Res.bundle.getString(14));
		createTableMenuItem.setMnemonic(Res.bundle.getString(15)
				.charAt(0));
		createTableMenuItem.addActionListener(new CreateTableListener(this));
		deleteMenuItem.setText(Res.bundle.getString(16));
		deleteMenuItem.setMnemonic(Res.bundle.getString(17)
				.charAt(0));
		deleteMenuItem
				.addActionListener(new DeleteMenuListener(this));
		viewMenu.setText(Res.bundle.getString(18));
		viewMenu.setMnemonic(Res.bundle.getString(19).charAt(0));
		toolbarMenuItem.setText(Res.bundle.getString(20));
		toolbarMenuItem.setMnemonic(Res.bundle.getString(21)
				.charAt(0));
		toolbarMenuItem
				.addActionListener(new ToolbarToggleListener(this));
		// The check marks are set from the components' current visibility so the menu matches what
		// is shown.
		toolbarMenuItem.setSelected(toolBar.isVisible());
		
		statusbarMenuItem.setText(Res.bundle.getString(22));
		statusbarMenuItem.setMnemonic(Res.bundle.getString(23)
				.charAt(0));
		statusbarMenuItem.setSelected(statusLabel.isVisible());
		statusbarMenuItem
				.addActionListener(new StatusbarToggleListener(this));
		blobExplorerMenuItem.setText(Res.bundle.getString(24));
		blobExplorerMenuItem.setMnemonic(Res.bundle.getString(
				25).charAt(0));
		blobExplorerMenuItem.setSelected(false);
		blobExplorerMenuItem
				.addActionListener(new BlobViewerToggleListener(this));
		refreshMenuItem.setText(Res.bundle.getString(26));
		refreshMenuItem.setMnemonic(Res.bundle.getString(27)
				.charAt(0));
		refreshMenuItem
				.addActionListener(new RefreshMenuListener(this));
		optionsMenuItem.setText(Res.bundle.getString(28));
		optionsMenuItem.setMnemonic(Res.bundle.getString(29)
				.charAt(0));
		optionsMenuItem
				.addActionListener(new OptionsMenuListener(this));
		contentsMenuItem.setText(Res.bundle.getString(30));
		contentsMenuItem.setMnemonic(Res.bundle.getString(31)
				.charAt(0));
		fileMenu.setText(Res.bundle.getString(32));
		fileMenu.setMnemonic(Res.bundle.getString(33).charAt(0));
		exitMenuItem.setText(Res.bundle.getString(34));
		exitMenuItem.setMnemonic(Res.bundle.getString(35).charAt(0));
		exitMenuItem.addActionListener(new FileExitActionListener(this));
		helpMenu.setText(Res.bundle.getString(36));
		helpMenu.setMnemonic(Res.bundle.getString(37).charAt(0));
		aboutMenuItem.setText(Res.bundle.getString(38));
		aboutMenuItem.setMnemonic(Res.bundle.getString(39).charAt(0));
		aboutMenuItem
				.addActionListener(new HelpAboutActionListener(this));
		openButton.setBorderPainted(false);
		openButton.setToolTipText(Res.bundle.getString(4));
		openButton.setFocusPainted(false);
		openButton
				.addActionListener(new OpenButtonListener(this));
		closeButton.setBorderPainted(false);
		closeButton.setToolTipText(Res.bundle.getString(12));
		closeButton.setFocusPainted(false);
		closeButton
				.addActionListener(new CloseButtonListener(this));
		deleteButton.setBorderPainted(false);
		deleteButton.setToolTipText(Res.bundle.getString(16));
		deleteButton.setFocusPainted(false);
		deleteButton
				.addActionListener(new DeleteButtonListener(this));
		applyButton.setBorderPainted(false);
		applyButton.setToolTipText(Res.bundle.getString(8));
		applyButton.setFocusPainted(false);
		applyButton
				.addActionListener(new ApplyButtonListener(this));
		cancelButton.setBorderPainted(false);
		cancelButton.setToolTipText(Res.bundle.getString(10));
		cancelButton.setFocusPainted(false);
		cancelButton
				.addActionListener(new CancelButtonListener(this));

		deleteButton.setIcon(deleteIcon);
		deleteButton.setPressedIcon(deletePressedIcon);
		deleteButton.setRolloverIcon(deleteRolloverIcon);

		applyButton.setIcon(applyIcon);
		applyButton.setPressedIcon(applyPressedIcon);
		applyButton.setRolloverIcon(applyRolloverIcon);

		cancelButton.setIcon(cancelIcon);
		cancelButton.setPressedIcon(cancelPressedIcon);
		cancelButton.setRolloverIcon(cancelRolloverIcon);

		openButton.setIcon(openIcon);
		openButton.setPressedIcon(openPressedIcon);
		openButton.setRolloverIcon(openRolloverIcon);

		closeButton.setIcon(closeIcon);
		closeButton.setPressedIcon(closePressedIcon);
		closeButton.setRolloverIcon(closeRolloverIcon);

		toolBar.add(openButton);
		toolBar.add(closeButton);
		toolBar.add(deleteButton);
		toolBar.add(cancelButton);
		toolBar.add(applyButton);

		fileMenu.add(newMenuItem);
		fileMenu.add(openMenuItem);
		fileMenu.add(closeMenuItem);
		fileMenu.addSeparator();
		fileMenu.add(createTableMenuItem);
		fileMenu.addSeparator();
		fileMenu.add(applyMenuItem);
		fileMenu.add(cancelMenuItem);
		fileMenu.add(deleteMenuItem);
		fileMenu.addSeparator();
		fileMenu.add(exitMenuItem);
		helpMenu.add(contentsMenuItem);
		helpMenu.addSeparator();
		helpMenu.add(aboutMenuItem);
		menuBar.add(fileMenu);
		
		menuBar.add(viewMenu);
		menuBar.add(helpMenu);
		setJMenuBar(menuBar);


		getContentPane().add(toolBar, BorderLayout.NORTH);
		getContentPane().add(statusLabel, BorderLayout.SOUTH);
		Image icon = new ImageIcon(getClass().getResource("image/icon.gif"))
				.getImage();
		setIconImage(icon);
		getContentPane().add(explorerBean, BorderLayout.CENTER);
		// The provider can only be built once the explorer bean exists; it is then installed as
		// the bean's model.
		metaDataProvider = new MetaDataProvider(explorerBean,
				1);
		contentsMenuItem
				.addActionListener(new HelpContentsListener(this));

		explorerBean.setExplorerModel(metaDataProvider);
		// The frame registers with each begin-edit source so that any edit in a viewer reaches
		// editingBegan and marks the frame dirty.
		BeginEditEventFirer efr[] = metaDataProvider
				.getBeginEditEventFirers();
		for (int i = 0; i < efr.length; i++) {
			efr[i].addBeginEditEventListener(this);
		}

		viewMenu.add(toolbarMenuItem);
		viewMenu.add(statusbarMenuItem);
		viewMenu.add(blobExplorerMenuItem);
		viewMenu.addSeparator();
		viewMenu.add(refreshMenuItem);
		viewMenu.addSeparator();
		viewMenu.add(optionsMenuItem);
		
		explorerBean.getTree().addTreeSelectionListener(this);
		// Single selection keeps getSelectedNode from returning null when the user selects several
		// nodes.
		explorerBean.getTree().getSelectionModel().setSelectionMode(
				javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
		// The null argument starts every node-specific action disabled until a node is selected.
		updateMenuState(null);
		toolBar.setFloatable(false);
	}

	/**
	 * Icons are resolved against the image folder next to this class; a missing resource makes
	 * getResource return null.
	 */
	ImageIcon loadIcon(String name) {
		return new ImageIcon(getClass().getResource(
				"image/" + name));
	}
}
