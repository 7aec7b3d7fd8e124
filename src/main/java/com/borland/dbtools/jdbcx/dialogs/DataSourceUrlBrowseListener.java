/*
 * Forwards each action event, unchanged, to onBrowse on the DataSourceUrlDialog given at
 * construction, which does the actual browse handling.
 */
package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DataSourceUrlBrowseListener implements ActionListener {
	final DataSourceUrlDialog owner;

	DataSourceUrlBrowseListener(DataSourceUrlDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onBrowse(e);
	}

}
