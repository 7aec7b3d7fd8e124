package com.borland.dbtools.jdbcx.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

/**
 * Reads the service names of the tnsnames.ora file that the preferences name.
 */
public class ReadTnsNames {
	/**
	 * The names defined at the top level of the file, in file order: each entry reads
	 * "NAME[, ALIAS...] = (DESCRIPTION ...)"; "#" starts a comment. An empty array when there is no
	 * file or no entry.
	 */
	public static String[] getOracleDatabases() {
		Vector names = new Vector();
		String file = Preferences.getTnsNames();
		if (file.length() == 0) {
			return new String[0];
		}
		String text;
		try {
			text = new String(Files.readAllBytes(Paths.get(file)));
		}
		catch (IOException | RuntimeException e) {
			return new String[0];
		}
		int depth = 0;
		String[] pending = null;
		StringBuilder name = new StringBuilder();
		for (String line : text.split("\r?\n")) {
			int comment = line.indexOf('#');
			if (comment >= 0) {
				line = line.substring(0, comment);
			}
			for (int i = 0; i < line.length(); i++) {
				char c = line.charAt(i);
				if (depth > 0) {
					depth += c == '(' ? 1 : c == ')' ? -1 : 0;
				}
				else if (c == '(') {
					// a service's description: its names count
					for (int j = 0; pending != null && j < pending.length; j++) {
						if (pending[j].trim().length() > 0) {
							names.addElement(pending[j].trim());
						}
					}
					pending = null;
					depth = 1;
				}
				else if (c == '=') {
					pending = name.toString().split(",");
					name.setLength(0);
				}
				else if (pending != null && !Character.isWhitespace(c)) {
					// a plain value, such as IFILE = file, names no service
					pending = null;
					break;
				}
				else if (pending == null) {
					name.append(c);
				}
			}
		}
		return (String[]) names.toArray(new String[names.size()]);
	}
}
