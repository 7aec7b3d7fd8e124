package com.borland.dbtools.jdbcx.common;

import com.borland.datastore.sql.SqlDialect;
import com.borland.dx.sql.dataset.Database;

/**
 * Generates the query that shows a table's rows: SELECT * FROM the table, qualified by its
 * schema (and by its catalog when the preferences say so), each part quoted where needed.
 */
public class SqlTree {
	SqlDialect dialect = new SqlDialect();
	String quote = "\"";
	SqlTableInfo table;

	/**
	 * Takes the identifier rules and the quote string of the database.
	 */
	public void setDatabase(Database database) {
		dialect = MakeSqlDialect.getSqlDialect(database);
		try {
			quote = database.getMetaData().getIdentifierQuoteString();
		}
		catch (Exception e) {
		}
	}

	public void makeSelectStar(SqlTableInfo table) {
		this.table = table;
	}

	public String generateSql() {
		String from = quoteIfNeeded(table.getTableName());
		if (!isEmpty(table.getSchema())) {
			from = quoteIfNeeded(table.getSchema()) + "." + from;
		}
		if (Preferences.getGenerateCatalog() && !isEmpty(table.getCatalog())) {
			from = quoteIfNeeded(table.getCatalog()) + "." + from;
		}
		if (!isEmpty(table.getAlias())) {
			from += " " + table.getAlias();
		}
		return "SELECT * FROM " + from;
	}

	/**
	 * Quotes names that are not plain identifiers or hold lower-case letters (unquoted names are
	 * folded to one case). A blank quote string means the database has no quoting.
	 */
	String quoteIfNeeded(String id) {
		if ((dialect.isValidIdentifier(id) && id.equals(id.toUpperCase())) || quote == null || quote.trim().length() == 0) {
			return id;
		}
		return quote + id + quote;
	}

	static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
