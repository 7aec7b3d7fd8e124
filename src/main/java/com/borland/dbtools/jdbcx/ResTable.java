package com.borland.dbtools.jdbcx;

import com.borland.jb.util.StringArrayResourceBundle;

/**
 * Entries have no keys and are identified only by their position in this array, so inserting one
 * shifts every later entry.
 */
public class ResTable extends StringArrayResourceBundle {
	public ResTable() {
		// The usage message is three literals joined with + into one element, so the title after
		// it is at position 3. Each single-letter mnemonic sits right after the text it belongs
		// to, and the final two entries are the save prompt's message and title.
		super.strings = 
			new String[] {
        "About JDBC Explorer",                      			// dialog title
        "OK",                                       			// button text
        "Usage: JdbcExplorer " +
        "[-h=HelpFilesDirectory] " +
        "[-ui=windows|motif|metal] [-?]",           			// message		
        "JDBC Explorer",                            			// title
        "Open...",                                  			// file menu item, text
        "O",                                        			// file menu item, mnemonic,
        "New...",                                   			// file menu item, text
        "N",                                        			// file menu item, mnemonic
        "Apply",                                    			// file menu item, text
        "p",                                        			// file menu item, mnemonic
        "Cancel",                                   			// file menu item, text
        "a",                                        			// file menu item, mnemonic
        "Close",                                    			// file menu item, text
        "C",                                        			// file menu item, mnemonic
        "Create Table...",                          			// create menu item, text
        "t",                                        			// create menu item, mnemonic
        "Delete...",                                			// delete menu item, text
        "D",                                        			// delete menu item, mnemonic
        "View",                                     			// view menu item, text
        "V",                                        			// view menu item, mnemonic
        "Toolbar",                                  			// toolbar checkbox menu item, text
        "T",                                        			// toolbar checkbox menu item, mnemonic
        "Statusbar",                                			// statusbar checkbox menu item, text
        "S",                                        			// statusbar checkbox menu item, mnemonic
        "Blob Explorer",                            			// blob explorer checkbox menu item, text
        "B",                                        			// blob explorer checkbox menu item, mnemonic
        "Refresh",                                  			// refresh menu item, text
        "R",                                        			// refresh menu item, mnemonic
        "Options...",                               			// options menu item, text
        "O",                                        			// options menu item, mnemonic
        "Contents",                                 			// help menu item, text
        "C",                                        			// help menu item, mnemonic
        "File",                                     			// file menu, text
        "F",                                        			// file menu, mnemonic
        "Exit",                                     			// file menu item, text
        "x",                                        			// file menu item, mnemonic
        "Help",                                     			// help menu, text
        "H",                                        			// help menu, mnemonic
        "About...",                                 			// help menu, text
        "A",                                        			// help menu, mnemonic
        "You have no database URL's defined.  To create a " +
        "new database URL, select File | New.",     			// message text
        "Alert",                                    			// message title
        "In order for the sample dataset tutorial " +
        "to work, you must create a corresponding " +
        "ODBC datasource.  Invoke the ODBC Administrator " +
        "to do this.  You can also define new database " +
        "URL's by selecting File | New.",           			// message text
        "Save changes?",                            			// confirmation message
        "Save",                                     			// confirmation title
    };
	}
}
