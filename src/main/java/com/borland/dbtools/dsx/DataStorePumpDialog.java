/*
 * Runs a two-page modal wizard that gathers import settings for a DataStorePump bound to the
 * DataStore given to the constructor. pageIndex selects the page, Back and Next change it, and
 * showCurrentPage swaps the panel in and refreshes the button states. Finish runs validateSettings
 * over the rows of the import-tables dataset from QueryDataModule, asks the user about duplicated
 * and already existing store names, then copies the upper-case options to the pump and to static
 * fields of DataStoreExplorerController for the next run. After the dialog closes, callers read
 * isClickedFinish and getDataStorePump.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;
import com.borland.datastore.DataStorePump;
import com.borland.dbswing.DBUtilities;
import com.borland.dbtools.common.ButtonStrip;
import com.borland.dbtools.common.DefaultDialog;
import com.borland.dbtools.common.Help;
import com.borland.dx.dataset.TableDataSet;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class DataStorePumpDialog extends DefaultDialog {
    DataStore dataStore;
    /**
     * A fresh pump for each dialog; buildUi binds it to dataStore.
     */
    DataStorePump pump = new DataStorePump();
    JPanel contentPanel = new JPanel();
    JPanel buttonPanel = new ButtonStrip();
    JButton backButton = new JButton();
    JButton nextButton = new JButton();
    JButton helpButton = new JButton();
    JButton finishButton = new JButton();
    JButton cancelButton = new JButton();

    DataStorePumpDialogPage2 page2;
    DataStorePumpDialogPage1 page1 = new DataStorePumpDialogPage1(this);
    /**
     * Upper bound that updateButtonStates uses to decide whether Next is enabled.
     */
    int pageCount = 2;
    int pageIndex = 0;
    JPanel currentPage = null;
    /**
     * Becomes true only when Finish passes validation.
     */
    boolean clickedFinish = false;
    TableDataSet tablesDataSet;
    // the frame of the container that invoked this dialog.
    Frame parentFrame;
    int pendingCount;

    /**
     * Returns false at the first row with an empty store name or empty SQL text after showing a
     * message, or when the user answers No to the duplicate or existing-table question.
     */
    boolean validateSettings() {
    	try {
	    	TableDataSet importTablesDataSet = QueryDataModule.getDataModule().getImportTablesDataSet();
	    	// The cursor starts at the first row and next walks it until inBounds turns false.
	    	importTablesDataSet.first();
	    	Vector storeNames = new Vector();
	    	Vector duplicates = new Vector();
	    	while (importTablesDataSet.inBounds()) {
				String name = importTablesDataSet.getString("storeName");
				if (name.length() == 0) {
					JOptionPane.showMessageDialog(this, DBUtilities.getWrappedText(Res.bundle.getString(231)), Res.bundle.getString(22), JOptionPane.INFORMATION_MESSAGE);
					return false;
				}
		    	storeNames.addElement(name);
				if (importTablesDataSet.getString(QueryDataModule.sqlColumnString).length() == 0) {
					JOptionPane.showMessageDialog(this, DBUtilities.getWrappedText(Res.bundle.getString(232)), Res.bundle.getString(22), JOptionPane.INFORMATION_MESSAGE);
					return false;
				}
				importTablesDataSet.next();
			}
	    	int size = storeNames.size();
	    	// find duplicate store names
	    	for (int ct = 0; ct < size; ct++) {
	    		Object toCheck = storeNames.elementAt(ct);
	    		for (int ct2 = ct + 1; ct2 < size; ct2++) {
	    			if (toCheck.equals(storeNames.elementAt(ct2))) {
	    				if (duplicates.indexOf(toCheck) == -1) duplicates.addElement(toCheck);
	    			}
	    		}
	    	}
	    	if (duplicates.size() > 0) {
	    		if (JOptionPane.showConfirmDialog(this, DBUtilities.getWrappedText(Res.bundle.getString(233)), Res.bundle.getString(22), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) return false;
	    	}
	    	// check for existing stores
	    	Vector existing = new Vector();
			// Each collected name is checked with tableExists, so a name listed twice and present
			// in the store is added twice.
			for (int ct = 0; ct < size; ct++) {
				if (dataStore.tableExists(storeNames.elementAt(ct).toString())) existing.addElement(storeNames.elementAt(ct));
			}
			// do we have to display existing messages
			int existingSize = existing.size();
			if (existingSize > 0) {
				String s = "";
				// One existing table and several existing tables use different bundle messages;
				// several names are joined with ", ", giving for example "T1, T2".
				if (existingSize == 1) {
					s = Res.bundle.format(222, existing.elementAt(0));
				} else {
					String existingStr = "";
					for (int ct = 0; ct < existingSize; ct++) {
						if (ct != 0) existingStr += ", ";
						existingStr += existing.elementAt(ct);
					}
					s = Res.bundle.format(223, existingStr);
				}
				if (JOptionPane.showConfirmDialog(this, DBUtilities.getWrappedText(s), Res.bundle.getString(22), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) return false;
			}
	    	// set current settings as defaults for when the user next invokes this wizard
			DataStoreExplorerController.upperColumn = page1.upperColumnsCheckBox.isSelected(); pump.setUpperCaseColumnNames(DataStoreExplorerController.upperColumn);
			DataStoreExplorerController.upperIndex = page1.upperIndexesCheckBox.isSelected(); pump.setUpperCaseIndexNames(DataStoreExplorerController.upperIndex);
			DataStoreExplorerController.upperTable = page1.upperTablesCheckBox.isSelected(); pump.setUpperCaseTableNames(DataStoreExplorerController.upperTable); 
    	} catch (Exception ex) {
		}
		return true;
	}

    /**
     * No bounds check here; Next is disabled on the last page by updateButtonStates, which keeps
     * pageIndex within range.
     */
    void onNext(ActionEvent e) {
        pageIndex++;
        showCurrentPage();
    }

    void onBack(ActionEvent e) {
        pageIndex--;
        showCurrentPage();
    }
    
    void onCancel(ActionEvent e) {
        dispose();
    }

    void onFinish(ActionEvent e) {
    	if (validateSettings()) {
	        clickedFinish = true;
	        dispose();
    	}
    }
    
    void onHelp(ActionEvent e) {
        Help.invoke(this, 21);
    }
    
    /**
     * The old page is removed first so only one page occupies grid cell (0,0); a pageIndex other
     * than 0 or 1 keeps the current page.
     */
    void showCurrentPage() {
        if (currentPage != null) {
            contentPanel.remove(currentPage);
        }

        switch (pageIndex) {
        case 0:
            currentPage = page1;
            break;
        case 1:
            currentPage = page2;
            break;
        }

        contentPanel.add(currentPage,
                         new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        ((DataStorePumpDialogPage)currentPage).pageInvoked();
        updateButtonStates();
        contentPanel.revalidate();
        repaint();
    }

    /**
     * Next needs a later page and at least one selected table definition; Finish needs rows in the
     * import dataset, and if reading it throws Finish stays disabled.
     */
    void updateButtonStates() {
    	backButton.setEnabled(pageIndex > 0);
        nextButton.setEnabled(pageIndex < (pageCount - 1) && getSelectedTableDefs().size() > 0);
        boolean setFinish = false;
        try {
	        TableDataSet importTablesDataSet = QueryDataModule.getDataModule().getImportTablesDataSet();
	        setFinish = importTablesDataSet.getRowCount() > 0;
        } catch (Exception ex) {}
    	finishButton.setEnabled(setFinish);
    	// Enter goes to Finish when enabled, otherwise to Back on page 2 or Next on page 1.
    	if (setFinish) {
    		setDefaultButton(finishButton);
    	} else {
    		setDefaultButton((pageIndex > 0 ? backButton : nextButton));
    	}
    }

    /**
     * Buttons must be built before the final showCurrentPage call, which places page 1 and sets
     * their enabled states.
     */
    void buildUi() throws Exception {
    	pump.setDataStore(dataStore);
        contentPanel.setLayout(new GridBagLayout());

        //
        // Create buttons with localised labels and with event handling
        //
        backButton.setText(Res.bundle.getString(225));
        // The mnemonic is the first character of the bundle string, so that string must not be
        // empty.
        backButton.setMnemonic(Res.bundle.getString(226).charAt(0));
        backButton.addActionListener(new BackButtonListener(this));

        nextButton.setText(Res.bundle.getString(227));
        nextButton.setMnemonic(Res.bundle.getString(228).charAt(0));
        nextButton.addActionListener(new NextButtonListener(this));

        helpButton.setText(Res.bundle.getString(3));
        helpButton.addActionListener(new HelpButtonListener(this));

        finishButton.setText(Res.bundle.getString(229));
        finishButton.setMnemonic(Res.bundle.getString(230).charAt(0));
        finishButton.addActionListener(new FinishButtonListener(this));

        cancelButton.setText(Res.bundle.getString(2));
        cancelButton.addActionListener(new CancelButtonListener(this));

        //
        // Now, add components to main panels and frame
        //
        getContentPane().add(contentPanel);
        // The button strip sits in grid row 2 while pages occupy row 0.
        contentPanel.add(buttonPanel,
                         new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.SOUTHEAST,
                                                GridBagConstraints.HORIZONTAL, new Insets(0, 8, 4, 8),
                                                0, 0));
        buttonPanel.add(backButton, null);
        buttonPanel.add(nextButton, null);
        buttonPanel.add(finishButton, null);
        buttonPanel.add(cancelButton, null);
        buttonPanel.add(helpButton, null);

        setCancelButton(cancelButton);
        // This default is replaced right away by updateButtonStates through showCurrentPage.
        setDefaultButton(finishButton);
        setHelpButton(helpButton);

        showCurrentPage();
    }

    public DataStorePump getDataStorePump() {
        return pump;
    }

    public boolean isClickedFinish() {
        return clickedFinish;
    }

    public Vector getSelectedTableDefs() {
        return page1.getSelectedTableDefs();
    }

    /**
     * Drops the store, pump and page references; getDataStorePump returns null after this.
     */
    public void shutdown() {
        dataStore = null;
        pump = null;
        page1 = null;
        page2 = null;
    }

    /**
     * Builds a modal dialog; if buildUi throws, the stack trace is printed and the dialog is still
     * constructed.
     */
    public DataStorePumpDialog(Frame parent, DataStore ds) {
        super(parent, Res.bundle.getString(224), true);
        page2 = new DataStorePumpDialogPage2(this);

        dataStore = ds;
        parentFrame = parent;

        try {
            buildUi();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
