/*
 * Forwards each action event, unchanged, to onCancel on the OracleUrlDialog given at construction.
 */
package com.borland.dbtools.jdbcx.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OracleUrlCancelListener implements ActionListener {
	final OracleUrlDialog owner;

	OracleUrlCancelListener(OracleUrlDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.onCancel(e);
	}

}
