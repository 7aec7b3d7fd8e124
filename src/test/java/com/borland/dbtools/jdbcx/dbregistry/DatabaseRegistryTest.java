/*
 * Tests DatabaseRegistry against a temporary user.home, set before and restored after each test:
 * entries are added once and dropped by matching url, driver and user.
 */
package com.borland.dbtools.jdbcx.dbregistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;

import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The registry keeps what it is given in a file under the user's home.
 */
public class DatabaseRegistryTest {
  /**
   * Read when the class loads, before any setUp changes the property, so tearDown can put the real
   * home back.
   */
  static final String HOME = System.getProperty("user.home");

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @After
  public void tearDown() {
    System.setProperty("user.home", HOME);
  }

  @Before
  public void setUp() throws Exception {
    // An empty folder makes the registry start at zero, whatever the real home holds.
    System.setProperty("user.home", tmp.getRoot().getPath());
  }

  static DatabaseInfo info(String url, String user) {
    return new DatabaseInfo(url, "org.sqlite.JDBC", user, new Properties());
  }

  @Test
  public void databasesAreAddedOnceAndDroppedByUrlDriverAndUser() {
    assertEquals(0, DatabaseRegistry.getDatabases().length);
    DatabaseInfo a = info("jdbc:sqlite:a.db", "ann");
    a.setUseExtendedProperties(true);
    a.setExtendedProperties("k=v, x=y");
    DatabaseRegistry.addDatabase(a);
    // A repeated add must not make a second entry: three adds leave a count of 2.
    DatabaseRegistry.addDatabase(a);
    DatabaseRegistry.addDatabase(info("jdbc:sqlite:a.db", "bob"));
    DatabaseInfo[] saved = DatabaseRegistry.getDatabases();
    assertEquals(2, saved.length);
    assertTrue(saved[0].equalsIncludingExtendedProperties(a));
    assertTrue(saved[0].getUseExtendedProperties());

    // A new info with no extended properties still drops ann's entry, so dropping does not need
    // them to match.
    DatabaseRegistry.dropDatabase(info("jdbc:sqlite:a.db", "ann"));
    saved = DatabaseRegistry.getDatabases();
    assertEquals(1, saved.length);
    assertEquals("bob", saved[0].getUserName());
  }
}
