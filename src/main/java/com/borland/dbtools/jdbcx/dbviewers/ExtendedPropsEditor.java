/*
 * Runs a modal dialog that wraps an ExtendedPropsPanel with OK, Cancel and Help buttons.
 * setDatabase must come before show, since the panel is loaded from the database and onOk writes
 * back to it. show clears ok and then blocks until dispose. Callers then read isOK, which is true
 * only after OK passed the required-value check and stored the panel's properties.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import com.borland.dbtools.common.ButtonStrip;
import com.borland.dbtools.common.DefaultDialog;
import com.borland.dbtools.common.Help;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Modal dialog that edits a database's extended properties. OK keeps them in the DatabaseInfo
 * as the start of an edit; a required property without a value keeps the dialog open.
 */
public class ExtendedPropsEditor extends DefaultDialog
{
    DatabaseInfo database;
    /**
     * Cleared on each show and set only by onOk, so Cancel leaves it false.
     */
    boolean ok;
    ExtendedPropsPanel panel = new ExtendedPropsPanel();
    ButtonStrip buttonStrip = new ButtonStrip();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JButton helpButton = new JButton();

    private void jbInit() throws Exception
    {
        // Sets a vertical gap of 8 between the property panel and the button strip.
        JPanel content = new JPanel(new BorderLayout(0, 8));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        okButton.setText(Res.bundle.getString(12));
        okButton.addActionListener(new ExtendedPropsEditorOkListener(this));
        cancelButton.setText(Res.bundle.getString(11));
        cancelButton.addActionListener(new ExtendedPropsEditorCancelListener(this));
        helpButton.setText(Res.bundle.getString(10));
        helpButton.addActionListener(new ExtendedPropsEditorHelpListener(this));
        buttonStrip.add(okButton);
        buttonStrip.add(cancelButton);
        buttonStrip.add(helpButton);
        content.add(panel, BorderLayout.CENTER);
        content.add(buttonStrip, BorderLayout.SOUTH);
        getContentPane().add(content);
        setDefaultButton(okButton);
        setCancelButton(cancelButton);
        setHelpButton(helpButton);
        pack();
    }

    void setDatabase(DatabaseInfo database)
    {
        this.database = database;
        panel.setDatabase(database);
    }

    public void show()
    {
        ok = false;
        super.show();
    }

    boolean isOK()
    {
        return ok;
    }

    void onHelp(ActionEvent e)
    {
        Help.invoke(this, Help.TOPIC_GJDBCExplorerExtProp);
    }

    void onCancel(ActionEvent e)
    {
        dispose();
    }

    void onOk(ActionEvent e)
    {
        // A missing required value leaves the dialog open; the panel has already shown its
        // message.
        if (!panel.checkRequiredValues())
            return;
        // The edit is opened before the properties are replaced.
        database.beginEdit();
        database.setExtendedProperties(panel.getProperties());
        ok = true;
        dispose();
    }

    public ExtendedPropsEditor()
    {
        // The cast selects the constructor overload that takes a Frame owner.
        super((Frame) null, Res.bundle.getString(9), true);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
