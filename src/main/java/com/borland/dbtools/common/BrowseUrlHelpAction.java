/*
 * Forwards the help button's action event to the owning BrowseUrlDialog, which holds the help
 * handling.
 */
package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseUrlHelpAction implements ActionListener {
	final BrowseUrlDialog dialog;

	BrowseUrlHelpAction(BrowseUrlDialog dialog) {
		this.dialog = dialog;
	}
	public void actionPerformed(ActionEvent e) {
		dialog.onHelp(e);
	}
}
