package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to the owner's onOk; holds no other state.
 */
class OracleDatabasesActionListenerE implements ActionListener {
	final OracleUrlDialog owner;

	OracleDatabasesActionListenerE(OracleUrlDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onOk(e);
	}

}
