/*
 * Forwards the cancel button's action event to the owning BrowseUrlDialog, which holds the cancel
 * handling.
 */
package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseUrlCancelAction implements ActionListener {
	final BrowseUrlDialog dialog;

	BrowseUrlCancelAction(BrowseUrlDialog dialog) {
		this.dialog = dialog;
	}
	public void actionPerformed(ActionEvent e) {
		dialog.onCancel(e);
	}
}
