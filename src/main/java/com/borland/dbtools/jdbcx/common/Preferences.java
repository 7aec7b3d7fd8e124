package com.borland.dbtools.jdbcx.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The explorer's options, kept in preferences.properties in the .jdbcexplorer folder of the
 * user's home. Each setter saves the file at once.
 */
public class Preferences {
	static final String FILE = "preferences.properties";

	/**
	 * The settings file of this name in the .jdbcexplorer folder of the user's home.
	 */
	public static File getFile(String name) {
		return new File(new File(System.getProperty("user.home"), ".jdbcexplorer"), name);
	}

	/**
	 * Reads a settings file; a missing or unreadable file gives no properties.
	 */
	public static Properties load(String name) {
		Properties props = new Properties();
		File f = getFile(name);
		if (f.exists()) {
			try (InputStream in = new FileInputStream(f)) {
				props.load(in);
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		return props;
	}

	public static void save(String name, Properties props) {
		File f = getFile(name);
		f.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(f)) {
			props.store(out, null);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	static String get(String key, String defaultValue) {
		return load(FILE).getProperty(key, defaultValue);
	}

	static void put(String key, String value) {
		Properties props = load(FILE);
		props.setProperty(key, value);
		save(FILE, props);
	}

	public static boolean getRememberPasswords() {
		return Boolean.parseBoolean(get("rememberPasswords", "false"));
	}

	public static void setRememberPasswords(boolean remember) {
		put("rememberPasswords", String.valueOf(remember));
	}

	/**
	 * The load option of queries: 0 all rows, 2 as needed, 4 uncached.
	 */
	public static int getLoadOption() {
		return Integer.parseInt(get("loadOption", "0"));
	}

	public static void setLoadOption(int loadOption) {
		put("loadOption", String.valueOf(loadOption));
	}

	/**
	 * Whether queries ask for the metadata that makes them updatable.
	 */
	public static boolean getLiveQuery() {
		return Boolean.parseBoolean(get("liveQuery", "true"));
	}

	public static void setLiveQuery(boolean liveQuery) {
		put("liveQuery", String.valueOf(liveQuery));
	}

	public static boolean getUseTransactions() {
		return Boolean.parseBoolean(get("useTransactions", "true"));
	}

	public static void setUseTransactions(boolean useTransactions) {
		put("useTransactions", String.valueOf(useTransactions));
	}

	/**
	 * Whether table names in generated queries are qualified by their catalog.
	 */
	public static boolean getGenerateCatalog() {
		return Boolean.parseBoolean(get("generateCatalog", "false"));
	}

	public static void setGenerateCatalog(boolean generateCatalog) {
		put("generateCatalog", String.valueOf(generateCatalog));
	}

	/**
	 * The path of the tnsnames.ora file.
	 */
	public static String getTnsNames() {
		return get("tnsNames", "");
	}

	public static void setTnsNames(String tnsNames) {
		put("tnsNames", tnsNames);
	}

	public static boolean getDisplayAllUdts() {
		return Boolean.parseBoolean(get("displayAllUdts", "false"));
	}

	public static void setDisplayAllUdts(boolean displayAllUdts) {
		put("displayAllUdts", String.valueOf(displayAllUdts));
	}

	public static boolean getDisplayAndSortBySchema() {
		return Boolean.parseBoolean(get("displayAndSortBySchema", "true"));
	}

	public static void setDisplayAndSortBySchema(boolean displayAndSortBySchema) {
		put("displayAndSortBySchema", String.valueOf(displayAndSortBySchema));
	}
}
