package com.borland.dbtools.jdbcx.metadata;

import com.borland.jb.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {

  public ResTable() {
    // Entries are looked up by position, so their order must not change. Entries with {0} are
    // read with Res.bundle.format.
    super.strings = new String[] {

    /*  0 */    "Connect",                            // connect and load dialog, title
    /*  1 */    "Connecting to {0}...",               // connect and load dialog, message
    /*  2 */    "Cancel",                             // connect and load dialog, button
    /*  3 */    "Connecting...",                      // database node while it connects
    /*  4 */    "Loading...",                         // table node while its columns load
    /*  5 */    "User name:",                         // login prompt, label
    /*  6 */    "Password:",                          // login prompt, label
    /*  7 */    "jdbc:borland:dslocal:sample.jds",    // sample URL of a new connection
    /*  8 */    "Log in to {0}",                      // login prompt, title
    /*  9 */    "Unable to connect",                  // connect error, title
    /* 10 */    "Columns",                            // tree node
    /* 11 */    "Indexes",                            // tree node
    /* 12 */    "Foreign Keys",                       // tree node
    /* 13 */    "Procedures",                         // tree node
    /* 14 */    "Yes",                                // nulls allowed
    /* 15 */    "No",                                 // nulls not allowed
    /* 16 */    "Unknown",                            // nulls, parameter type
    /* 17 */    "Ascending",                          // index column direction
    /* 18 */    "Descending",                         // index column direction
    /* 19 */    "Cascade",                            // foreign key rule
    /* 20 */    "Restrict",                           // foreign key rule
    /* 21 */    "Set Null",                           // foreign key rule
    /* 22 */    "No Action",                          // foreign key rule
    /* 23 */    "Set Default",                        // foreign key rule
    /* 24 */    "Result unknown",                     // procedure result type
    /* 25 */    "No result",                          // procedure result type
    /* 26 */    "Returns result",                     // procedure result type
    /* 27 */    "In",                                 // parameter type
    /* 28 */    "In/Out",                             // parameter type
    /* 29 */    "Out",                                // parameter type
    /* 30 */    "Return value",                       // parameter type
    /* 31 */    "Result column",                      // parameter type
    /* 32 */    "{0} database URL(s)",                // status bar, root node
    /* 33 */    "{0}: not connected",                 // status bar, closed database
    /* 34 */    "Primary Key",                        // constraint name, tree node
    /* 35 */    "{0}: connected to {1}",              // status bar, open database: URL, product and version
    /* 36 */    "{0}: {1}",                           // status bar, other nodes: URL, path
    /* 37 */    "Tables",                             // table group TABLE
    /* 38 */    "Views",                              // table group VIEW
    /* 39 */    "Synonyms",                           // table group SYNONYM
    /* 40 */    "System Tables",                      // table group SYSTEM TABLE
    /* 41 */    "Global Temporary Tables",            // table group GLOBAL TEMPORARY
    /* 42 */    "Local Temporary Tables",             // table group LOCAL TEMPORARY
    /* 43 */    "Aliases",                            // table group ALIAS
    /* 44 */    "Database URLs",                      // root node
    /* 45 */    "Not Null",                           // constraint name
    /* 46 */    "Unique",                             // constraint name
    /* 47 */    "Default",                            // constraint name
    /* 48 */    "Check",                              // constraint name
    /* 49 */    "New Database URL",                   // File | New dialog, title
    /* 50 */    "Delete {0}?",                        // File | Delete, question
    /* 51 */    "Delete",                             // File | Delete, title
    };
  }
}
