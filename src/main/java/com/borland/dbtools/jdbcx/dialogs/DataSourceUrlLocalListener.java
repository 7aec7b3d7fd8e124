/*
 * Forwards each action event, unchanged, to onLocalSelected on the DataSourceUrlDialog given at
 * construction, which reacts to the local choice.
 */
package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DataSourceUrlLocalListener implements ActionListener {
	final DataSourceUrlDialog owner;

	DataSourceUrlLocalListener(DataSourceUrlDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onLocalSelected(e);
	}

}
