/*
 * Builds a SqlTree on a Database whose descriptor names an SQLite file in a temporary folder, then
 * checks the SELECT * text it generates for a table given by name, schema and catalog. setUp and
 * tearDown swap user.home for a temporary folder, as the GUI tests do.
 */
package com.borland.dbtools.jdbcx.common;

import static org.junit.Assert.assertEquals;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The SELECT * of the Data tab: qualified by schema, and by catalog when the preferences say so;
 * quoted where a name is not a plain upper-case identifier.
 */
public class SqlTreeTest {
  static final String HOME = System.getProperty("user.home");

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  SqlTree tree = new SqlTree();

  @After
  public void tearDown() {
    System.setProperty("user.home", HOME);
  }

  @Before
  public void setUp() throws Exception {
    System.setProperty("user.home", tmp.newFolder("home").getPath());
    Database db = new Database();
    db.setConnection(new ConnectionDescriptor("jdbc:sqlite:" + tmp.getRoot() + "/t.db"));
    tree.setDatabase(db);
  }

  /**
   * makeSelectStar sets the table and generateSql renders the statement. A null or empty schema is
   * left out, and so is the catalog unless the preference is on, as with DB in the second assert.
   */
  String select(String table, String schema, String catalog) {
    tree.makeSelectStar(new SqlTableInfo(table, schema, catalog, null));
    return tree.generateSql();
  }

  @Test
  public void plainNamesStayUnquoted() {
    assertEquals("SELECT * FROM EMP", select("EMP", "", null));
    assertEquals("SELECT * FROM APP.EMP_2", select("EMP_2", "APP", "DB"));
  }

  @Test
  public void otherNamesAreQuoted() {
    // Lower case and a space force quotes, and ORDER is quoted even though it is upper case. Only
    // the table name is quoted, never the schema.
    assertEquals("SELECT * FROM \"emp\"", select("emp", null, null));
    assertEquals("SELECT * FROM APP.\"ORDER\"", select("ORDER", "APP", null));
    assertEquals("SELECT * FROM \"MY TABLE\"", select("MY TABLE", null, null));
  }

  @Test
  public void catalogOnlyWhenThePreferencesSaySo() {
    // With the preference on, the catalog and schema both prefix the name. Empty strings for both
    // still give the bare name.
    Preferences.setGenerateCatalog(true);
    assertEquals("SELECT * FROM DB.APP.EMP", select("EMP", "APP", "DB"));
    assertEquals("SELECT * FROM EMP", select("EMP", "", ""));
  }
}
