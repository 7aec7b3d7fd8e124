/*
 * Shows the users of one DataStore in a read-only table with a name column and six check columns,
 * each column holding one bit of the user's stored rights value. setDataStore saves the store,
 * fills the local table from the store's /SYS/USERS table through reloadUsers, and then binds the
 * grid to it, so it has to be called before Add, Edit or Delete is used. Add and Edit open
 * AddEditUserDialog and reload the list only when that dialog reports a save. Delete asks for
 * confirmation, reads the stored password for the store's file from
 * DataStoreExplorerController.credentialStore, removes the user and reloads. getRightsMask and
 * reloadUsers turn the same six bits into the same column captions in opposite directions.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;
import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dbtools.common.DefaultDialog;
import com.borland.dbtools.common.Help;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class AdminUsersDialog extends DefaultDialog {

	/**
	 * Each rights column stands for the bit given by its hex suffix, so rightBit40Column is bit
	 * 0x40; getRightsMask and reloadUsers look it up by the same caption string.
	 */
	Column rightBit40Column;
	Column rightBit20Column;
	Column rightBit10Column;
	Column rightBit8Column;
	Column rightBit1Column;
	Column rightBit2Column;
	Column nameColumn;

  /**
   * Local table holding one row per user, cleared and refilled by reloadUsers; its current row is
   * the selected user that getSelectedUserName and getRightsMask read.
   */
  TableDataSet userDataSet;
	JButton deleteButton;
	JButton editButton;
  JButton addButton;
  JdbTable userTable;
  TableScrollPane tableScrollPane;
  GridBagLayout gridBagLayout;
  JPanel buttonPanel;
  JButton okButton;
  JButton helpButton;
  BorderLayout borderLayout;
  /**
   * Stays null until setDataStore runs; deleteUser and reloadUsers both dereference it.
   */
  private DataStore dataStore = null;
  JPanel contentPanel = new JPanel();
  
  // editExisting: preload the dialog with the selected user's name and rights
  private void showUserDialog(boolean editExisting) {
    AddEditUserDialog dialog = new AddEditUserDialog(this, editExisting, dataStore);
    if (editExisting) {
       // Rebuilds the rights from the check columns of the current row, so a row with the 1 and
       // 0x10 columns checked passes 0x11 (17).
       dialog.setUser(getSelectedUserName(), getRightsMask());
    }             
    dialog.setLocationRelativeTo(this);    
    dialog.show();
    // A cancelled add or edit leaves the table as it was; only a saved change costs a full reload.
    if (dialog.isSaved()) {
      reloadUsers();  
    }
  }

  String getSelectedUserName() {
    // The column is found by its caption, which is the same resource string buildLayout used to
    // create nameColumn, so the two must stay the same key.
    return userDataSet.getString(Res.bundle.getString(295));
  }
  
  /**
   * Inverse of the decoding in reloadUsers: each checked column ORs in its bit, e.g. the 2 and 8
   * columns checked give 0x0A (10). Only the six bits 1, 2, 8, 0x10, 0x20 and 0x40 can appear in
   * the result.
   */
  int getRightsMask() {
    int mask = 0;
    if (userDataSet.getBoolean(Res.bundle.getString(298))) {
      mask |= 2;
    }
    if (userDataSet.getBoolean(Res.bundle.getString(296))) {
      mask |= 1;
    }
    if (userDataSet.getBoolean(Res.bundle.getString(306))) {
      mask |= 8;
    }
    if (userDataSet.getBoolean(Res.bundle.getString(300))) {
      mask |= 0x10;
    }
    if (userDataSet.getBoolean(Res.bundle.getString(302))) {
      mask |= 0x20;
    }
    if (userDataSet.getBoolean(Res.bundle.getString(304))) {
      mask |= 0x40;
    }
    return mask;    
  }
    
  void deleteUser(ActionEvent e) {
    // Anything except Yes, including closing the prompt, leaves the store and the table unchanged.
    if (JOptionPane.showConfirmDialog(this, Res.bundle.format(326, 
	    		getSelectedUserName()), 
	    		Res.bundle.getString(22), 
	    		JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION ) {
    	try {
    		// The canonical path is the key form ChangePasswordDialog uses when it stores a
    		// password, so a relative and an absolute spelling of the same file find the same
    		// entry.
    		String fileName = new File(dataStore.getFileName()).getCanonicalPath();
    		                                                   
    		String password = DataStoreExplorerController.credentialStore.getPassword(fileName);            		
    		dataStore.removeUser(password, getSelectedUserName());
          // Reloads only after removeUser returns; on an exception the handler reports it and the
          // table keeps the deleted name.
          reloadUsers();
    	}
    	catch (Exception ex) {
    		DBExceptionHandler.handleException(null, this, ex, true);
    	}
    }        
  }

  void editUser(ActionEvent e) {
    showUserDialog(true);
  }

  void addUser(ActionEvent e) {
    showUserDialog(false);
  }

  void showHelp(ActionEvent e) {
    Help.invoke(this, 26);
  }

  void closeDialog(ActionEvent e) {
    dispose();
  }
  
  void buildLayout() throws Exception {
    // Each caption string is also used as the column name, which is how the getters and setters
    // elsewhere find these columns.
    nameColumn = new Column(Res.bundle.getString(295), Res.bundle.getString(295), Variant.STRING);
    rightBit2Column = new Column(Res.bundle.getString(298), Res.bundle.getString(298), Variant.BOOLEAN);
    rightBit1Column = new Column(Res.bundle.getString(296), Res.bundle.getString(296), Variant.BOOLEAN);
    rightBit8Column = new Column(Res.bundle.getString(306), Res.bundle.getString(306), Variant.BOOLEAN);
    rightBit10Column = new Column(Res.bundle.getString(300), Res.bundle.getString(300), Variant.BOOLEAN);
    rightBit20Column = new Column(Res.bundle.getString(302), Res.bundle.getString(302), Variant.BOOLEAN);
    rightBit40Column = new Column(Res.bundle.getString(304), Res.bundle.getString(304), Variant.BOOLEAN);
    
    // This order sets the grid's column order: name first, then the bits 2, 1, 8, 0x10, 0x20 and
    // 0x40.
    userDataSet.setColumns(new Column[] {
          nameColumn, 
          rightBit2Column,
          rightBit1Column,
          rightBit8Column,
          rightBit10Column,
          rightBit20Column,
          rightBit40Column});
    // Rights are therefore changed only through AddEditUserDialog, never by typing in the grid.
    userTable.setEditable(false);

    tableScrollPane.setPreferredSize(new Dimension(650, 200));

    contentPanel.setLayout(borderLayout);
    helpButton.setText(Res.bundle.getString(3));
    helpButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        showHelp(e);
      }
    });
    okButton.setText(Res.bundle.getString(1));
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        closeDialog(e);
      }
    });
    buttonPanel.setLayout(gridBagLayout);
    addButton.setText(Res.bundle.getString(309));
    addButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addUser(e);
      }
    });
    // The mnemonic is the first character of a resource string, so that string must not be empty
    // or charAt(0) throws.
    addButton.setMnemonic(Res.bundle.getString(310).charAt(0));
    editButton.setText(Res.bundle.getString(311));
    editButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        editUser(e);
      }
    });
    editButton.setMnemonic(Res.bundle.getString(312).charAt(0));
    deleteButton.setText(Res.bundle.getString(313));
    deleteButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        deleteUser(e);
      }
    });
    deleteButton.setMnemonic(Res.bundle.getString(314).charAt(0));
    
    getContentPane().add(contentPanel);
    contentPanel.add(buttonPanel, BorderLayout.CENTER);
    // The table spans all six grid columns of row 0 and takes all extra space; row 1 puts Add,
    // Edit and Delete on the left, and a filler with weightx 1 in column 3 pushes OK and Help to
    // the right edge.
    buttonPanel.add(tableScrollPane,
        new GridBagConstraints(0, 0, 6, 1, 1.0, 1.0
                               ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 8, 0, 8), 0, 0));
    buttonPanel.add(addButton,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                               ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 8, 8, 0), 0, 0));
    buttonPanel.add(editButton,
        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                               ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 8, 0), 0, 0));
    buttonPanel.add(deleteButton,
        new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 8, 0), 0, 0));
    buttonPanel.add(new JPanel(),
        new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
                               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 0), 0, 0));
    buttonPanel.add(okButton,
        new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
                               ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 8, 0), 0, 0));
    buttonPanel.add(helpButton,
        new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0
                               ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 8, 8), 0, 0));
    // The grid has no data set yet; setDataStore binds it after the first load.
    tableScrollPane.getViewport().add(userTable, null);
    
    setDefaultButton(okButton);
  }

  /**
   * Copies every row of the store's /SYS/USERS table into userDataSet, taking NAME as is and
   * splitting RIGHTS into the six check columns.
   */
  private void reloadUsers() {
    TableDataSet userTempDS = new TableDataSet();
    try {
		// On the first call from setDataStore the local table has never been opened, and it must
		// be open before its rows can be cleared or inserted.
		if (!userDataSet.isOpen()) {
			userDataSet.open();
		}
	    // Clearing first keeps a reload after add, edit or delete from showing any user twice.
	    userDataSet.deleteAllRows();
		userTempDS.setStore(dataStore);
		userTempDS.setStoreName("/SYS/USERS");
		userTempDS.open();
		  
	    userTempDS.first();
		while (userTempDS.inBounds()) {
		    userDataSet.insertRow(false);
	        userDataSet.setString(Res.bundle.getString(295),
	                                userTempDS.getString("NAME"));
			// For example RIGHTS 0x21 (33) checks the 1 and 0x20 columns and leaves the other four
			// clear.
			int rights = userTempDS.getInt("RIGHTS");
		    userDataSet.setBoolean(Res.bundle.getString(296),
		                             (rights & 1) != 0);
		    userDataSet.setBoolean(Res.bundle.getString(298),
		                             (rights & 2) != 0);
		    userDataSet.setBoolean(Res.bundle.getString(306),
			                         (rights & 8) != 0);
		    userDataSet.setBoolean(Res.bundle.getString(300),
			                         (rights & 0x10) != 0);
		    userDataSet.setBoolean(Res.bundle.getString(302),
			                         (rights & 0x20) != 0);
		    userDataSet.setBoolean(Res.bundle.getString(304),
			                         (rights & 0x40) != 0);
		    userDataSet.post();
			
		    userTempDS.next();
		}
	    // Puts the cursor on the first user so the selection-based methods read a defined row.
	    userDataSet.first();
	} catch (Exception ex) {
		// The table may hold just the users read before the error, so the user is told.
		DBExceptionHandler.handleException(null, this, ex, true);
	} finally {
		// The temporary view of /SYS/USERS is closed whether the copy finished or failed.
		userTempDS.close();
	}
  }
  
  public void setDataStore(DataStore dataStore) {
    this.dataStore = dataStore;
    // Loading before binding means the grid is attached to a table that already holds the current
    // users.
    reloadUsers(); 
    userTable.setDataSet(userDataSet);    
  }  
  
  public AdminUsersDialog(Frame frame) {
    // The dialog is modal; every component is created here because buildLayout only configures and
    // places existing objects.
    super(frame, Res.bundle.getString(308), true);
    borderLayout = new BorderLayout();
    helpButton = new JButton();
    okButton = new JButton();
    buttonPanel = new JPanel();
    gridBagLayout = new GridBagLayout();
    tableScrollPane = new TableScrollPane();
    userTable = new JdbTable();
    addButton = new JButton();
    editButton = new JButton();
    deleteButton = new JButton();
    userDataSet = new TableDataSet();
    try {
      buildLayout();
      pack();
    }
    catch(Exception e) {
      // A layout failure is only printed; the dialog object is still constructed.
      e.printStackTrace();
    }
  }
}
