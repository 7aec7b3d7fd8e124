/*
 * Collects an import file path and a store name, and checks them when OK is pressed. Callers may
 * preset both values with setFileName and setStoreName, which also fill the text fields. They show
 * the dialog and, after it closes, read isValidResult, getFileName and getStoreName. All four
 * buttons report to actionPerformed. OK runs acceptSelection, which keeps the dialog open with a
 * warning until both fields are filled, the file is readable and, when requireSchemaFile is set, a
 * matching ".schema" file is readable too. Cancel and the window close box both go through
 * cancelDialog.
 */
package com.borland.dbtools.dsx;

import com.borland.dbtools.common.DefaultDialog;
import com.borland.dbtools.common.Help;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

//+ Dialog to choose a file to import and the name of the store
//+---------------------------------------------------------------------------
public class ImportFileChooserDialog extends DefaultDialog
  implements ActionListener
 {       // Fields
  /**
   * Shown on the browse button; the constructor loads it from "image/dotdotdot.gif", resolved
   * relative to this class's package.
   */
  private  ImageIcon          browseIcon;
  /**
   * Taken from the constructor's openModeParam and read only by showHelp to choose between help
   * topics 16 and 17.
   */
  boolean                     openMode;
  /**
   * When true, acceptSelection also requires a readable ".schema" file beside the import file; it
   * is false unless a caller sets it.
   */
  boolean                     requireSchemaFile;
  /**
   * Becomes true only when acceptSelection passes every check; cancelDialog sets it back to false.
   */
  boolean                     validResult;
  /**
   * acceptSelection writes the field text here before validating, so after a rejected OK followed
   * by Cancel this holds the rejected entry.
   */
  String                      fileName;
  /**
   * Like fileName, it takes the field text on OK even if a later check fails.
   */
  String                      storeName;
  Frame                       parentFrame;
  JButton                     helpButton;
  JButton                     cancelButton;
  JButton                     okButton;
  JPanel                      buttonPanel;
  JPanel                      centerPanel;
  JTextField                  storeNameField;
  JLabel                      storeNameLabel;
  JButton                     browseButton;
  JTextField                  fileNameField;
  JLabel                      fileNameLabel;
  /**
   * Installed on the content pane by buildLayout.
   */
  BorderLayout                borderLayout = new BorderLayout();
  /**
   * Grid-bag panel holding the labels, fields, browse button and button row; it sits in the center
   * of centerPanel.
   */
  JPanel                      fieldsPanel = new JPanel();
  /**
   * Created in the constructor before buildLayout runs; if buildLayout ran first, fieldsPanel
   * would receive a null layout and ignore every grid constraint.
   */
  GridBagLayout               panelGridLayout;

        // Methods:
  /** @return   true when the schema file needs to exist */
  public boolean isRequireSchemaFile() {
      return requireSchemaFile;
  }
  /** @param    requireSchemaFile - indicates if schema file must exist */
  public void setRequireSchemaFile(boolean requireSchemaFile) {
      this.requireSchemaFile = requireSchemaFile;
  }
  /** @param    fileName - sets the file name, i.e. the file path */
  public void setFileName(String fileName) {
      // The stored value and the visible field are set together, so getFileName returns it even if
      // OK is never pressed, and acceptSelection later rereads the field.
      this.fileName = fileName;
      fileNameField.setText(fileName);
  }
  /** @return   the file name select by user */
  public String getFileName() {
      return fileName;
  }
  /** @param    storeName - sets the store name */
  public void setStoreName(String storeName) {
      // Keeps the stored value and the field in step, in the same way as setFileName.
      this.storeName = storeName;
      storeNameField.setText(storeName);
  }
  /** @return   the store name selected by user */
  public String getStoreName() {
      return storeName;
  }

  /** @return TRUE if the dialog exited with Ok */
  public boolean isValidResult() {
      return validResult;
  }

  //+-------------------------------------------------------------------------
  void showHelp() {
    // When openMode is true, help topic 16 opens; otherwise topic 17 opens.
    if (openMode)
    {
      Help.invoke(this, 16);
    }
    else
    {
      Help.invoke(this, 17);
    }
  }

//+-------------------------------------------------------------------------
  void acceptSelection() {
      // The checks run in a fixed order and stop at the first failure, showing a warning and
      // leaving the dialog open: file name filled, store name filled, file readable, then the
      // optional schema file readable.
      fileName = fileNameField.getText();
      // first save the desired file name.. then determine if it is good
      if (fileName == null || fileName.length() <= 0) {
          // An empty file name and an empty store name give the same warning, bundle entries 22
          // and 152.
          DataStoreExplorerController.displayMessage(Res.bundle.getString(22), Res.bundle.getString(
                  152), JOptionPane.WARNING_MESSAGE);
          return;
      }
      storeName = storeNameField.getText();
      if (storeName == null || storeName.length() <= 0) {
          DataStoreExplorerController.displayMessage(Res.bundle.getString(22), Res.bundle.getString(
                  152), JOptionPane.WARNING_MESSAGE);
          return;
      }
      // A relative entry such as "data/a.txt" is resolved against the working directory, and this
      // absolute form is both checked and returned by getFileName.
      fileName = new java.io.File(fileName).getAbsolutePath();
      java.io.File file = new java.io.File(fileName);
      // A missing file and an unreadable file both give warning 150.
      if (!(file.exists() && file.canRead()))
      {
        DataStoreExplorerController.displayMessage(Res.bundle.getString(22), Res.bundle.getString(
                  150), JOptionPane.WARNING_MESSAGE);
        return;
      }
      if (requireSchemaFile)
      {
        // The schema file has the import file's name with the text after the last dot replaced.
        // "/d/orders.txt" gives "/d/orders.schema", and a name with no dot (a dot in a directory
        // name does not count) just gets ".schema" appended.
        int iPoint = fileName.lastIndexOf('.');
        // The path is absolute here, so a separator is always present. A name that starts with a
        // dot, such as "/d/.profile", has all of it replaced, giving "/d/.schema".
        String schemaFile = ((iPoint > fileName.lastIndexOf(File.separatorChar))
          ? fileName.substring(0, iPoint) : fileName) + ".schema";
        file = new java.io.File(schemaFile);
        if (!(file.exists() && file.canRead()))
        {
          DataStoreExplorerController.displayMessage(Res.bundle.getString(22), Res.bundle.getString(
                  151), JOptionPane.WARNING_MESSAGE);
          return;
        }
      }
      // Set before dispose so the result is already in place when the dialog closes.
      validResult = true;
      dispose();
  }

  //+-------------------------------------------------------------------------
  void browseForFile() {
    // The button stays disabled while the chooser is open and is enabled again whether the user
    // approves or cancels.
    browseButton.setEnabled(false);
    JFileChooser chooser = new JFileChooser();
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    File file = new File(fileName);
    if (file.exists())
    {
      if (file.getParentFile() != null)
      {
      }
    }

    int result = chooser.showOpenDialog(this);
    if (result == JFileChooser.APPROVE_OPTION)
    {
      // The chosen path fills the file field, and a store name derived from it replaces whatever
      // was typed in the store field.
      fileNameField.setText(chooser.getSelectedFile().getPath());
      String filePath = chooser.getSelectedFile().getPath();
      if (filePath.charAt(1)==':')     // strip drive letter to be relative
          filePath = filePath.substring(2);
      // Backslashes become forward slashes, so choosing "C:\data\orders.txt" gives the store name
      // "/data/orders.txt".
      filePath = filePath.replace('\\', '/');
      storeNameField.setText(filePath);
    }
    browseButton.setEnabled(true);
  }

  //+-------------------------------------------------------------------------
  void cancelDialog() {
    // Used by both Cancel and the window close box, so every way out other than a passing OK
    // leaves isValidResult false.
    validResult = false;
    dispose();
  }

  //+-------------------------------------------------------------------------
  protected void processWindowEvent(WindowEvent e) {
    // Closing the window counts as Cancel before the default handling runs; this method sees
    // window events because the constructor calls enableEvents with WINDOW_EVENT_MASK.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      cancelDialog ();
    super.processWindowEvent(e);
  }

  /** Dispatches the button actions */
  //+-------------------------------------------------------------------------
  public void actionPerformed(ActionEvent evt) {
    // The source is compared by identity with the four buttons, and any other source is ignored.
    Object source = evt.getSource();
    if (source == browseButton)
    {
      browseForFile();
    }
    else if (source == okButton)
    {
      acceptSelection();
    }
    else if (source == cancelButton)
    {
      cancelDialog();
    }
    else if (source == helpButton)
    {
      showHelp();
    }
  }

  //+-------------------------------------------------------------------------
  void buildLayout() throws Exception {
    // Every component and panelGridLayout must already exist, because this method uses each of
    // them.
    getContentPane().setLayout(borderLayout);
    fieldsPanel.setLayout(panelGridLayout);
    fileNameLabel.setText(Res.bundle.getString(146));
    fileNameLabel.setDisplayedMnemonic(Res.bundle.getString(147).charAt(0));
    fileNameLabel.setLabelFor(fileNameField);
    browseButton.setActionCommand("");
    browseButton.setIcon(browseIcon);
    // Each button registers this dialog as its listener, so every click arrives at
    // actionPerformed.
    browseButton.addActionListener(this);
    storeNameLabel.setText(Res.bundle.getString(148));
    storeNameLabel.setLabelFor(storeNameField);
    storeNameLabel.setDisplayedMnemonic(Res.bundle.getString(149).charAt(0));
    centerPanel.setLayout(new BorderLayout());
    okButton.setText(Res.bundle.getString(1));
    okButton.addActionListener(this);
    cancelButton.setText(Res.bundle.getString(2));
    helpButton.setText(Res.bundle.getString(3));
    helpButton.addActionListener(this);
    cancelButton.addActionListener(this);
    getContentPane().add(centerPanel, BorderLayout.CENTER);
    centerPanel.add(fieldsPanel, BorderLayout.CENTER);
    // Grid rows are: 0 file label, 1 file field with the browse button beside it, 2 store label, 3
    // store field, 4 an empty filler with vertical weight 1 that takes up extra height, and 5 the
    // button row.
    fieldsPanel.add(
      fileNameLabel,
      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 0), 0, 0));
    fieldsPanel.add(
      fileNameField,
      new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 8, 0, 0), 0, 0));
    fieldsPanel.add(
      browseButton,
      new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 4, 0, 8), 0, 0));
    fieldsPanel.add(
      storeNameLabel,
      new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
    // The store field spans past the browse button's column, so it is as wide as the file field
    // and button together.
    fieldsPanel.add(
      storeNameField,
      new GridBagConstraints(0, 3, 4, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 8, 0, 8), 0, 0));
    fieldsPanel.add(
      new JPanel(),
      new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    fieldsPanel.add(
      buttonPanel,
      new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 8), 0, 0));
    // The leading empty panel has horizontal weight 1 and takes the spare width, which pushes OK,
    // Cancel and Help to the right.
    buttonPanel.setLayout(new GridBagLayout());
    buttonPanel.add(
      new JPanel(),
      new GridBagConstraints(
        0,
        0,
        1,
        1,
        1.0,
        0.0,
        GridBagConstraints.EAST,
        GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0),
        0,
        0));
    buttonPanel.add(
      okButton,
      new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    buttonPanel.add(
      cancelButton,
      new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    buttonPanel.add(
      helpButton,
      new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
    // Hands the three buttons to the DefaultDialog base class.
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    setHelpButton(helpButton);
  }

  //+-------------------------------------------------------------------------
  public ImportFileChooserDialog(Frame parentFrame, String title, boolean openModeParam) {
      // Every component is created before buildLayout runs. An exception inside buildLayout is
      // only printed, and the dialog is left partly built.
      super(parentFrame, title, true);
      fileNameLabel = new JLabel();
      fileNameField = new JTextField();
      browseButton = new JButton();
      storeNameLabel = new JLabel();
      storeNameField = new JTextField();
      centerPanel = new JPanel();
      buttonPanel = new JPanel();
      okButton = new JButton();
      cancelButton = new JButton();
      helpButton = new JButton();
      // Empty strings rather than null, so browseForFile's new File(fileName) and the getters
      // never receive null before the first edit.
      storeName = "";
      fileName = "";
      validResult = false;
      requireSchemaFile = false;
      //+  Image Icons:
      browseIcon = new ImageIcon(getClass().getResource("image/dotdotdot.gif"));
      panelGridLayout = new GridBagLayout();
      this.parentFrame = parentFrame;
      openMode = openModeParam;
      // Without this, processWindowEvent would not see WINDOW_CLOSING and closing the window would
      // skip cancelDialog.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      try {
          buildLayout();
      }
      catch (Exception exception) {
          exception.printStackTrace();
      }
  }

}
