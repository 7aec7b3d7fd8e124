/*
 * About dialog that shows an icon above a version panel, laid out with a grid bag and sized to its
 * contents by pack. The Escape key closes it.
 */
package com.borland.dbtools.jdbcx;

import com.borland.dbtools.common.VersionPanel;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JdbcFrame_AboutBox extends JDialog {

	VersionPanel versionPanel;

	JLabel iconLabel;

	GridBagLayout gridBagLayout;

	ImageIcon aboutIcon;

	JPanel contentPanel = new JPanel();

	private void initLayout() throws Exception {
		// The icon is loaded from the image folder next to this class.
		aboutIcon = new ImageIcon(getClass().getResource("image/about.gif"));
		
		setTitle(Res.bundle.getString(0));
		
		contentPanel.setLayout(gridBagLayout);
		iconLabel.setIcon(aboutIcon);
		getContentPane().add(contentPanel, null);
		// The icon fills row 0 and the version panel fills row 2; row 1 is left empty.
		contentPanel.add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 1.1, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		contentPanel.add(versionPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * The Escape key disposes the dialog; the constructor enables key events so that this method
	 * is called.
	 */
	public void processKeyEvent(KeyEvent keyEvent) {
		if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
			dispose();
		}
	}

	/**
	 * The layout, label and version panel are created before initLayout because it uses all three;
	 * pack runs last so the dialog is sized to its laid-out contents even if setup failed part
	 * way.
	 */
	public JdbcFrame_AboutBox(Frame parent) {
		super(parent);
		gridBagLayout = new GridBagLayout();
		iconLabel = new JLabel();
		versionPanel = new VersionPanel();
		enableEvents(AWTEvent.WINDOW_EVENT_MASK
				| AWTEvent.KEY_EVENT_MASK);
		try {
			initLayout();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		pack();
	}
}
