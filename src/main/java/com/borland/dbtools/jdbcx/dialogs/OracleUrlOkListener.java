/*
 * Forwards each action event, unchanged, to onOk on the OracleUrlDialog given at construction.
 */
package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OracleUrlOkListener implements ActionListener {
	final OracleUrlDialog owner;

	OracleUrlOkListener(OracleUrlDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onOk(e);
	}

}
