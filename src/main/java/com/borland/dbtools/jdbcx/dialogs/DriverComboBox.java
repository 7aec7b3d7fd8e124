/*
 * Editable combo box of driver names, taken as element 0 of each entry in the registry's sample
 * URL table. The list is cached in a static Vector shared by all instances; each new box first
 * brings that cache in line with the registry, dropping names no longer listed and appending new
 * ones, then adds the cached items to itself.
 */
package com.borland.dbtools.jdbcx.dialogs;

import com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry;

import java.util.Vector;

import javax.swing.JComboBox;

public class DriverComboBox extends JComboBox
{
    static Vector drivers = null;

    private void loadDrivers()
    {
        String sampleUrls[][] = DatabaseRegistry.getDriverSampleUrls();
        int count = sampleUrls.length;
        if (drivers == null) {
            drivers = new Vector();
            for (int i = 0; i < count; i++)
                drivers.addElement(new DriverItem(null, sampleUrls[i][0]));

        } else {
            int size = drivers.size();
            Vector vector = new Vector();
            // drop cached drivers that are no longer registered
            for (int i = size - 1; i >= 0; i--) {
                // Matching relies on each cached item's toString equalling the name it was built
                // from.
                String name = drivers.elementAt(i).toString();
                boolean found = false;
                for (int j = 0; j < count; j++) {
                    if (!name.equals(sampleUrls[j][0]))
                        continue;
                    found = true;
                    break;
                }

                if (!found)
                    drivers.removeElementAt(i);
            }

            // add registered drivers that are not cached yet
            for (int i = 0; i < count; i++) {
                boolean present = false;
                int cachedCount = drivers.size();
                for (int j = 0; j < cachedCount; j++) {
                    if (!drivers.elementAt(j).toString().equals(sampleUrls[i][0]))
                        continue;
                    present = true;
                    break;
                }

                if (!present)
                    drivers.addElement(new DriverItem(null, sampleUrls[i][0]));
            }

        }
        // Items are appended to whatever the box already holds; loadDrivers runs only from
        // initialize.
        for (int i = 0; i < drivers.size(); i++)
            addItem(drivers.elementAt(i));

    }

    void initialize()
    {
        setRenderer(new DriverCellRenderer());
        setEditable(true);
        loadDrivers();
    }

    public DriverComboBox()
    {
        try {
            initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
