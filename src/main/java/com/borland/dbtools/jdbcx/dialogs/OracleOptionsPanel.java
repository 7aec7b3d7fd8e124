/*
 * Edits the location of the tnsnames.ora file through a text field and a browse button. The field
 * is filled from Preferences at construction, the button opens a file chooser through
 * OracleOptionsPanelListener that may replace the field text, and save writes the field back to
 * Preferences, which OptionsDialog does when its OK button is pressed.
 */
package com.borland.dbtools.jdbcx.dialogs;

import com.borland.dbtools.jdbcx.common.Preferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OracleOptionsPanel extends JPanel {
    /**
     * Setup exceptions are printed and swallowed, leaving a possibly partly built panel.
     */
    public OracleOptionsPanel() {
        try {
            initComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    GridBagLayout layout = new GridBagLayout();
    JLabel        tnsNamesLabel = new JLabel();
    JTextField    tnsNamesField = new JTextField();

  private ImageIcon dotdotdotIcon = new ImageIcon(getClass().getResource("image/dotdotdot.gif"));
  JButton browseButton = new JButton();

    /**
     * Starts the chooser at the current path when the field is non-empty, limits it to single
     * files matching TnsNamesFileFilter, and replaces the text with the chosen file's absolute
     * path only on approval; cancelling leaves the text as it was. Nothing reaches Preferences
     * until save.
     */
    void browseTnsNames(ActionEvent e) {
        String tnsNames = tnsNamesField.getText();
        JFileChooser chooser = new JFileChooser();

        if (tnsNames.length() > 0)
            chooser.setSelectedFile(new File(tnsNames));

        chooser.setDialogTitle(Res.bundle.getString(67));
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        TnsNamesFileFilter filter = new TnsNamesFileFilter();
        chooser.addChoosableFileFilter(filter);
        chooser.setFileFilter(filter);

        int dispositionCode = chooser.showOpenDialog(this);

        if (dispositionCode == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();

            if (file != null)
                tnsNamesField.setText(file.getAbsolutePath());
        }
    }

    void initComponents() throws Exception {
        tnsNamesLabel.setText(Res.bundle.getString(65));
        tnsNamesLabel.setDisplayedMnemonic(Res.bundle.getString(66).charAt(0));
        tnsNamesLabel.setLabelFor(tnsNamesField);
        setLayout(layout);
        browseButton.setIcon(dotdotdotIcon);
        browseButton.addActionListener(new OracleOptionsPanelListener(this));
        tnsNamesField.setText(Preferences.getTnsNames());
        // The label sits above the field; the field takes all spare width through weightx 1.0 with
        // the browse button beside it, and the empty panel in row 2 absorbs spare height so both
        // rows stay at the top.
        add(tnsNamesLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 0), 0, 0));
        add(tnsNamesField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 8, 0, 0), 0, 0));
        add(browseButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 4, 0, 8), 0, 0));
        add(new JPanel(), new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    public void save() {
        Preferences.setTnsNames(tnsNamesField.getText());
    }
}
