/*
 * Limits a file chooser to directories and to files named tnsnames.ora in any letter case,
 * describing itself with string 68.
 */
package com.borland.dbtools.jdbcx.dialogs;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class TnsNamesFileFilter extends FileFilter {
        public String getDescription() {
            return Res.bundle.getString(68);
        }

        public boolean accept(File file) {
            // Directories pass so the user can navigate; "TNSNAMES.ORA" matches, but
            // "tnsnames.ora.bak" does not.
            return (  file.isDirectory()
                   || file.getName().toLowerCase().equals("tnsnames.ora"));
    }
}
