/*
 * Modal dialog that lets the user give a data store URL either as a local file URL or as a remote
 * server URL, with one radio button for each choice. The constructor creates the components, then
 * initialize stores the starting URL and calls layoutComponents. That method sends the URL into
 * the local field if it contains "dslocal" and into the remote field otherwise, and enables only
 * the matching field. Listener objects call back into the on* methods: Browse fills the local
 * field from a JFileChooser, and OK sets the accepted flag and closes. After the dialog closes,
 * callers read isOk and getUrl, which returns the text of whichever field's radio is selected.
 */
package com.borland.dbtools.jdbcx.dialogs;

import com.borland.dbtools.common.Help;
import com.borland.dbtools.dsx.JdsAndDirectoriesFileFilter;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

class DataSourceUrlDialog extends JDialog {

  /**
   * Only one of parentFrame and parentDialog is set, by whichever constructor ran; onBrowse uses
   * it as the file chooser's parent.
   */
  Frame parentFrame;
  Dialog parentDialog;
  /**
   * Only onOk sets this to true; cancelling leaves it false.
   */
  boolean accepted;
  /**
   * Holds the starting URL until layoutComponents puts it into a field; getUrl later overwrites it
   * with the chosen field's text.
   */
  String url;
  TitledBorder sourceBorder;
  JTextField remoteUrlField;
  JButton browseButton;
  JTextField localUrlField;
  JRadioButton localRadio;
  GridBagLayout sourceLayout;
  JRadioButton remoteRadio;
  JPanel sourcePanel;
  JButton helpButton;
  GridBagLayout buttonLayout;
  JButton cancelButton;
  JButton okButton;
  JPanel buttonPanel;
  GridBagLayout contentLayout;
  JPanel contentPanel = new JPanel();

  /**
   * Keeps only the inputs for the selected source editable: true enables the local field and
   * Browse and disables the remote field, and false does the reverse.
   */
  void setLocalEnabled(boolean local) {
    localUrlField.setEnabled(local);
    browseButton.setEnabled(local);
    remoteUrlField.setEnabled(!local);
  }

  void onRemoteSelected(ActionEvent event) {
    setLocalEnabled(false);
  }

  void onLocalSelected(ActionEvent event) {
    setLocalEnabled(true);
  }

  /**
   * Allows files only and makes JdsAndDirectoriesFileFilter both a choosable filter and the
   * default. On approval it prepends the local URL prefix to the chosen path, so /data/app.jds
   * becomes jdbc:borland:dslocal:/data/app.jds.
   */
  void onBrowse(ActionEvent event) {
    int clicked;
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    JdsAndDirectoriesFileFilter jdsFilter = new JdsAndDirectoriesFileFilter();
    fileChooser.addChoosableFileFilter(jdsFilter);
    fileChooser.setFileFilter(jdsFilter);
    // Uses whichever parent this dialog was built with as the chooser's parent; the other
    // reference is null.
    if (parentDialog != null)
      clicked = fileChooser.showOpenDialog(parentDialog);
    else
      clicked = fileChooser.showOpenDialog(parentFrame);
    // Cancelling the chooser or getting an empty path leaves the local field unchanged.
    if (clicked == JFileChooser.APPROVE_OPTION) {
      String filename = fileChooser.getSelectedFile().toString();
      if (filename != null && filename.length() > 0) {
        String url = "jdbc:borland:dslocal:" + filename;
        localUrlField.setText(url);
      }
    }
  }

  void onHelp(ActionEvent event) {
    Help.invoke(this, Help.TOPIC_GJDBCExplorerDataStore);
  }

  void onCancel(ActionEvent event) {
    dispose();
  }

  /**
   * The flag is set before dispose so callers see it once the modal setVisible call returns.
   */
  void onOk(ActionEvent event) {
    accepted = true;
    dispose();
  }

  /**
   * Must run after the constructor has created every component, because it only configures and
   * places them. It also wires each button and radio to a listener object that calls back into
   * this dialog.
   */
  void layoutComponents() throws Exception {
    // Grouping the radios makes selecting one deselect the other, so getUrl always finds exactly
    // one selected.
    ButtonGroup group = new ButtonGroup();
    group.add(localRadio);
    group.add(remoteRadio);
    sourceBorder = new TitledBorder(Res.bundle.getString(1));
    sourcePanel.setBorder(sourceBorder);
    contentPanel.setLayout(contentLayout);
    buttonPanel.setLayout(buttonLayout);
    cancelButton.setText(Res.bundle.getString(2));
    cancelButton.addActionListener(new DataSourceUrlCancelListener(this));
    helpButton.setText(Res.bundle.getString(3));
    sourcePanel.setLayout(sourceLayout);
    remoteRadio.setText(Res.bundle.getString(5));
    remoteRadio.addActionListener(new DataSourceUrlRemoteListener(this));
    browseButton.setText("...");
    browseButton.addActionListener(new DataSourceUrlBrowseListener(this));
    localRadio.setText(Res.bundle.getString(6));
    localRadio.addActionListener(new DataSourceUrlLocalListener(this));
    helpButton.addActionListener(new DataSourceUrlHelpListener(this));
    okButton.setText(Res.bundle.getString(7));
    okButton.addActionListener(new DataSourceUrlOkListener(this));
    getContentPane().add(contentPanel);
    // The source panel fills the top row across two columns, and the button row sits right-aligned
    // in the second column below it.
    contentPanel.add(buttonPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
    buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    buttonPanel.add(helpButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    contentPanel.add(sourcePanel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // Rows in the source panel: 0 is the local radio, 1 the local field with Browse, 2 the remote
    // radio and 3 the remote field.
    sourcePanel.add(remoteRadio, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    sourcePanel.add(localRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    sourcePanel.add(localUrlField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
    sourcePanel.add(browseButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    sourcePanel.add(remoteUrlField, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
    // A url containing "dslocal" anywhere counts as local: jdbc:borland:dslocal:/data/app.jds goes
    // into the local field and the remote field gets a template. Any other url goes into the
    // remote field. url must not be null here, because indexOf is called on it.
    boolean isLocal = false;
    if (url.indexOf("dslocal") != -1) {
      isLocal = true;
      localUrlField.setText(url);
      remoteUrlField.setText("jdbc:borland:dsremote://serverUrl/directoryAndFilename.jds");
    }
    else {
      localUrlField.setText("jdbc:borland:dslocal:directoryAndFilename.jds");
      remoteUrlField.setText(url);
    }
    // setSelected fires no action events, so setLocalEnabled is called directly to match the field
    // states to the preselected radio.
    if (isLocal)
      localRadio.setSelected(true);
    else
      remoteRadio.setSelected(true);
    setLocalEnabled(isLocal);
  }


  /**
   * Reads the field for the selected radio whether or not the user pressed OK, and caches the text
   * in url; check isOk to tell acceptance from cancel.
   */
  public String getUrl() {
    if (remoteRadio.isSelected())
      url = remoteUrlField.getText();
    else
      url = localUrlField.getText();
    return url;
  }

  public boolean isOk() {
    return accepted;
  }

  /**
   * Exceptions from layout or pack are printed and not rethrown, so the constructor still returns.
   */
  void initialize(String url) {
    this.url = url;
    try {
      layoutComponents();
      pack();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Creates every component before initialize, because layoutComponents only configures existing
   * objects. The title comes from the resource bundle and the dialog is modal.
   */
  public DataSourceUrlDialog(Frame parent, String url) {
    super(parent, Res.bundle.getString(0), true);
    parentFrame = parent;
    contentLayout = new GridBagLayout();
    buttonPanel = new JPanel();
    okButton = new JButton();
    cancelButton = new JButton();
    buttonLayout = new GridBagLayout();
    helpButton = new JButton();
    sourcePanel = new JPanel();
    remoteRadio = new JRadioButton();
    sourceLayout = new GridBagLayout();
    localRadio = new JRadioButton();
    localUrlField = new JTextField();
    browseButton = new JButton();
    remoteUrlField = new JTextField();
    accepted = false;
    initialize(url);
  }

  /**
   * Same as the Frame constructor, except that the parent is stored in parentDialog, so onBrowse
   * uses it as the chooser's parent.
   */
  public DataSourceUrlDialog(Dialog parent, String url) {
    super(parent, Res.bundle.getString(0), true);
    parentDialog = parent;
    contentLayout = new GridBagLayout();
    buttonPanel = new JPanel();
    okButton = new JButton();
    cancelButton = new JButton();
    buttonLayout = new GridBagLayout();
    helpButton = new JButton();
    sourcePanel = new JPanel();
    remoteRadio = new JRadioButton();
    sourceLayout = new GridBagLayout();
    localRadio = new JRadioButton();
    localUrlField = new JTextField();
    browseButton = new JButton();
    remoteUrlField = new JTextField();
    accepted = false;
    initialize(url);
  }
}
