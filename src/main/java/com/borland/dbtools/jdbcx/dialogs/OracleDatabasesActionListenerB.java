package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to the owner's onThinSelected; holds no other state.
 */
class OracleDatabasesActionListenerB implements ActionListener {
	final OracleUrlDialog owner;

	OracleDatabasesActionListenerB(OracleUrlDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onThinSelected(e);
	}

}
