/*
 * Holds the user-visible strings of the DataStore viewers as a string-array resource bundle, where
 * each entry is looked up by its position in the array rather than by a key.
 */
package com.borland.dbtools.dsx.viewers;

import com.borland.jb.util.StringArrayResourceBundle;

/**
 * The position of each string is its lookup number, and the numbers passed to getString in the
 * viewers match these positions (49 is "Status logs", 48 "Structure"), so entries must not be
 * reordered or removed without changing those callers.
 */
public class ResTable  extends StringArrayResourceBundle
{
    public ResTable()
    {
        // The array is assigned to the inherited strings field. Entry 43 is a single letter that
        // TablePropertiesViewer takes with charAt(0) as the Save mnemonic. Entry 21 carries a {0}
        // placeholder in MessageFormat style.
        super.strings = new String[] {
        /* 0*/        "Connections",
        /* 1*/        "Save changes",
        /* 2*/        "Do you want to save your changes?",
        /* 3*/        "Refresh Connection Queries",
        /* 4*/        "Save Connection Changes",
        /* 5*/        "Confirmation",
        /* 6*/        "Refreshing queries will lose any unsaved changes.  Continue anyway?",
        /* 7*/        "File name:",
        /* 8*/        "Block size:",
        /* 9*/        "Version:",
        /*10*/        "Blocks in use",
        /*11*/        "Deleted blocks",
        /*12*/        "Reserved blocks",
        /*13*/        "Tx Manager:",
        /*14*/        "Access level:",
        /*15*/        "License:",
        /*16*/        "Installed",
        /*17*/        "Not installed",
        /*18*/        "Read-only",
        /*19*/        "Read-write",
        /*20*/        "Info",
        /*21*/        "{0} kilobytes",
        /*22*/        "<Cannot view deleted data>",
        /*23*/        "Search",
        /*24*/        "Image",
        /*25*/        "<Primary Key>",
        /*26*/        "<none>",
        /*27*/        "Yes",
        /*28*/        "No",
        /*29*/        "Index name: ",
        /*30*/        "Unique: ",
        /*31*/        "Case sensitive: ",
        /*32*/        "Filter class:",
        /*33*/        "Column Name",
        /*34*/        "Ascending",
        /*35*/        "View",
        /*36*/        "<Viewer unavailable>",
        /*37*/        "<unknown>",
        /*38*/        "Queries",
        /*39*/        "Refresh Table",
        /*40*/        "Save Table Changes",
        /*41*/        "Data Type",
        /*42*/        "Save",
        /*43*/        "S",
        /*44*/        "Cancel",
        /*45*/        "Text",
        /*46*/        "Unable to display contents using current system encoding",
        /*47*/        "A viewer has not been registered for this file type",
        /*48*/        "Structure",
        /*49*/        "Status logs"
        };
    }
}
