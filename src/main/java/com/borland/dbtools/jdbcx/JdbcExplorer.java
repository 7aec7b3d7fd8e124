package com.borland.dbtools.jdbcx;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;

import javax.swing.UIManager;

/**
 * Standalone entry point of the JDBC explorer: parses the command line, sets up look-and-feel
 * and help, and shows the main window.
 */
public class JdbcExplorer {

	JdbcFrame mainWindow;

	static String lookAndFeelClass = UIManager.getSystemLookAndFeelClassName();

	static String helpBase = null;

	/**
	 * Invalid arguments print usage and exit with status 0.
	 */
	public static void main(String[] args) {
		if (!parseArguments(args)) {
			printUsage();
			System.exit(0);
		}
		else {
			try {
				UIManager.setLookAndFeel(lookAndFeelClass);

				// Without the help viewer classes, or with a bad path, help is disabled.
				try {
					if (helpBase != null) {
						helpBase = new File(helpBase).getCanonicalPath();
					}
					com.borland.primetime.help.viewer.HelpSystem.setDefaultHelpBase(helpBase);
				}
				catch (NoClassDefFoundError ex) {
					helpBase = null;
				}
				catch (IOException ex) {
					helpBase = null;
				}

				JdbcExplorer explorer = new JdbcExplorer();

				// Help is enabled only when the path names an existing directory.
				boolean enableHelp = false;
				if (helpBase != null && helpBase.length() > 0) {
					enableHelp = new File(helpBase).isDirectory();
				}
				explorer.setEnableHelp(enableHelp);
				explorer.setStandAlone(true);
				explorer.show();
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private static void printUsage() {
		System.out.println(Res.bundle.getString(2));
	}

	/**
	 * Accepts -ui=windows|motif|metal and -h=path, with '/' also working as the prefix. "?",
	 * "-?", any bare argument and an empty argument all return false.
	 */
	static boolean parseArguments(String[] args) {
		try {
			for (int i = 0; i < args.length; i++) {
				String argument = args[i];
				char first = argument.charAt(0);
				if (first != '-' && first != '/') {
					return false;
				}
				if (argument.length() <= 1) {
					return false;
				}
				String commandString = argument.substring(1);
				if (commandString.startsWith("ui=")) {
					String uiString = commandString.substring(3);
					if (uiString.equals("windows")) {
						lookAndFeelClass = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
					}
					else if (uiString.equals("motif")) {
						lookAndFeelClass = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
					}
					else if (uiString.equals("metal")) {
						lookAndFeelClass = "javax.swing.plaf.metal.MetalLookAndFeel";
					}
					else {
						return false;
					}
				}
				else if (commandString.startsWith("h=")) {
					if (commandString.length() <= 2) {
						return false;
					}
					helpBase = commandString.substring(2);
				}
				else if (commandString.startsWith("?")) {
					return false;
				}
				// Unknown options are skipped rather than rejected.
			}
			return true;
		}
		catch (Exception ex) {
			return false;
		}
	}

	public JdbcExplorer() {
		mainWindow = new JdbcFrame();
	}

	public void setEnableHelp(boolean enable) {
		com.borland.dbtools.common.Help.setEnableHelp(enable);
		mainWindow.setEnableHelp(enable);
	}

	public void setStandAlone(boolean standAlone) {
		mainWindow.setStandAlone(standAlone);
	}

	/**
	 * Centres the frame on the screen and shows it.
	 */
	public void show() {
		mainWindow.validate();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = mainWindow.getSize();
		mainWindow.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		mainWindow.setVisible(true);
	}
}
