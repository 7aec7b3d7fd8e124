/*
 * Forwards each action event, unchanged, to onHelp on the OracleUrlDialog given at construction.
 */
package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OracleUrlHelpListener implements ActionListener {
	final OracleUrlDialog owner;

	OracleUrlHelpListener(OracleUrlDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onHelp(e);
	}

}
