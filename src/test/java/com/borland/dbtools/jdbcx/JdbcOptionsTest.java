/*
 * Checks that the Options dialog writes its check boxes, text fields and driver list into
 * Preferences and the registry only on OK. It also checks that the updatable-query setting reaches
 * the data sets the frame builds, and that the New Database URL dialog and the URL builder dialogs
 * fill in URLs. A JdbcExplorerTest fixture supplies user.home, the SQLite file and the frame, so
 * the options helper needs fx.start to have run first.
 */
package com.borland.dbtools.jdbcx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.dbswing.JdbTable;
import com.borland.dbswing.JdbTextField;
import com.borland.dbtools.jdbcx.common.Preferences;
import com.borland.dbtools.jdbcx.common.ReadTnsNames;
import com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.dbtools.jdbcx.dialogs.OracleDatabasesDialog;
import com.borland.dbtools.jdbcx.sqlpanel.SqlBean;
import com.borland.dbtools.testutil.Gui;
import com.borland.dx.dataset.StorageDataSet;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * View > Options and the URL builders of the New database dialog.
 */
public class JdbcOptionsTest {
  JdbcExplorerTest fx = new JdbcExplorerTest();

  /**
   * Registers the fixture's folder with JUnit here, since only rules declared on the test object
   * are applied.
   */
  @Rule
  public TemporaryFolder tmp = fx.tmp;

  @Before
  public void setUp() throws Exception {
    fx.setUp();
  }

  @After
  public void tearDown() throws Exception {
    fx.tearDown();
  }

  /**
   * Opens Options through Gui.later and returns its window once it appears, for the caller to
   * change and close.
   */
  Window options() throws Exception {
    Gui.later(() -> {
      fx.frame.optionsMenuItem.doClick();
      return null;
    });
    return Gui.window("Options");
  }

  /** Shows the tab and gives its first text field. */
  JTextField tab(Window w, String title) throws Exception {
    // Switches to the tab by title, then searches only that page, so the text field returned is
    // the first showing one on it.
    JTabbedPane tabs = JdbcExplorerTest.find(w, JTabbedPane.class);
    Gui.edt(() -> tabs.setSelectedIndex(tabs.indexOfTab(title)));
    return JdbcExplorerTest.find((Container) tabs.getSelectedComponent(), JTextField.class);
  }

  @Test
  public void optionsAreKeptOnOkDroppedOnCancelAndUsedByTheDataTab() throws Exception {
    fx.start(true);
    // Clicking each of the seven boxes flips it from its starting state. The asserts after OK show
    // which ones end up set.
    Window w = options();
    for (String box : new String[] {"Remember passwords", "Uncached", "Request updatable queries",
        "Save changes using transactions", "Automatically generate catalog in queries",
        "Display all schemas' User Defined Types", "Display and sort by schema"}) {
      Gui.click(w, box);
    }
    tab(w, "Oracle Setup").setText("/etc/tnsnames.ora");
    tab(w, "Drivers");
    // The added driver becomes the registry's last sample-URL pair. The Drivers tab's text field
    // then supplies that driver's sample URL.
    Gui.click(w, "Add...");
    Window add = Gui.window("Specify new driver");
    JdbcExplorerTest.find(add, JTextField.class).setText("org.h2.Driver");
    Gui.click(add, "OK");
    tab(w, "Drivers").setText("h2:<file>");
    Gui.click(w, "OK");
    assertFalse(w.isDisplayable());

    assertTrue(Preferences.getRememberPasswords());
    // The load option is checked only as the number the dialog stores, 4.
    assertEquals(4, Preferences.getLoadOption());
    assertFalse(Preferences.getLiveQuery() || Preferences.getUseTransactions());
    assertTrue(Preferences.getGenerateCatalog() && Preferences.getDisplayAllUdts());
    assertFalse(Preferences.getDisplayAndSortBySchema());
    assertEquals("/etc/tnsnames.ora", Preferences.getTnsNames());
    String[][] urls = DatabaseRegistry.getDriverSampleUrls();
    assertArrayEquals(new String[] {"org.h2.Driver", "h2:<file>"}, urls[urls.length - 1]);

    // Cancel discards this second round of changes, so both the box and the emptied path keep the
    // values saved by the first OK.
    w = options();
    Gui.click(w, "Remember passwords");
    tab(w, "Oracle Setup").setText("");
    Gui.click(w, "Cancel");
    assertTrue(Preferences.getRememberPasswords());
    assertEquals("/etc/tnsnames.ora", Preferences.getTnsNames());

    fx.connect();
    fx.select(fx.db, "Tables", "EMP");
    StorageDataSet data = (StorageDataSet) JdbcExplorerTest.find(fx.frame, JdbTable.class).getDataSet();
    // With updatable queries turned off, the Data tab's data set reports a metadata-update value
    // of 0.
    assertEquals(0, data.getMetaDataUpdate());
    fx.select(fx.db);
    Gui.edt(() -> JdbcExplorerTest.find(fx.frame, JTabbedPane.class).setSelectedIndex(1));
    SqlBean bean = JdbcExplorerTest.find(fx.frame, SqlBean.class);
    Gui.edt(() -> JdbcExplorerTest.find(bean, JTextArea.class).setText("select * from EMP"));
    // Each pass runs the same select and then flips Request updatable queries. The first result is
    // therefore built with the setting off and gives 0, and the second with it on gives 31, that
    // is live * 31.
    for (int live = 0; live < 2; live++) {
      Gui.click(bean, "Execute");
      data = (StorageDataSet) JdbcExplorerTest.find(bean, JdbTable.class).getDataSet();
      assertEquals(live * 31, data.getMetaDataUpdate());
      w = options();
      Gui.click(w, "Request updatable queries");
      Gui.click(w, "OK");
    }
  }

  /** Chooses the driver, checks the sample URL it gives and opens its URL builder. */
  void build(JComboBox combo, int driver, JTextField url, String sample, JButton dots) throws Exception {
    // Selecting by index replaces the URL with that driver's sample, which must match before the
    // builder opens. The builder is clicked through Gui.later because it is a dialog.
    Gui.edt(() -> combo.setSelectedItem(combo.getItemAt(driver)));
    assertEquals(sample, url.getText());
    Gui.later(() -> {
      dots.doClick();
      return null;
    });
  }

  @Test
  public void newDatabaseDialogFillsSampleUrlsAndBuildsThem() throws Exception {
    // An .odbc.ini file in the temporary home with one section, Sales, gives the sources dialog a
    // single entry.
    Files.write(new File(System.getProperty("user.home"), ".odbc.ini").toPath(), "[Sales]\n".getBytes());
    fx.start(true);
    Gui.edt(() -> fx.frame.explorerBean.getTree().setSelectionRow(0));
    Gui.later(() -> {
      fx.frame.newMenuItem.doClick();
      return null;
    });
    Window d = Gui.window("New Database URL");
    JComboBox combo = JdbcExplorerTest.find(d, JComboBox.class);
    JTextField url = JdbcExplorerTest.find(d, JdbTextField.class);
    // The builder button is the component right after the URL field in its parent's z-order.
    JButton dots = (JButton) url.getParent().getComponent(url.getParent().getComponentZOrder(url) + 1);

    // In the first driver's builder, choosing the remote option replaces the sample with a remote
    // URL template.
    build(combo, 0, url, "jdbc:borland:dslocal:<file>", dots);
    Window store = Gui.window("Create URL for DataStore");
    Gui.click(store, "Remote DataStore database");
    Gui.click(store, "OK");
    assertEquals("jdbc:borland:dsremote://serverUrl/directoryAndFilename.jds", url.getText());

    // Re-selecting the driver that is already chosen leaves the URL the user typed unchanged.
    Gui.edt(() -> {
      url.setText("jdbc:borland:dslocal:/typed.jds");
      combo.setSelectedItem(combo.getSelectedItem());
    });
    assertEquals("jdbc:borland:dslocal:/typed.jds", url.getText());

    // The file builder appends the chosen path after "localhost/", so /db/emp.gdb yields a double
    // slash.
    build(combo, 1, url, "jdbc:interbase://localhost/<file>", dots);
    JFileChooser chooser = JdbcExplorerTest.find(Gui.window("Open"), JFileChooser.class);
    Gui.edt(() -> {
      chooser.setSelectedFile(new File("/db/emp.gdb"));
      chooser.approveSelection();
    });
    // An empty event-thread task lets the events queued by the approval run before the field is
    // read.
    Gui.edt(() -> { });
    assertEquals("jdbc:interbase://localhost//db/emp.gdb", url.getText());

    // The sources dialog lists Sales from the ini file, and OK fills jdbc:odbc:Sales.
    build(combo, 3, url, "jdbc:odbc:<data source>", dots);
    Gui.click(Gui.window("ODBC Sources"), "OK");
    assertEquals("jdbc:odbc:Sales", url.getText());
    Gui.click(d, "Cancel");
  }

  @Test
  public void oracleUrlsAreThinOrOciOverTheTnsNamesServices() throws Exception {
    File tns = tmp.newFile("tnsnames.ora");
    // The file holds a comment, one entry with a dotted name, a line naming two services, and an
    // IFILE line. Reading it yields exactly the three service names, in order.
    Files.write(tns.toPath(), ("# services\nORCL.WORLD =\n  (DESCRIPTION = (ADDRESS = (HOST = a)(PORT = 1521))\n"
        + "    (CONNECT_DATA = (SID = ORCL)))\nSALES, SALES2 = (DESCRIPTION = (ADDRESS = (HOST = b)))\n"
        + "IFILE = /etc/more.ora\n").getBytes());
    // Until the preference names a file, no services are read.
    assertEquals(0, ReadTnsNames.getOracleDatabases().length);
    Preferences.setTnsNames(tns.getPath());
    assertArrayEquals(new String[] {"ORCL.WORLD", "SALES", "SALES2"}, ReadTnsNames.getOracleDatabases());

    OracleDatabasesDialog builder = new OracleDatabasesDialog();
    JFrame owner = new JFrame();
    builder.setFrame(owner);
    // The first pass types x into every enabled text field, giving thin:@x:x:x. The second pass
    // picks OCI, then OCI7, then list index 1, which is SALES.
    for (int oci = 0; oci < 2; oci++) {
      final boolean useOci = oci == 1;
      Gui.later(() -> {
        builder.show();
        return null;
      });
      Window w = Gui.window("Create URL for Oracle");
      if (useOci) {
        Gui.click(w, "OCI");
        Gui.click(w, "OCI7");
        Gui.edt(() -> JdbcExplorerTest.find(w, JList.class).setSelectedIndex(1));
      } else {
        Gui.edt(() -> {
          for (Component c : JdbcExplorerTest.find(w, JTextField.class).getParent().getComponents()) {
            if (c instanceof JTextField && c.isEnabled()) {
              ((JTextField) c).setText("x");
            }
          }
        });
      }
      Gui.click(w, "OK");
      assertTrue(builder.isOK());
      assertEquals(useOci ? "jdbc:oracle:oci7:@SALES" : "jdbc:oracle:thin:@x:x:x", builder.getUrl());
    }
    // The owner frame exists only to parent the dialog, so it is disposed here.
    owner.dispose();
  }
}
