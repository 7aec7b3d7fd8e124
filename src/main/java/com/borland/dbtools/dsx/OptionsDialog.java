/*
 * Edits one global option, the static DataStoreExplorerController.openReadOnly flag. buildLayout
 * sets the checkbox from the flag, so each new dialog shows the value current when it was built.
 * OK writes the checkbox back to the flag and closes. Cancel closes without writing, so the flag
 * keeps its old value. The buttons are wired through OptionsHelpListener, OptionsCancelListener
 * and OptionsOkListener rather than through the dialog itself.
 */
package com.borland.dbtools.dsx;

import com.borland.dbtools.common.ButtonStrip;
import com.borland.dbtools.common.DefaultDialog;
import com.borland.dbtools.common.Help;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

//+---------------------------------------------------------------------------
public class OptionsDialog extends DefaultDialog
{
    //+ Fields:
    JButton         helpButton;
    JButton         cancelButton;
    JButton         okButton;
    JPanel          buttonPanel;
    JPanel          checkPanel;
    /**
     * Created at declaration; the other components are created in the constructor before
     * buildLayout uses them.
     */
    JPanel          mainPanel   = new JPanel();
    BorderLayout    mainLayout;
    GridBagLayout   checkPanelLayout;
    JCheckBox       readOnlyCheckBox;


    //+-------------------------------------------------------------------------
    void showHelp (ActionEvent e)
    {
    	// Opens help topic 20.
    	Help.invoke(this, 20);
    }

    //+-------------------------------------------------------------------------
    void onCancel (ActionEvent e)
    {
        // Closes without touching openReadOnly, so an unchecked or checked box is discarded.
        dispose();
    }

    //+-------------------------------------------------------------------------
    void onOk (ActionEvent e)
    {
       // The only place this dialog writes shared state, and the next OptionsDialog built reads
       // the new value.
       DataStoreExplorerController.openReadOnly = readOnlyCheckBox.isSelected();
       dispose();
    }

    //+-------------------------------------------------------------------------
    void buildLayout() throws Exception
    {
        mainPanel.setLayout(mainLayout);
        helpButton.setText(Res.bundle.getString(3));
        helpButton.addActionListener(new OptionsHelpListener(this));
        cancelButton.setText(Res.bundle.getString(2));
        cancelButton.addActionListener(new OptionsCancelListener(this));
        okButton.setText(Res.bundle.getString(1));
        okButton.addActionListener(new OptionsOkListener(this));
        checkPanel.setLayout(checkPanelLayout);
        readOnlyCheckBox.setText(Res.bundle.getString(170));
        // The checkbox takes the flag's value when the dialog is built, not each time it is shown.
        readOnlyCheckBox.setSelected(DataStoreExplorerController.openReadOnly);
        // mainPanel fills the content pane with an 8 pixel margin on every side.
        getContentPane().setLayout(new GridBagLayout());
        getContentPane().add(
            mainPanel,
            new GridBagConstraints(
                0,
                1,
                1,
                1,
                1.0,
                1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(8, 8, 8, 8),
                0,
                0));

        // The ButtonStrip shows OK, Cancel and Help in the order they are added.
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        buttonPanel.add(helpButton, null);
        mainPanel.add(checkPanel, BorderLayout.CENTER);
        checkPanel.add(
           readOnlyCheckBox,
           new GridBagConstraints(
                0,
                1,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0),
                0,
                0));

        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        setDefaultButton(okButton);
        setCancelButton(cancelButton);
        setHelpButton(helpButton);
    }

    //+-------------------------------------------------------------------------
    public OptionsDialog (Frame frame, String title)
    {
        super(frame, title, true);
        // layouts
        mainLayout = new BorderLayout();
        // The button row is a ButtonStrip, placed at the south of mainPanel in buildLayout.
        buttonPanel = new ButtonStrip();
        checkPanel = new JPanel();
        // components
        helpButton = new JButton();
        cancelButton = new JButton();
        okButton  = new JButton();
        checkPanelLayout = new GridBagLayout();
        readOnlyCheckBox = new JCheckBox();

        try
        {
            // pack runs only if buildLayout succeeds; an exception is printed and the dialog is
            // left unsized.
            buildLayout();
            pack();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
