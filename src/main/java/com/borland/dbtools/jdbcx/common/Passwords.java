package com.borland.dbtools.jdbcx.common;

import java.util.Properties;

/**
 * Remembered logins, one user name and password per database URL, kept in passwords.properties
 * beside the preferences.
 */
public class Passwords {
	static final String FILE = "passwords.properties";

	/**
	 * @return {user, password}, or null if no login is saved for the URL
	 */
	public static String[] getUserAndPassword(String url) {
		Properties props = Preferences.load(FILE);
		String user = props.getProperty("user." + url);
		if (user == null) {
			return null;
		}
		return new String[] {user, props.getProperty("password." + url, "")};
	}

	public static void save(String url, String user, String password) {
		Properties props = Preferences.load(FILE);
		props.setProperty("user." + url, user == null ? "" : user);
		props.setProperty("password." + url, password == null ? "" : password);
		Preferences.save(FILE, props);
	}

	public static void removeAll() {
		if (Preferences.getFile(FILE).exists()) {
			Preferences.save(FILE, new Properties());
		}
	}
}
