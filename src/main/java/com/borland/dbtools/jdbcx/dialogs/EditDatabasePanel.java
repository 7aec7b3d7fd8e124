/*
 * Edits the driver class and URL of a DatabaseInfo through a driver combo box, a URL field, a
 * browse button and an optional Inprise check box. The browse button opens the UrlBuilder
 * registered for the selected driver. Builders come from the registry's tool table and are cached
 * in a static Properties map, which loadUrlBuilders fills once per JVM. A document listener on the
 * URL keeps the check box matching the URL's Inprise prefix, and toggling the check box rewrites
 * that prefix. applyChanges writes the URL and driver back into the DatabaseInfo, adding the
 * Inprise driver class when the URL uses that prefix.
 */
package com.borland.dbtools.jdbcx.dialogs;

import com.borland.dbswing.JdbTextField;
import com.borland.dbtools.common.Help;
import com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class EditDatabasePanel extends JPanel implements DocumentListener {
  /**
   * The icon is loaded relative to this class's package.
   */
  private ImageIcon dotsIcon = new ImageIcon(getClass().getResource("image/dotdotdot.gif"));

  static String dataStoreDriverClass = "com.borland.datastore.jdbc.DataStoreDriver";
  static String inpriseDriverClass = "com.inprise.its.jdbcDirect.InpriseDriver";
  static String jdbcPrefix = "jdbc:";
  static String inpriseUrlPrefix = "jdbc:inprise:its_direct:";
  static String oracleDriverClass = "oracle.jdbc.driver.OracleDriver";
  static String interbaseDriverClass = "interbase.interclient.Driver";
  static String odbcDriverClass = "sun.jdbc.odbc.JdbcOdbcDriver";
  /**
   * Maps a driver class name to the UrlBuilder instance for it. Because it is static, every panel
   * shares the same builder objects.
   */
  static Properties urlBuilders = new Properties();
  static boolean driversLoaded = false;
  ItemListener itemListener;
  boolean isNew;
  Frame frame;
  Dialog dialog;
  JButton browseButton;
  /**
   * Starts as "", so the first real driver selection counts as a change.
   */
  String previousDriver;
  GridBagLayout panelLayout;
  GridBagLayout unusedLayout;
  DriverComboBox driverComboBox;
  DatabaseInfo info;
  JCheckBox inpriseCheckBox;
  JLabel driverLabel;
  JdbTextField urlField;
  JLabel urlLabel;
  GridBagLayout innerLayout;
  JPanel innerPanel = new JPanel();

  public void insertUpdate(DocumentEvent e) {
    syncInpriseCheckBox();
  }

  public void removeUpdate(DocumentEvent e) {
    syncInpriseCheckBox();
  }

  public void changedUpdate(DocumentEvent e) {
    syncInpriseCheckBox();
  }

  void showHelp() {
    int helpId;
    String driver = driverComboBox.getSelectedItem().toString();

    // The help id is chosen by driver class. Any other non-empty driver gets the other-sources
    // topic, and an empty one the new-URL topic.
    if (odbcDriverClass.equals(driver)) {
      helpId = Help.TOPIC_GJDBCExplorerODBC;
    } else if (interbaseDriverClass.equals(driver)) {
      helpId = Help.TOPIC_GJDBCExplorerInterclient;
    } else if (oracleDriverClass.equals(driver)) {
      helpId = Help.TOPIC_GJDBCExplorerOracle;
    } else if (dataStoreDriverClass.equals(driver)) {
      helpId = Help.TOPIC_GJDBCExplorerDataStore;
    } else if (driver != null && driver.length() > 0) {
      helpId = Help.TOPIC_GJDBCExplorerOtherSources;
    } else {
      helpId = Help.TOPIC_GJDBCExplorerNewUrl;
    }
    Help.invoke(this, helpId);
  }

  void applyChanges() {
    String url = urlField.getText();
    info.setURL(url);
    String driver = driverComboBox.getSelectedItem().toString();

    if (url.startsWith(inpriseUrlPrefix)) {
      driver += ";" + inpriseDriverClass;
    }

    info.setDriver(driver);
  }

  void syncInpriseCheckBox() {
    // The item listener is detached so that setSelected does not run onInpriseToggled, which would
    // rewrite the URL field from inside its own document notification. itemListener stays null
    // until buildUi creates it.
    if (itemListener != null) inpriseCheckBox.removeItemListener(itemListener);
    inpriseCheckBox.setSelected(urlField.getText().startsWith(inpriseUrlPrefix));
    if (itemListener != null) inpriseCheckBox.addItemListener(itemListener);
  }

  /**
   * The URL prefix is swapped to match the check box. When checked, "jdbc:odbc:x" becomes
   * "jdbc:inprise:its_direct:odbc:x", and unchecking strips the 24-character prefix back off. The
   * first five characters (all of a shorter URL) are dropped without checking that they are "jdbc:".
   */
  void applyUrlPrefix(String url) {
    if (url != null) {
      if (inpriseCheckBox.isSelected()) {
        if (!url.startsWith(inpriseUrlPrefix)) {
          url = inpriseUrlPrefix + url.substring(Math.min(jdbcPrefix.length(), url.length()));
        }
      } else {
        if (url.startsWith(inpriseUrlPrefix)) {
          url = jdbcPrefix + url.substring(inpriseUrlPrefix.length());
        }
      }

      // Setting the text fires the document listener, which re-syncs the check box. After the
      // rewrite it already matches.
      urlField.setText(url);
    }
  }

  void onInpriseToggled(ItemEvent e) {
    // Reapplies the prefix rule to the current URL text.
    applyUrlPrefix(urlField.getText());
  }

  void browseUrl(ActionEvent e) {
    String driver = driverComboBox.getSelectedItem().toString();
    String url = null;
    // The builder is looked up by the exact driver class name shown in the combo box.
    UrlBuilder urlBuilder = (UrlBuilder) urlBuilders.get(driver);

    if (urlBuilder != null) {
      // An owner dialog takes precedence over an owner frame.
      if (dialog != null) {
        urlBuilder.setDialog(dialog);
      } else if (frame != null) {
        urlBuilder.setFrame(frame);
      }
      urlBuilder.setUrl(urlField.getText());
      urlBuilder.show();

      if (urlBuilder.isOK()) {
        url = urlBuilder.getUrl();
      }
    }

    applyUrlPrefix(url);
  }

  void updateForDriver() {
    // The URL field's listener is off until the end of this method, so replacing the URL below
    // does not re-sync the check box.
    urlField.getDocument().removeDocumentListener(this);
    String driver = driverComboBox.getSelectedItem().toString();
    boolean enableButton = false;
    UrlBuilder urlBuilder = (UrlBuilder) urlBuilders.get(driver);
    if (urlBuilder != null) {
      // Browse is enabled only if the driver has a loaded builder and that builder reports itself
      // available.
      enableButton = urlBuilder.isAvailable();
    }

    browseButton.setEnabled(enableButton);

    // The URL is replaced only when the driver actually changed. Reselecting the same driver keeps
    // the user's edits.
    if (!previousDriver.equals(driver)) {
      String url = null;
      String jdbc = (inpriseCheckBox.isSelected()) ? inpriseUrlPrefix : jdbcPrefix;
      String strs[][] = DatabaseRegistry.getDriverSampleUrls();

      for(int i = 0; i < strs.length; i++) {
        if (strs[i][0].equals(driver)) {
          url = strs[i][1];
          break;
        }
      }

      if (url != null) {
        // Registry sample URLs are stored without a "jdbc:" scheme. For example, sample "odbc:x"
        // becomes "jdbc:odbc:x", or "jdbc:inprise:its_direct:odbc:x" when the box is checked. A
        // driver with no sample leaves the field as it was.
        url = jdbc + url;
        urlField.setText(url);
      }
    }

    previousDriver = driver;
    urlField.getDocument().addDocumentListener(this);
  }

  void buildUi() throws Exception {
    // Builders are loaded before any driver lookup happens.
    loadUrlBuilders();
    driverComboBox = new DriverComboBox();
    driverComboBox.setMaximumRowCount(5);
    inpriseCheckBox.setText(Res.bundle.getString(8));
    itemListener = new InpriseCheckBoxListener(EditDatabasePanel.this);
    inpriseCheckBox.addItemListener(itemListener);
    browseButton.setIcon(dotsIcon);
    browseButton.addActionListener(new BrowseButtonListener(EditDatabasePanel.this));
    browseButton.setEnabled(false);
    // The initial URL is set before the document listener is attached.
    urlField.setText(info.getURL());
    urlField.getDocument().addDocumentListener(this);
    Dimension size = urlField.getPreferredSize();
    // The URL field's preferred width is doubled and its height kept.
    urlField.setPreferredSize(new Dimension((int) (size.getWidth() * 2), (int) size.getHeight()));
    // The initial driver is selected before the combo's action listener is added, so loading does
    // not count as a user change, and previousDriver stays "".
    driverComboBox.setSelectedItem(info.getDriver());
    driverComboBox.setLightWeightPopupEnabled(true);
    driverComboBox.addActionListener(new DriverComboListener(EditDatabasePanel.this));
    this.setLayout(panelLayout);
    urlLabel.setText(Res.bundle.getString(9));
    urlLabel.setDisplayedMnemonic(Res.bundle.getString(10).charAt(0));
    urlLabel.setLabelFor(urlField);
    driverLabel.setText(Res.bundle.getString(11));
    driverLabel.setDisplayedMnemonic(Res.bundle.getString(12).charAt(0));
    driverLabel.setLabelFor(driverComboBox);
    innerPanel.setLayout(innerLayout);
    this.add(innerPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    innerPanel.add(driverLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    innerPanel.add(driverComboBox, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
    innerPanel.add(urlLabel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
    innerPanel.add(urlField, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
    innerPanel.add(browseButton, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 4, 0, 0), 0, 0));

    // The Inprise check box is placed only for new entries. Its listeners are wired in every case.
    if(isNew) {
      innerPanel.add(inpriseCheckBox, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }
  }

  void loadUrlBuilders() {
    if (!driversLoaded) {
      // The flag is set before loading, so a failed load is not retried.
      driversLoaded = true;
      String strs[][] = DatabaseRegistry.getDriverTools();

      for(int i = 0, count = strs.length; i < count; i++) {
        Object builder = null;
        boolean loaded = false;

        try {
          // Each tool class is created with its no-argument constructor. Classes that fail to load
          // or construct, or that are not UrlBuilders, are skipped without notice.
          builder = Class.forName(strs[i][1]).newInstance();

          if (builder instanceof UrlBuilder) {
            loaded = true;
          }
        } catch (Exception e) {
          loaded = false;
        }

        if (loaded) {
          urlBuilders.put(strs[i][0], builder);
        }
      }
    }
  }

  public void setUrl(String url) {
    // info is updated first and the field then shows info's value. Setting the text also re-syncs
    // the check box.
    info.setURL(url);
    urlField.setText(info.getURL());
  }

  public void setDriver(String driver) {
    info.setDriver(driver);
    driverComboBox.setSelectedItem(info.getDriver());
  }

  public void saveChanges() {
    applyChanges();
  }

  public JComboBox getDriverComboBox() {
    return driverComboBox;
  }

  public JTextField getUrlTextField() {
    return urlField;
  }

  void initialize(DatabaseInfo dbi, boolean isNew) {
    info = dbi;
    this.isNew = isNew;

    try {
      buildUi();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setDialog(Dialog dialog) {
    this.dialog = dialog;
  }

  public void setFrame(Frame frame) {
    this.frame = frame;
  }

  public EditDatabasePanel(DatabaseInfo dbi, boolean isNew) {
    // All fields are set before initialize, because buildUi reads them. driverComboBox stays null
    // until buildUi creates it.
    innerLayout = new GridBagLayout();
    urlLabel = new JLabel();
    urlField = new JdbTextField();
    driverLabel = new JLabel();
    inpriseCheckBox = new JCheckBox();
    driverComboBox = null;
    unusedLayout = new GridBagLayout();
    panelLayout = new GridBagLayout();
    previousDriver = "";
    browseButton = new JButton();
    dialog = null;
    frame = null;
    itemListener = null;
    initialize(dbi, isNew);
  }
}
