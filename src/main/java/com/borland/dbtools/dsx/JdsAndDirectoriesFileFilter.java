/*
 * Chooser filter that accepts directories, so the user can navigate, and files whose path ends in
 * ".jds" in any letter case; its label is bundle entry 156.
 */
package com.borland.dbtools.dsx;

import java.io.File;

import javax.swing.filechooser.FileFilter;

//+---------------------------------------------------------------------------
public class JdsAndDirectoriesFileFilter extends FileFilter {
    public String getDescription() {
        return Res.bundle.getString(156);
    }

    public boolean accept(File pathname) {
        return (pathname.isDirectory() ||
                pathname.toString().toLowerCase().endsWith(".jds"));
    }
}
