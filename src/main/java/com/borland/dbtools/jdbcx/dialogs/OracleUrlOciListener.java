/*
 * Forwards each action event, unchanged, to onOciSelected on the OracleUrlDialog given at
 * construction.
 */
package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OracleUrlOciListener implements ActionListener {
	final OracleUrlDialog owner;

	OracleUrlOciListener(OracleUrlDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onOciSelected(e);
	}

}
