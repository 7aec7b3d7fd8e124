package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to the owner's onLocalSelected; holds no other state.
 */
class DataStoreActionListenerB implements ActionListener {
	final DataSourceUrlDialog owner;

	DataStoreActionListenerB(DataSourceUrlDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onLocalSelected(e);
	}

}
