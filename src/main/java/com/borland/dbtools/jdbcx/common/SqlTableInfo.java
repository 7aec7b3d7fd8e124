package com.borland.dbtools.jdbcx.common;

/**
 * A table named in a generated query: its name, schema, catalog and optional alias.
 */
public class SqlTableInfo {
	String tableName;
	String schema;
	String catalog;
	String alias;

	public SqlTableInfo(String tableName, String schema, String catalog, String alias) {
		this.tableName = tableName;
		this.schema = schema;
		this.catalog = catalog;
		this.alias = alias;
	}

	public String getTableName() {
		return tableName;
	}

	public String getSchema() {
		return schema;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getAlias() {
		return alias;
	}
}
