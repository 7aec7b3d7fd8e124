/*
 * Option panel with one check box for displaying and sorting by schema, loaded from Preferences
 * when built; save writes the choice back.
 */
package com.borland.dbtools.jdbcx.dialogs;

import com.borland.dbtools.jdbcx.common.Preferences;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class DisplayPanel extends JPanel
{
    JCheckBox schemaBox;

    GridBagLayout gridLayout = new GridBagLayout();

    void initComponents() throws Exception
    {
        schemaBox.setText(Res.bundle.getString(70));
        schemaBox.setSelected(Preferences.getDisplayAndSortBySchema());
        this.setLayout(gridLayout);
        // With this single row and no vertical weight, GridBagLayout centres the box vertically in
        // the panel.
        this.add(schemaBox, new GridBagConstraints(0,
            0,
            1,
            1,
            1.0,
            0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL,
            new Insets(0, 5, 0, 5),
            0,
            0));
    }

    public void save()
    {
        // The preference is set only when the box differs from the stored value, so saving an
        // unchanged panel makes no setter call.
        if (schemaBox.isSelected() != Preferences.getDisplayAndSortBySchema()) {
            Preferences.setDisplayAndSortBySchema(schemaBox.isSelected());
        }
    }

    public DisplayPanel()
    {
        schemaBox = new JCheckBox();
        try {
            initComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
