/*
 * Supplies every display text used by the explorer's dialogs and menus as one ordered array of
 * strings. Callers look texts up by position, not by key. The dialogs shown here match this:
 * getString(1) and getString(2) label OK and Cancel, which sit at positions 1 and 2, getString(22)
 * gives "Alert", and positions 185 to 191 hold the rename dialog's title, labels, mnemonics and
 * messages. Many texts are followed by a one-letter entry that callers use as a mnemonic through
 * charAt(0), such as "Help" then "H".
 */
package com.borland.dbtools.dsx;

import com.borland.jb.util.StringArrayResourceBundle;

/**
 * This class provides string resources for use by the dsx viewer.
 */
public class ResTable extends StringArrayResourceBundle {

  /**
   * Builds the full table on every construction; there are no arguments and no other state.
   */
  public ResTable() {
    // Position is the only link between a text and its callers, so inserting or removing an entry
    // shifts every later index. For example, adding one entry before "SQL" would make
    // getString(171) return the text before it, and every caption from 171 on would move by one.
    // Duplicate texts such as "Tables" and "Confirm password:" are separate entries with separate
    // indexes. Texts with {0} or {1} are templates whose arguments are filled in by callers.
    // Single letters right after a label are mnemonics and must stay directly after it. Positions
    // 172 to 175 are the four load options that QueryDataModule writes into its option table, and
    // 176 to 180 are its import-table captions.
    String keys[] = {
        "New JDBC Connection", "OK", "Cancel", "Help", "H", "Edit...", "Copy Streams",
        "Options", "Source directory:", "S", "Source pattern:", "p", "Destination JDataStore:", "D",
        "Destination directory:", "e", "Overwrite", "O", "Case sensitive", "C", "Ignore errors", "I", "Alert",
        "You must select a destination",
        "Usage: DataStoreExplorer [dataStoreFileName] [-h=HelpFilesDirectory] [-?]", "Expand All", "x",
        "Collapse All", "C", "Delete", "D", "Undelete", "U", "Confirmation",
        "Refreshing queries will lose any unsaved changes.  Continue anyway?", "New JDataStore",
        "The JDataStore {0} does not exist.", "Verifier Log", "l", "Verifying {0}",
        "Verification complete.  {0} error(s) found", "{0} bytes ({1} in BLOBs), last modified {2}",
        "Are you sure you want to delete this JDataStore?",
        "An error has occured in opening the JDataStore: {0}  Attempt to open the JDataStore in read-only mode?",
        "Do you want to verify the JDataStore?",
        "JDataStore is in use by another process or was not properly closed when previously opened.  Check to see if it can still be opened?  (This may take several seconds)",
        "Ran out of disk space!  Free up disk space and press OK to continue.",
        "JDataStore was not properly closed by the last process that accessed it.  An attempt to recover will be made.",
        "The JDataStore is marked as read-only.  Do you want to open the JDataStore in read-only mode?",
        "SQL can only be executed against a non-transactional JDataStore if the JDataStore is open in read-only mode.  Do you wish to reopen the JDataStore in read-only mode?",
        "Unable to query JDataStore: {0}", "Import file", "File already exists.  Overwrite it?",
        "Import delimited text file", "File", "F", "New...", "N", "Open...", "O", "Close", "C", "Close All",
        "a", "License Manager...", "L", "Exit", "x", "Edit", "E", "Rename...", "R", "View", "V", "TxManager",
        "x", "Install...", "I", "Modify...", "M", "Enabled", "E", "Tools", "T", "Import", "I", "Tables...", "T",
        "Text into Table...", "x", "File...", "F", "SQL...", "Q", "Create Table...", "t", "Create Index...",
        "x", "Refresh JDataStore", "R", "Save JDataStore changes", "S", "Verify JDataStore", "V",
        "Delete JDataStore", "D", "Upgrade JDataStore", "U", "Pack JDataStore", "P", "Copy JDataStore...", "C",
        "Change Password...", "w", "Administer Users...", "a", "Encrypt JDataStore", "e", "Contents", "C",
        "About", "A", "Options...", "O", "New JDataStore", "Open JDataStore", "SQL...", "Verify JDataStore",
        "JDataStore Explorer", "New...", "w", "Tables", "Available:", "Selected:", "Edit SQL", "Tables",
        "Indexes", "Text Files", "Images", "JDataStore Files", "Primary Key: ", " [DESC]", " [ASC]",
        "<Deleted Rows>", "<Inserted Rows>", "<Updated Rows>", "Filename:", "F", "Store name:", "S",
        "Filename does not exist or is invalid.", "Schema file does not exist or is invalid.",
        "Please enter both a filename and store name.", "Importing Tables", "Importing {0} to {1}",
        "Error importing {0}: ", "JDataStore (*.jds)", "File name:", "n", "Block size in kilobytes:", "B",
        "Install", "I", "Properties...", "P", "Tx Manager", "Directory does not exist",
        "Filename may not contain wildcards.", "Invalid JDataStore block size",
        "Please enter both a JDataStore filename and block size.", "Open JDataStores in read-only mode", "SQL",
        "Load all rows", "Load rows Asynchronously", "Load as Needed", "Load 1 row at a time", "Table",
        "Store Name", "Create Indexes", "Enable Refresh", "Enable Save", "Close", "C", "Queries", "Connections",
        "Rename Stream", "Old name:", "O", "New name:", "N", "You must specify a new name.",
        "The new name cannot be the same as the old name.", "Tx Manager Properties", "A log directory:", "A",
        "B log directory:", "B", "Maximum open logs:", "o", "Maximum log size:", "l", "Check frequency:", "f",
        "Soft commit", "S", "Record status", "R", "The maximum log file size must be at least {0}.",
        "The range of check frequency is {0} to {1}.", "The range of maximum open logs is {0} to {1}.",
        "You specified an invalid log directory.", "Backup{0}_of_", "New{0}_of_",
        "Unable to shutdown JDataStore.  Cannot upgrade or pack an open JDataStore.",
        "Unable to rename JDataStore.  An upgrade or pack needs to rename the current JDataStore to a backup name.",
        "The following error occurred copying streams:\n\n{0}\n\nSelect the Tools|Copy menu and enable the \"ignore errors\" option to repair the JDataStore",
        "Upgrade JDataStore", "Pack JDataStore", "Encrypt JDataStore",
        "The JDataStore has been upgraded.  A backup of the original JDataStore has been saved to {0}",
        "The JDataStore has been packed.  A backup of the original JDataStore has been saved to {0}",
        "The JDataStore has been encrypted.  A backup of the original JDataStore has been saved to {0}",
        "The following store name already exists: {0}.  Do you wish to overwrite the existing store?",
        "The following store names already exist:\n{0}\nDo you wish to overwrite the existing stores?",
        "Import Tables", "< Back", "B", "Next >", "N", "Finish", "F", "You may not specify an empty store name",
        "You must specify an SQL statement for every table",
        "You have duplicate store names.  This will cause imported tables to overwrite each other.  Do you wish to continue anyway?",
        "Open JDataStore", "About JDataStore Explorer", "Registration information: ", "Serial number: {0}\n",
        "{0}.\n{1}\n{2}\n",
        "{0}.\nTo register JDataStore, select\nFile | License Manager in the JDataStore Explorer",
        "JDataStore Queries", "Required", "Default", "Locale", "Fixed Precision", "Max Inline", "Java Class",
        "Hidden", "Improper default value specified for column {0}", "Create Table", "Version information:",
        "You must specify an index name.",
        "You must either select \"Sort as inserted\", or you must have at least one column selected",
        "Sort as inserted", "o", "Descending", "D", "Ascending", "e", "Create Index", "Table:", "T",
        "Index name:", "I", "Locale:", "L", "Unique", "U", "Case insensitive", "C", "Columns",
        "Selected column sort order", "Load Option", "Connection", "Error", "Change Password", "New password:",
        "N", "Confirm new password:", "C", "Old password:", "O", "Password cannot be empty",
        "Password and confirm password do not match", "Create Administrator", "Administrator username:", "A",
        "Password:", "P", "Confirm password:", "C",
        "Specify the name of the administrator and the password.  Do not forget the password, or you will not be able to reopen the database.",
        "Confirm password:", "User cannot be empty", "Open {0}", "User", "Startup", "S", "Administrator", "A",
        "Create", "t", "Drop", "D", "Rename", "R", "Write", "W", "Administer Users", "Add...", "A", "Edit...",
        "E", "Remove", "R", "Uppercase tables", "t", "Uppercase columns", "c", "Uppercase indexes", "i",
        "Edit User", "Add User", "Rights", "User:", "U", "Are you sure you want to delete {0}?",
        "Error deleting JDataStore.",
        "An error occurred in renaming files.  Your original JDataStore was renamed to {0}.  You will need to manually rename it if you wish to restore it.",
        "User Password", "User password:", "u",
        "In order to add startup rights to a user, you must specify that user's password.  Enter the user's password below.",
        "The table {0} already exists.", "File version", "JDS 3.51 and IAS 4.1x compatible", "3", "JDS 4", "4",
        "To add user authentication, first upgrade your JDataStore via Tools | Upgrade."
};

    // The array goes into the strings field inherited from StringArrayResourceBundle, which serves
    // all lookups, so the whole table is in place once the constructor returns.
    this.strings = keys;
  }
}
