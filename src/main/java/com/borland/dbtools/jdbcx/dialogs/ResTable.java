/*
 * Supplies this package's user-visible strings as a fixed array handed to
 * StringArrayResourceBundle, with each entry's position serving as its key. Full labels sit beside
 * one-character entries, such as "As needed" at 16 and "N" at 17, and the dialogs here read those
 * single-character entries with charAt(0) to set keyboard mnemonics.
 */
package com.borland.dbtools.jdbcx.dialogs;

import com.borland.jb.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {

  public ResTable() {
    // The number in each marker comment is the entry's array index. Inserting, removing or
    // reordering an entry shifts every later index, so each numeric lookup past that point would
    // fetch a different string. Mnemonic entries must stay non-empty, since charAt(0) on an empty
    // string throws, and OptionsDialog then only prints the exception.
    super.strings = new String[] {
/* 000 */     "Create URL for DataStore",
/* 001 */     "DataStore type",
/* 002 */     "Cancel",
/* 003 */     "Help",
/* 004 */     "H",
/* 005 */     "Remote DataStore database",
/* 006 */     "Local DataStore database",
/* 007 */     "OK",
/* 008 */     "Use ITS",
/* 009 */     "URL:",
/* 010 */     "U",
/* 011 */     "Driver:",
/* 012 */     "D",
/* 013 */     "Interbase (*.gdb)",
/* 014 */     "ODBC Sources",
/* 015 */     "Options",
/* 016 */     "As needed",
/* 017 */     "N",
/* 018 */     "All",
/* 019 */     "A",
/* 020 */     "Uncached",
/* 021 */     "U",
/* 022 */     "Save changes using transactions",
/* 023 */     "t",
/* 024 */     "Request updatable queries",
/* 025 */     "r",
/* 026 */     "Remember passwords",
/* 027 */     "R",
/* 028 */     "Load option",
/* 029 */     "Login",
/* 030 */     "Query",
/* 031 */     "Create URL for Oracle",
/* 032 */     "OCI driver",
/* 033 */     "Thin driver",
/* 034 */     "Port:",
/* 035 */     "Host computer:",
/* 036 */     "acomputer.mycompany.com",
/* 037 */     "Oracle driver type",
/* 038 */     "Create Table",
/* 039 */     "SQL:",
/* 040 */     "S",
/* 041 */     "Edit SQL",
/* 042 */     "e",
/* 043 */     "If you edit the SQL manually, you will no longer be able to visually define and edit this table's columns.  Do you wish to continue?",
/* 044 */     "Alert",
/* 045 */     "Driver class:",
/* 046 */     "Specify new driver",
/* 047 */     "EditDriver",
/* 048 */     "Add...",
/* 049 */     "A",
/* 050 */     "Remove",
/* 051 */     "R",
/* 052 */     "Edit...",
/* 053 */     "E",
/* 054 */     "Sample URL:",
/* 055 */     "S",
/* 056 */     "Tool:",
/* 057 */     "T",
/* 058 */     "Drivers:",
/* 059 */     "D",
/* 060 */     "You can define drivers that appear in the drop-down when defining a new database URL, as well as a sample URL for each driver, and which tool to invoke to help define the URL.  You must ensure separately that the drivers are on the classpath when attempting to use the drivers.",
/* 061 */     "Drivers",
/* 062 */     "Automatically generate catalog in queries",
/* 063 */     "c",
/* 064 */     "Oracle Setup",
/* 065 */     "Location of tnsnames.ora:",
/* 066 */     "L",
/* 067 */     "Specify location of tnsnames.ora",
/* 068 */     "Tnsnames (tnsnames.ora)",
/* 069 */     "Display",
/* 070 */     "Display and sort by schema",
/* 071 */     "Display all schemas' User Defined Types",
/* 072 */     "U"
    };
  }

}
