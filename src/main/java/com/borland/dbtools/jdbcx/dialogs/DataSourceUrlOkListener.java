/*
 * Forwards each action event, unchanged, to onOk on the DataSourceUrlDialog given at construction,
 * which does the actual confirm handling.
 */
package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DataSourceUrlOkListener implements ActionListener {
	final DataSourceUrlDialog owner;

	DataSourceUrlOkListener(DataSourceUrlDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onOk(e);
	}

}
