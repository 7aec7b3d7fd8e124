/*
 * Forwards each action event, unchanged, to onThinSelected on the OracleUrlDialog given at
 * construction.
 */
package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OracleUrlThinListener implements ActionListener {
	final OracleUrlDialog owner;

	OracleUrlThinListener(OracleUrlDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onThinSelected(e);
	}

}
