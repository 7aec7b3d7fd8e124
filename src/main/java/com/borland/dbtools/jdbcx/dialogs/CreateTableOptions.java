/*
 * Option panel with one check box for displaying all UDTs, loaded from Preferences when built and
 * written back only when save is called. The box sits at the top with horizontal stretch, and an
 * empty filler panel below it takes the spare height.
 */
package com.borland.dbtools.jdbcx.dialogs;

import com.borland.dbtools.jdbcx.common.Preferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class CreateTableOptions extends JPanel
{
    JCheckBox displayAllUdtsBox;

    GridBagLayout gridLayout = new GridBagLayout();

    void initComponents() throws Exception
    {
        displayAllUdtsBox.setSelected(Preferences.getDisplayAllUdts());
        displayAllUdtsBox.setText(Res.bundle.getString(71));
        displayAllUdtsBox.setMnemonic(Res.bundle.getString(72).charAt(0));
        this.setLayout(gridLayout);
        this.add(displayAllUdtsBox, new GridBagConstraints(0,
            0,
            1,
            1,
            1.0,
            0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL,
            new Insets(8, 8, 8, 8),
            0,
            0));
        // The filler takes all vertical weight; without it GridBagLayout would centre the check
        // box vertically.
        this.add(new JPanel(), new GridBagConstraints(0,
            1,
            1,
            1,
            0.0,
            1.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0),
            0,
            0));

    }

    public void save()
    {
        // Writes the setting even when it is unchanged.
        Preferences.setDisplayAllUdts(displayAllUdtsBox.isSelected());
    }

    public CreateTableOptions()
    {
        // The box must exist before initComponents reads the preference into it and lays it out.
        displayAllUdtsBox = new JCheckBox();
        try {
            initComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
