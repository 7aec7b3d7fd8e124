/*
 * A resource bundle that serves this package's UI strings by numeric index, through the
 * StringArrayResourceBundle base.
 */
package com.borland.dbtools.common;

import com.borland.jb.util.StringArrayResourceBundle;

public class ResTable
    extends StringArrayResourceBundle {
  public ResTable() {
    // Callers look strings up by position, for example getString(39) for "Up" and getString(40)
    // for its mnemonic "U". Entries must therefore never be inserted or reordered. The comment at
    // the start of each line gives the index of its first entry. A single-letter entry after a
    // label is that label's mnemonic.
    super.strings = new String[] {
        /* 00*/ "JDataStore License Manager", "Add...", "a", "Remove", "r", "OK", "Cancel",
        /* 07*/ "Name:", "Company:", "Please enter your full name", "Serial number:", "S", "Key:", "K",
        /* 14*/"Enter License Information",
        /* 15*/ "Not a valid license", "The license key is not associated with this product",
        /* 17*/ "I understand and agree with the license terms", "License Terms",
        /* 19*/ "Serial Number", "Product", "Description", "Location:",
        /* 23*/ "License file", "Select directory for jdatastore.license",
        /* 25*/ "Alert", "Changes are pending to the current jdatastore.license file.  Do you wish to save?",
        /* 27*/"Cannot create jdatastore.license in selected directory",
        /* 28*/"Cannot open or create new license file:\n  {0}.\nReverting to previous license file",
        /* 29*/"JDataStore License Manager", "Help is not available",

        /*31*/"Column Name","Data Type","Precision","Scale","Table name:","n","Table locale:","l",
        /*39*/"Up","U","Down","D","Unknown","Help","Select Database","Databases:",
        /*47*/"Username:","n","Password:","P",
        /*51*/"Extended properties:","x","...","Choose Existing Connection...", "e","Available:","a","Selected:","s",
        /*60*/"Database URL","Driver","User", "Properties", "Jar File", "Version", "Copyright (c) 1998-2000 Example Software Ltd.",
        /*67*/"Resolvable","R",
        /*69*/"An error occurred in saving the license file: {0}. Make sure you have write rights to the specified file and directory."

    };
  }
}
