/*
 * Forwards each action event, unchanged, to onRemoteSelected on the DataSourceUrlDialog given at
 * construction, which reacts to the remote choice.
 */
package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DataSourceUrlRemoteListener implements ActionListener {
	final DataSourceUrlDialog owner;

	DataSourceUrlRemoteListener(DataSourceUrlDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onRemoteSelected(e);
	}

}
