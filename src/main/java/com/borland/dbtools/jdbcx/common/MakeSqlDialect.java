package com.borland.dbtools.jdbcx.common;

import com.borland.datastore.sql.SqlDialect;
import com.borland.dx.sql.dataset.Database;

import java.sql.DatabaseMetaData;

/**
 * Builds the identifier rules of a connected database from its driver's metadata.
 */
public class MakeSqlDialect {
	public static SqlDialect getSqlDialect(Database database) {
		SqlDialect dialect = new SqlDialect();
		// A driver that can't tell its extra characters or keywords leaves the standard rules.
		try {
			DatabaseMetaData md = database.getMetaData();
			dialect.setExtraNameCharacters(md.getExtraNameCharacters());
			dialect.addKeywords(md.getSQLKeywords());
		}
		catch (Exception e) {
		}
		return dialect;
	}

	/**
	 * Direct URLs of the transaction service need an ORB, and none is part of this program.
	 */
	public static void initItsOrb() {
		throw new UnsupportedOperationException("Direct URLs of the transaction service are not supported: no ORB is available to connect through.");
	}
}
