// Stand-in for the maker's Swing localisation set-up (com.borland.dbswing): the programs create
// one at start; here there is nothing to set up.
package com.borland.dbswing;

public class IntlSwingSupport {
}
