package com.borland.dbtools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to the dialog's onHelp handler.
 */
class BrowseUrlAAction implements ActionListener {
	final BrowseUrlDialog dialog;

	BrowseUrlAAction(BrowseUrlDialog dialog) {
		this.dialog = dialog;
	}
	public void actionPerformed(ActionEvent e) {
		dialog.onHelp(e);
	}
}
