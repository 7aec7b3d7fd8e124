/*
 * Dialog showing a BrowseUrlPanel of registered database connections above a strip of OK, Cancel
 * and Help buttons. OK sets okPressed, lets the panel record the chosen entry, and disposes the
 * dialog; Cancel only disposes it. Callers read getSelectedDatabaseInfo afterwards, which yields
 * null unless confirmSelection ran.
 */
package com.borland.dbtools.common;

import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

public class BrowseUrlDialog
    extends DefaultDialog
{
    BrowseUrlPanel panel = new BrowseUrlPanel();

    BorderLayout borderLayout = new BorderLayout();

    ButtonStrip buttonStrip = new ButtonStrip();
    JButton cancelButton = new JButton();
    JButton okButton = new JButton();

    JPanel contentPanel = new JPanel();
    JButton helpButton = new JButton();

    /**
     * Gate for getSelectedDatabaseInfo; stays false unless confirmSelection runs.
     */
    boolean okPressed = false;


    void onHelp(ActionEvent e) {
        Help.invoke(this, Help.TOPIC_ChooseExistingConnection);
    }

    void onCancel(ActionEvent e) {
        dispose();
    }

    void onOk(ActionEvent e) {
        confirmSelection();
    }

    void confirmSelection() {
        // okPressed must be set first, or getSelectedDatabaseInfo returns null without asking the
        // panel; the result is discarded, but the call makes the panel store the selection in the
        // registry.
        okPressed = true;
        getSelectedDatabaseInfo();
        dispose();
    }

    /**
     * initialize component properties and listeners
     */
    void initComponents() throws Exception {
        contentPanel.setLayout(borderLayout);
        helpButton.setText(Res.bundle.getString(44));
        helpButton.addActionListener(new BrowseUrlHelpAction(this));
        cancelButton.setText(Res.bundle.getString(6));
        cancelButton.addActionListener(new BrowseUrlCancelAction(this));
        okButton.setText(Res.bundle.getString(5));
        okButton.addActionListener(new BrowseUrlOkAction(this));
        setTitle(Res.bundle.getString(45));
        getContentPane().setLayout(new GridBagLayout());
        // The content panel fills the grid cell with an 8-pixel margin on every side.
        getContentPane().add(contentPanel,
                             new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                                    , GridBagConstraints.CENTER,
                                                    GridBagConstraints.BOTH,
                                                    new Insets(8, 8, 8, 8), 0,
                                                    0));

        contentPanel.add(buttonStrip, java.awt.BorderLayout.SOUTH);
        contentPanel.add(panel, java.awt.BorderLayout.NORTH);

        buttonStrip.add(okButton, null);
        buttonStrip.add(cancelButton, null);
        buttonStrip.add(helpButton, null);

        setDefaultButton(okButton);
        setCancelButton(cancelButton);
        setHelpButton(helpButton);

        //LISTENERS
        panel.table.addMouseListener(new BrowseUrlDialogMouseAdapter(this));
        panel.table.addKeyListener(new BrowseUrlDialogKeyAdapter(this));
    }

    /**
     * returns the database info selected in the panel if OK was pressed
     * @return the selected url or null
     */
    public DatabaseInfo getSelectedDatabaseInfo() {
        // Each call in the OK case goes back to the panel, which reads its current row and records
        // it as last selected again.
        return okPressed ? panel.getSelectedDatabaseInfo() : null;
    }

    public BrowseUrlDialog(Dialog owner) {
        super(owner, null, true);
        // Setup failures are printed and the dialog is still constructed, possibly incomplete.
        try {
            initComponents();
            pack();
            addWindowListener(new BrowseUrlDialogOpenedHandler(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
