/*
 * A non-modal progress window for an import, showing a progress bar, a message label and a Cancel
 * button. It holds the owner frame and the DataStorePump for the ImportTablesThread that show()
 * starts with this dialog as its argument. Cancel goes through ImportProgressCancelListener to
 * onCancel, which only sets cancelRequested; nothing in this class reads the flag or closes the
 * window. firstStoreName starts null, is public, and is returned unchanged by getFirstStoreName.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStorePump;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

//+---------------------------------------------------------------------------
public class ImportProgressDialog extends JDialog {
    //+  Fields:
    DataStoreExplorerFrame  owner;
    /**
     * Set to true by onCancel and never reset in this class.
     */
    boolean                 cancelRequested      = false;
    JButton                 cancelButton = new JButton();
    DataStorePump           pump;
    public String           firstStoreName = null;
    JLabel                  messageLabel = new JLabel();
    JProgressBar            progressBar = new JProgressBar();
    JPanel                  contentPanel = new JPanel();
    GridBagLayout           gridLayout = new GridBagLayout();

    /**
     * Records the request but leaves the dialog open.
     */
    void onCancel(ActionEvent e) {
        cancelRequested = true;
    }

    //+-------------------------------------------------------------------------
    void buildLayout() throws Exception {
        contentPanel.setLayout(gridLayout);
        // A fixed 250 by 100 preferred size, which pack() in the constructor uses to size the
        // window.
        contentPanel.setPreferredSize(new Dimension(250, 100));
        cancelButton.setText(Res.bundle.getString(2));
        cancelButton.addActionListener(new ImportProgressCancelListener(this));
        getContentPane().add(contentPanel);
        contentPanel.add(
            progressBar,
            new GridBagConstraints(
                0,
                0,
                1,
                1,
                1.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(10, 5, 0, 5),
                0,
                0));
        contentPanel.add(
            messageLabel,
            new GridBagConstraints(
                0,
                1,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 5),
                0,
                0));
        contentPanel.add(
            cancelButton,
            new GridBagConstraints(
                0,
                2,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.NONE,
                new Insets(10, 0, 10, 0),
                0,
                0));
    }

    public String getFirstStoreName() {
        return firstStoreName;
    }

    // Constructor
    //+-------------------------------------------------------------------------
    public ImportProgressDialog(DataStoreExplorerFrame owner, DataStorePump pump) {
        // The last argument false makes the dialog non-modal, so show() returns while the import
        // thread runs.
        super(owner, Res.bundle.getString(153), false);
        this.pump = pump;
        this.owner = owner;

        try {
            buildLayout();
            pack();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //+-------------------------------------------------------------------------
    public void show() {
        // The thread starts before the dialog becomes visible, and each call to show starts
        // another thread.
        new ImportTablesThread(this).start();
        super.show();
    }
}
