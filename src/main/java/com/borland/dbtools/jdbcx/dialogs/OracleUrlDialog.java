/*
 * Modal dialog that builds an Oracle JDBC URL in one of two ways: from host, port and SID fields
 * for the thin driver, or from a service name picked in a list together with an OCI7 or OCI8
 * choice. The constructor creates the components, and initialize stores the names and calls
 * layoutComponents. That method fills the list, places everything, sets defaults and registers
 * this dialog as a DocumentListener on the three text fields, so each edit rebuilds the read-only
 * URL preview. The OCI and Thin radio listeners call onOciSelected or onThinSelected, which enable
 * one set of inputs and disable the other. onOk builds the result and closes; callers then read
 * isOK and getURL.
 */
package com.borland.dbtools.jdbcx.dialogs;

import com.borland.dbtools.common.DefaultDialog;
import com.borland.dbtools.common.Help;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class OracleUrlDialog extends DefaultDialog implements DocumentListener {

  /**
   * Prefix of every thin URL; updateUrl appends host:port:sid to it.
   */
  static String urlPrefix = "jdbc:oracle:thin:@";
  JTextField sidField;
  JLabel sidLabel;
  JTextField portField;
  JLabel portLabel;
  JTextField hostField;
  JLabel hostLabel;
  JLabel driverLabel;
  TitledBorder connectionBorder;
  GridBagLayout connectionLayout;
  TitledBorder serviceBorder;
  GridBagLayout serviceLayout;
  JRadioButton ociRadio;
  JTextField urlField;
  JRadioButton thinRadio;
  GridBagLayout optionsLayout;
  JRadioButton oci8Radio;
  JRadioButton oci7Radio;
  JPanel connectionPanel;
  JPanel servicePanel;
  JPanel optionsPanel;
  /**
   * Service names shown in the OCI list; must be non-null when layoutComponents runs.
   */
  String[] names;
  /**
   * Stays null unless onOk takes one of its accepting branches.
   */
  String resultUrl;
  boolean accepted;
  /**
   * Created in layoutComponents rather than in the constructor, so setManualEnabled and onOk need
   * layout to have run.
   */
  JList sidList;
  GridLayout gridLayout;
  GridBagLayout buttonLayout;
  GridBagLayout contentLayout;
  JButton cancelButton;
  JButton helpButton;
  JButton okButton;
  JPanel buttonPanel;
  JScrollPane sidScroll;
  JPanel contentPanel = new JPanel();

  /**
   * All three document callbacks rebuild the preview, so inserting, removing or changing
   * attributes in host, port or SID keeps urlField in step.
   */
  public void insertUpdate(DocumentEvent documentEvent) {
    updateUrl();
  }
  public void removeUpdate(DocumentEvent documentEvent) {
    updateUrl();
  }
  public void changedUpdate(DocumentEvent documentEvent) {
    updateUrl();
  }

  void updateUrl() {
    String url = urlPrefix + hostField.getText() + ":" + portField.getText() + ":" + sidField.getText();
    urlField.setText(url);
  }

  /**
   * true enables the thin inputs and disables the OCI version radios and the list; false does the
   * reverse. The OCI and Thin radios themselves are not touched, so the user can always switch
   * back.
   */
  void setManualEnabled(boolean manual) {
    hostField.setEnabled(manual);
    portField.setEnabled(manual);
    sidField.setEnabled(manual);
    oci7Radio.setEnabled(!manual);
    oci8Radio.setEnabled(!manual);
    sidList.setEnabled(!manual);
  }

  void onOciSelected(ActionEvent event) {
    setManualEnabled(false);
  }

  void onThinSelected(ActionEvent event) {
    setManualEnabled(true);
  }

  void onHelp(ActionEvent event) {
    Help.invoke(this, Help.TOPIC_GJDBCExplorerOracle);
  }

  void onCancel(ActionEvent event) {
    dispose();
  }

  void onOk(ActionEvent event) {
    if (ociRadio.isSelected() && sidList.getSelectedIndex() != -1) {
      resultUrl = ":@" + (String)sidList.getSelectedValue();
      if (oci7Radio.isSelected()) {
        resultUrl = "oci7" + resultUrl;
      }
      else {
        resultUrl = "oci8" + resultUrl;
      }
      resultUrl = "jdbc:oracle:" + resultUrl;
      accepted = true;
    }
    else if (thinRadio.isSelected()) {
      resultUrl = urlField.getText();
      accepted = true;
    }
    dispose();
  }

  /**
   * Called from initialize after the constructor has created the other components; names must not
   * be null.
   */
  void layoutComponents() throws Exception {
    //Construct model for list of SIDs
    Vector model = new Vector();
    // Copies the names in order, duplicates included, into a Vector that JList takes as its model.
    for (int i = 0; i < names.length; i++)
      model.addElement(names[i]);
    sidList = new JList(model);
    // Preselecting the first name lets OK on OCI succeed without a click. With no names the OCI
    // radio is disabled, so only the thin path can be used.
    if (model.size() > 0)
      sidList.setSelectedIndex(0);
    else
      ociRadio.setEnabled(false);

    serviceBorder = new TitledBorder(Res.bundle.getString(32));
    connectionBorder = new TitledBorder(Res.bundle.getString(33));
    contentPanel.setLayout(contentLayout);
    buttonPanel.setLayout(buttonLayout);
    okButton.setText(Res.bundle.getString(7));
    cancelButton.setText(Res.bundle.getString(2));
    cancelButton.addActionListener(new OracleUrlCancelListener(this));
    // Gives OK the same preferred size as Cancel so the buttons line up.
    okButton.setPreferredSize(cancelButton.getPreferredSize());
    okButton.addActionListener(new OracleUrlOkListener(this));
    helpButton.setText(Res.bundle.getString(3));
    oci7Radio.setText("OCI7");
    oci8Radio.setText("OCI8");
    optionsPanel.setLayout(optionsLayout);
    helpButton.addActionListener(new OracleUrlHelpListener(this));
    getContentPane().add(contentPanel);
    // Content grid: the options panel at row 3 takes extra space in both directions, and the
    // buttons sit right-aligned at row 5.
    contentPanel.add(optionsPanel, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    contentPanel.add(buttonPanel, new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
    buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    buttonPanel.add(helpButton, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    //Button group for OCI7 / OCI8
    ButtonGroup ociRadioGroup = new ButtonGroup();
    ociRadioGroup.add(oci7Radio);
    ociRadioGroup.add(oci8Radio);
    //Button group for OCI / THIN
    ButtonGroup srvRadioGroup = new ButtonGroup();
    sidLabel.setText("SID:");
    portLabel.setText(Res.bundle.getString(34));
    hostLabel.setText(Res.bundle.getString(35));
    driverLabel.setText(Res.bundle.getString(9));
    connectionPanel.setBorder(connectionBorder);
    connectionPanel.setLayout(connectionLayout);
    ociRadio.addActionListener(new OracleUrlOciListener(this));
    thinRadio.addActionListener(new OracleUrlThinListener(this));
    servicePanel.setBorder(serviceBorder);
    servicePanel.setLayout(serviceLayout);
    srvRadioGroup.add(thinRadio);
    srvRadioGroup.add(ociRadio);
    ociRadio.setText("OCI");
    thinRadio.setText("Thin");
    // The URL field is disabled because it only shows what updateUrl builds; onOk reads it for the
    // thin result.
    urlField.setEnabled(false);
    hostField.setText(Res.bundle.getString(36));
    portField.setText("1521");
    sidField.setText("ORCL");
    // Called directly because the document listeners are added only near the end of layout, so
    // setting the default texts above triggers no update.
    updateUrl();
    //Add Thin Radio Button to Options Panel
    optionsPanel.add(thinRadio, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    //Add Connection Panel to Options Panel
    optionsPanel.add(connectionPanel, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 5), 0, 0));
    //Add URL Field to Connection Panel
    connectionPanel.add(urlField, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    //Add Driver Label to Connection Panel
    connectionPanel.add(driverLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    //Add Host Label to Connection Panel
    connectionPanel.add(hostLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    //Add Host Field to Connection Panel
    connectionPanel.add(hostField, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    //Add Port Label to Connection Panel
    connectionPanel.add(portLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    //Add Port Field to Connection Panel
    connectionPanel.add(portField, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    //Add SID Label to Connection Panel
    connectionPanel.add(sidLabel, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    //Add SID Field to Connection Panel
    connectionPanel.add(sidField, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    //Add OCI Radio Button to Options Panel
    optionsPanel.add(ociRadio, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    //Add Service Panel to Options Panel
    optionsPanel.add(servicePanel, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
    //Add OCI7 Button to Service Panel
    servicePanel.add(oci7Radio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    //Add OCI8 Button to Service Panel
    servicePanel.add(oci8Radio, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    //Add SID Scroll Pane to Service Panel
    servicePanel.add(sidScroll, new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // Programmatic setSelected fires no action events, so setManualEnabled(true) below has to put
    // the inputs into thin mode to match these defaults.
    oci8Radio.setSelected(true);
    thinRadio.setSelected(true);
    // Listening starts only after the defaults are in place; from here on each edit calls
    // updateUrl.
    hostField.getDocument().addDocumentListener(this);
    sidField.getDocument().addDocumentListener(this);
    portField.getDocument().addDocumentListener(this);
    setManualEnabled(true);
    // The list built at the top is put into the scroll pane here. A 1x1 minimum lets GridBagLayout
    // shrink the pane when the dialog is smaller than its preferred size.
    sidScroll.getViewport().add(sidList);
    sidScroll.setMinimumSize(new Dimension(1, 1));
    optionsPanel.setBorder(BorderFactory.createTitledBorder(Res.bundle.getString(37)));
    setDefaultButton(okButton);
  }

  /**
   * True only after onOk took the OCI-with-selection branch or the Thin branch.
   */
  public boolean isOK() {
    return accepted;
  }

  /**
   * Null until onOk accepts; check isOK first.
   */
  public String getURL() {
    return resultUrl;
  }

  /**
   * Exceptions from layoutComponents or pack are printed and not rethrown, so the constructor
   * still returns.
   */
  void initialize(String names[]) {
    this.names = names;
    try {
      layoutComponents();
      pack();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Creates every component that layoutComponents configures, except sidList, which layout builds
   * from names. The dialog is modal and the caller supplies the title.
   */
  public OracleUrlDialog(Frame parent, String title, String names[]) {
    super(parent, title, true);
    sidScroll = new JScrollPane();
    buttonPanel = new JPanel();
    okButton = new JButton();
    helpButton = new JButton();
    cancelButton = new JButton();
    contentLayout = new GridBagLayout();
    buttonLayout = new GridBagLayout();
    gridLayout = new GridLayout();
    accepted = false;
    resultUrl = null;
    optionsPanel = new JPanel();
    servicePanel = new JPanel();
    connectionPanel = new JPanel();
    oci7Radio = new JRadioButton();
    oci8Radio = new JRadioButton();
    optionsLayout = new GridBagLayout();
    thinRadio = new JRadioButton();
    urlField = new JTextField();
    ociRadio = new JRadioButton();
    serviceLayout = new GridBagLayout();
    connectionLayout = new GridBagLayout();
    driverLabel = new JLabel();
    hostLabel = new JLabel();
    hostField = new JTextField();
    portLabel = new JLabel();
    portField = new JTextField();
    sidLabel = new JLabel();
    sidField = new JTextField();
    initialize(names);
  }

  /**
   * Same as the Frame constructor apart from the parent type passed to DefaultDialog.
   */
  public OracleUrlDialog(Dialog parent, String title, String names[]) {
    super(parent, title, true);
    sidScroll = new JScrollPane();
    buttonPanel = new JPanel();
    okButton = new JButton();
    helpButton = new JButton();
    cancelButton = new JButton();
    contentLayout = new GridBagLayout();
    buttonLayout = new GridBagLayout();
    gridLayout = new GridLayout();
    accepted = false;
    resultUrl = null;
    optionsPanel = new JPanel();
    servicePanel = new JPanel();
    connectionPanel = new JPanel();
    oci7Radio = new JRadioButton();
    oci8Radio = new JRadioButton();
    optionsLayout = new GridBagLayout();
    thinRadio = new JRadioButton();
    urlField = new JTextField();
    ociRadio = new JRadioButton();
    serviceLayout = new GridBagLayout();
    connectionLayout = new GridBagLayout();
    driverLabel = new JLabel();
    hostLabel = new JLabel();
    hostField = new JTextField();
    portLabel = new JLabel();
    portField = new JTextField();
    sidLabel = new JLabel();
    sidField = new JTextField();
    initialize(names);
  }
}
