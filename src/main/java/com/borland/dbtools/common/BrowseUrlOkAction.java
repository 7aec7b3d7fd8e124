/*
 * Forwards the OK button's action event to the owning BrowseUrlDialog, which holds the OK
 * handling.
 */
package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseUrlOkAction implements ActionListener {
	final BrowseUrlDialog dialog;

	BrowseUrlOkAction(BrowseUrlDialog dialog) {
		this.dialog = dialog;
	}
	public void actionPerformed(ActionEvent e) {
		dialog.onOk(e);
	}
}
