package com.borland.dbtools.jdbcx.dbregistry;

import com.borland.dbtools.jdbcx.common.Preferences;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;

import java.util.Properties;
import java.util.Vector;

/**
 * The saved database URLs, the last selected one, and each driver's sample URL and URL builder,
 * kept in registry.properties beside the preferences. Every list is stored as rows of strings.
 */
public class DatabaseRegistry {
	static final String FILE = "registry.properties";

	static final String DATABASES = "database";

	static final String LAST_SELECTED = "lastSelected";

	static final String SAMPLE_URLS = "driverSampleUrl";

	static final String TOOLS = "driverTool";

	/** Drivers known to the dialogs, with their sample URLs without the "jdbc:" prefix. */
	static final String[][] defaultSampleUrls = {
		{"com.borland.datastore.jdbc.DataStoreDriver", "borland:dslocal:<file>"},
		{"interbase.interclient.Driver", "interbase://localhost/<file>"},
		{"oracle.jdbc.driver.OracleDriver", "oracle:thin:@<host>:<port>:<sid>"},
		{"sun.jdbc.odbc.JdbcOdbcDriver", "odbc:<data source>"},
		{"org.sqlite.JDBC", "sqlite:<file>"},
	};

	/** The URL builder class of each driver. */
	static final String[][] defaultTools = {
		{"com.borland.datastore.jdbc.DataStoreDriver", "com.borland.dbtools.jdbcx.dialogs.DataStoreUrlBuilder"},
		{"interbase.interclient.Driver", "com.borland.dbtools.jdbcx.dialogs.InterbaseDialog"},
		{"oracle.jdbc.driver.OracleDriver", "com.borland.dbtools.jdbcx.dialogs.OracleDatabasesDialog"},
		{"sun.jdbc.odbc.JdbcOdbcDriver", "com.borland.dbtools.jdbcx.dialogs.ODBCSourcesDialog"},
	};

	static String[][] getRows(String list, String[][] defaultRows) {
		Properties props = Preferences.load(FILE);
		String count = props.getProperty(list + ".count");
		if (count == null) {
			return copy(defaultRows);
		}
		String[][] rows = new String[Integer.parseInt(count)][];
		for (int i = 0; i < rows.length; i++) {
			int width = Integer.parseInt(props.getProperty(list + "." + i + ".count", "0"));
			rows[i] = new String[width];
			for (int j = 0; j < width; j++) {
				rows[i][j] = props.getProperty(list + "." + i + "." + j, "");
			}
		}
		return rows;
	}

	/**
	 * Replaces the list in the file with a copy of the rows.
	 */
	static void putRows(String list, String[][] rows) {
		Properties props = Preferences.load(FILE);
		for (Object key : props.keySet().toArray()) {
			if (((String) key).startsWith(list + ".")) {
				props.remove(key);
			}
		}
		props.setProperty(list + ".count", String.valueOf(rows.length));
		for (int i = 0; i < rows.length; i++) {
			props.setProperty(list + "." + i + ".count", String.valueOf(rows[i].length));
			for (int j = 0; j < rows[i].length; j++) {
				props.setProperty(list + "." + i + "." + j, rows[i][j] == null ? "" : rows[i][j]);
			}
		}
		Preferences.save(FILE, props);
	}

	static String[][] copy(String[][] rows) {
		String[][] copy = new String[rows.length][];
		for (int i = 0; i < rows.length; i++) {
			copy[i] = (String[]) rows[i].clone();
		}
		return copy;
	}

	static String[] toRow(DatabaseInfo info) {
		return new String[] {info.getURL(), info.getDriver(), info.getUserName(),
				String.valueOf(info.getUseExtendedProperties()), info.getStringifiedExtendedProperties()};
	}

	static DatabaseInfo toDatabaseInfo(String[] row) {
		DatabaseInfo info = new DatabaseInfo(row[0], row[1], row[2], new Properties());
		info.setUseExtendedProperties(Boolean.parseBoolean(row[3]));
		info.setExtendedProperties(row[4]);
		return info;
	}

	/**
	 * A new DatabaseInfo for each saved URL; never null.
	 */
	public static DatabaseInfo[] getDatabases() {
		String[][] rows = getRows(DATABASES, new String[0][]);
		DatabaseInfo[] databases = new DatabaseInfo[rows.length];
		for (int i = 0; i < rows.length; i++) {
			databases[i] = toDatabaseInfo(rows[i]);
		}
		return databases;
	}

	/**
	 * Saves the database's URL, driver, user name and extended properties, unless the same are
	 * saved already.
	 */
	public static void addDatabase(DatabaseInfo info) {
		DatabaseInfo[] databases = getDatabases();
		Vector rows = new Vector();
		for (int i = 0; i < databases.length; i++) {
			if (info.equalsIncludingExtendedProperties(databases[i])) {
				return;
			}
			rows.addElement(toRow(databases[i]));
		}
		rows.addElement(toRow(info));
		putRows(DATABASES, (String[][]) rows.toArray(new String[rows.size()][]));
	}

	/**
	 * Removes the saved URLs with the database's URL, driver and user name.
	 */
	public static void dropDatabase(DatabaseInfo info) {
		DatabaseInfo[] databases = getDatabases();
		Vector rows = new Vector();
		for (int i = 0; i < databases.length; i++) {
			if (!info.equalsExceptForExtendedProperties(databases[i])) {
				rows.addElement(toRow(databases[i]));
			}
		}
		putRows(DATABASES, (String[][]) rows.toArray(new String[rows.size()][]));
	}

	/**
	 * @return null if none was selected yet
	 */
	public static DatabaseInfo getLastSelectedUrl() {
		String[][] rows = getRows(LAST_SELECTED, new String[0][]);
		return rows.length == 0 ? null : toDatabaseInfo(rows[0]);
	}

	public static void putLastSelectedUrl(DatabaseInfo info) {
		putRows(LAST_SELECTED, new String[][] {toRow(info)});
	}

	/**
	 * Rows of {driver class, sample URL without "jdbc:"}.
	 */
	public static String[][] getDriverSampleUrls() {
		return getRows(SAMPLE_URLS, defaultSampleUrls);
	}

	public static void setDriverSampleUrls(String[][] sampleUrls) {
		putRows(SAMPLE_URLS, sampleUrls);
	}

	/**
	 * Rows of {driver class, URL builder class}.
	 */
	public static String[][] getDriverTools() {
		return getRows(TOOLS, defaultTools);
	}

	public static void setDriverTools(String[][] tools) {
		putRows(TOOLS, tools);
	}
}
