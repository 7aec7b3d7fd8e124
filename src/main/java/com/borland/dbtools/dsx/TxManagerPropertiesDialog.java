/*
 * Modal dialog that edits a TxManager's two log directories, open log limit, log size limit, check
 * frequency and two flags. The constructor stores the manager and creates all components.
 * initComponents then lays them out and ends with loadSettings, which copies the manager's values
 * into the fields. On OK, validateAndSave checks the fields in a fixed order and stops at the
 * first failure with a warning and focus on that field. Only when all checks pass does it write
 * every value back. isOK reports whether that write succeeded; Cancel touches nothing.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.TxManager;
import com.borland.dbswing.JdbTextField;
import com.borland.dbtools.common.ButtonStrip;
import com.borland.dbtools.common.DefaultDialog;
import com.borland.dbtools.common.Help;
import com.borland.dbtools.common.NumericFilterDocument;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class TxManagerPropertiesDialog extends DefaultDialog
{
  /**
   * Icon shown on both browse buttons, loaded in the constructor from a resource beside this
   * class.
   */
  private ImageIcon dotsIcon;
  /**
   * True only after onOk found every value valid and saved it; isOK returns it.
   */
  boolean confirmed;
  Frame owner;
  /**
   * The manager being edited; loadSettings reads it and validateAndSave writes it.
   */
  TxManager txManager;
  JCheckBox softCommitBox;
  GridBagLayout gridLayoutExtra;
  TitledBorder titledBorder;
  JCheckBox recordStatusBox;
  /**
   * The check frequency, max log size and max open logs fields are built on NumericFilterDocument
   * in the constructor, and their text is read through parse.
   */
  JdbTextField checkFrequencyField;
  JLabel checkFrequencyLabel;
  JdbTextField maxLogSizeField;
  JLabel maxLogSizeLabel;
  JdbTextField maxOpenLogsField;
  JLabel maxOpenLogsLabel;
  JButton browseAButton;
  JButton browseBButton;
  JdbTextField bLogDirField;
  JLabel bLogDirLabel;
  JdbTextField aLogDirField;
  JLabel aLogDirLabel;
  GridBagLayout gridLayout;
  JButton okButton;
  JButton cancelButton;
  JButton helpButton;
  JPanel centerPanel;
  JPanel buttonPanel;
  BorderLayout borderLayout;
  JPanel contentPanel = new JPanel();

  /**
   *
   * @param field JTextField
   */
  void browseFile(JTextField field)
  {
    // Opens a chooser that accepts only directories. It starts in the directory the field names if
    // that exists, otherwise in the chooser's default.
    JFileChooser chooser = new JFileChooser();
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    File f = new File(field.getText());
    if(f.isDirectory() && f.exists())
      chooser.setCurrentDirectory(f);
    // Only an approved choice replaces the field text with the chosen path; cancelling the chooser
    // leaves the field as it was.
    if(chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
      field.setText(chooser.getSelectedFile().getPath());
  }

  /**
   *
   * @param e ActionEvent
   */
  void onBrowseB(ActionEvent e)
  {
    // Browse B edits the B directory field and Browse A the A field; both go through browseFile.
    browseFile(bLogDirField);
  }

  /**
   *
   * @param e ActionEvent
   */
  void onBrowseA(ActionEvent e)
  {
    // Same chooser logic as onBrowseB, applied to the A directory field.
    browseFile(aLogDirField);
  }

  /**
   *
   * @param e ActionEvent
   */
  void onHelp(ActionEvent e)
  {
    Help.invoke(this, 14);
  }

  /**
   *
   * @param e ActionEvent
   */
  void onCancel(ActionEvent e)
  {
    // Closes without writing anything, so confirmed stays false and the TxManager is unchanged.
    dispose();
  }

  /**
   *
   * @param e ActionEvent
   */
  void onOk(ActionEvent e)
  {
    // When validation or saving fails, the dialog stays open so the user can correct the field
    // that now has focus.
    if(validateAndSave())
    {
      confirmed = true;
      dispose();
    }
  }

  /**
   *
   * @param field JTextField
   * @return boolean
   */
  boolean validateDirectory(JTextField field)
  {
    // A null or empty text passes and is later saved as null. Non-empty text must name an existing
    // directory, otherwise a warning from resources 22 and 210 is shown and false returned.
    String s = field.getText();
    boolean validated = true;
    if(s != null && s.length() > 0)
    {
      File file = new File(s);
      // An existing directory needs nothing more, so this branch is intentionally empty.
      if(file.isDirectory() && file.exists())
        ;
      else
      {
        DataStoreExplorerController.displayMessage(Res.bundle.getString(22),
                                                   Res.bundle.getString(210),
                                                   JOptionPane.WARNING_MESSAGE);
        validated = false;
      }
    }
    return validated;
  }

  /**
   *
   * @param i int
   * @param min int
   * @param message int
   * @return boolean
   */
  boolean validateMin(int i, int min, int message)
  {
    // Fails, with the message resource formatted with min, only when i is below min; min itself
    // passes. With min 131072, the value 131071 fails and 131072 passes.
    boolean validated = true;
    if(i < min)
    {
      String msg = Res.bundle.format(message, new Integer(min));
      DataStoreExplorerController.displayMessage(Res.bundle.getString(22),
                                                 msg,
                                                 JOptionPane.WARNING_MESSAGE);
      validated = false;
    }
    return validated;
  }

  /**
   *
   * @param i int
   * @param min int
   * @param max int
   * @param message int
   * @return boolean
   */
  boolean validateRange(int i, int min, int max, int message)
  {
    boolean validated = true;
    // Both bounds are inclusive: with 2 and 16, the values 2 and 16 pass while 1 and 17 fail. The
    // message resource is formatted with min and max.
    if(i > max || i < min)
    {
      String msg = Res.bundle.format(message, new Integer(min), new Integer(max));
      DataStoreExplorerController.displayMessage(Res.bundle.getString(22),
                                                 msg,
                                                 JOptionPane.WARNING_MESSAGE);
      validated = false;
    }
    return validated;
  }

  /**
   * The field's number; -1, which every check below refuses, when the field is empty or holds a
   * number too large for an int.
   * @param field JTextField
   * @return int
   */
  int parse(JTextField field)
  {
    try
    {
      // Because -1 lies below each lower bound used here (131072, 8192 and 2), a parse failure is
      // reported by the range check that follows rather than as an error of its own.
      return Integer.parseInt(field.getText());
    }
    catch(NumberFormatException e)
    {
      return -1;
    }
  }

  /**
   *
   * @return boolean
   */
  boolean validateAndSave()
  {
    // Checks run in order: max log size, check frequency, max open logs, directory A, directory B.
    // Each runs only if all earlier ones passed, so at most one warning appears per OK press.
    int maxLogSize = parse(maxLogSizeField);
    boolean validated = false;
    // 128*1024 is 131072, the smallest accepted maximum log size.
    validated = validateMin(maxLogSize, 128*1024, 207);
    // Each failed check is paired with an else branch below that moves focus to the field that
    // caused it.
    if(validated)
    {
      int checkFrequency = parse(checkFrequencyField);
      // The upper bound is Integer.MAX_VALUE and parse never returns more, so only the lower bound
      // of 8192 can fail here.
      validated = validateRange(checkFrequency, 8192, Integer.MAX_VALUE, 208);
      if(validated)
      {
        int maxOpenLogs = parse(maxOpenLogsField);
        // Open logs must be from 2 to 16 inclusive.
        validated = validateRange(maxOpenLogs, 2, 16, 209);
        if(validated)
        {
          validated = validateDirectory(aLogDirField);
          if(validated)
          {
            validated = validateDirectory(bLogDirField);
            if(validated)
            {
              try
              {
                // An empty directory field is written to the manager as null.
                String aPath = aLogDirField.getText();
                if(aPath.length() == 0)
                  aPath = null;
                txManager.setALogDir(aPath);

                String bPath = bLogDirField.getText();
                if(bPath.length() == 0)
                  bPath = null;
                txManager.setBLogDir(bPath);

                // The numbers parsed during validation are reused here rather than read from the
                // fields again.
                txManager.setCheckFrequency(checkFrequency);
                txManager.setMaxOpenLogs(maxOpenLogs);
                txManager.setMaxLogSize(maxLogSize);
                // The two check boxes are written as booleans with no validation.
                txManager.setRecordStatus(recordStatusBox.isSelected());
                txManager.setSoftCommit(softCommitBox.isSelected());
              }
              catch(Exception e)
              {
                // An exception from any TxManager setter is shown as a warning with its toString
                // text, and false keeps the dialog open.
                DataStoreExplorerController.displayMessage(Res.bundle.getString(22),
                                                           e.toString(),
                                                           JOptionPane.WARNING_MESSAGE);
                validated = false;
              }
            }
            else
              bLogDirField.requestFocus();
          }
          else
            aLogDirField.requestFocus();
        }
        else
          maxOpenLogsField.requestFocus();
      }
      else
        checkFrequencyField.requestFocus();
    }
    else
      maxLogSizeField.requestFocus();
    // True only if every check passed and no setter threw.
    return validated;
  }

  void loadSettings()
  {
    // Copies the manager's current values into the fields; numbers are written as decimal text, so
    // each numeric field can be parsed back by parse.
    aLogDirField.setText(txManager.getALogDir());
    bLogDirField.setText(txManager.getBLogDir());
    maxLogSizeField.setText(String.valueOf(txManager.getMaxLogSize()));
    checkFrequencyField.setText(String.valueOf(txManager.getCheckFrequency()));
    maxOpenLogsField.setText(String.valueOf(txManager.getMaxOpenLogs()));
    recordStatusBox.setSelected(txManager.isRecordStatus());
    softCommitBox.setSelected(txManager.isSoftCommit());
  }

  /**
   * @exception Exception
   */
  void initComponents()
      throws Exception
  {
    // Turns off the JdbTextField popup menus on all five editable fields.
    aLogDirField.setEnablePopupMenu(false);
    bLogDirField.setEnablePopupMenu(false);
    maxOpenLogsField.setEnablePopupMenu(false);
    maxLogSizeField.setEnablePopupMenu(false);
    checkFrequencyField.setEnablePopupMenu(false);
    // A column count of 15 gives the A directory field a preferred width that also sizes the B
    // field, which shares grid column 3.
    aLogDirField.setColumns(15);

    contentPanel.setLayout(borderLayout);
    centerPanel.setLayout(gridLayout);
    helpButton.setText(Res.bundle.getString(3));
    helpButton.addActionListener(new TxManagerPropertiesDialog_helpButton_actionAdapter(this));
    cancelButton.setText(Res.bundle.getString(2));
    cancelButton.addActionListener(new TxManagerPropertiesDialog_cancelButton_actionAdapter(this));
    okButton.setText(Res.bundle.getString(1));
    aLogDirLabel.setText(Res.bundle.getString(193));
    aLogDirLabel.setDisplayedMnemonic(Res.bundle.getString(194).charAt(0));
    aLogDirLabel.setLabelFor(aLogDirField);
    bLogDirLabel.setText(Res.bundle.getString(195));
    bLogDirLabel.setDisplayedMnemonic(Res.bundle.getString(196).charAt(0));
    bLogDirLabel.setLabelFor(bLogDirField);
    browseBButton.setIcon(dotsIcon);
    browseBButton.addActionListener(new TxManagerPropertiesDialog_browseBButton_actionAdapter(this));
    browseAButton.setIcon(dotsIcon);
    maxOpenLogsLabel.setText(Res.bundle.getString(197));
    maxOpenLogsLabel.setDisplayedMnemonic(Res.bundle.getString(198).charAt(0));
    maxOpenLogsLabel.setLabelFor(maxOpenLogsField);
    maxLogSizeLabel.setText(Res.bundle.getString(199));
    maxLogSizeLabel.setDisplayedMnemonic(Res.bundle.getString(200).charAt(0));
    maxLogSizeLabel.setLabelFor(maxLogSizeField);
    checkFrequencyLabel.setText(Res.bundle.getString(201));
    checkFrequencyLabel.setDisplayedMnemonic(Res.bundle.getString(202).charAt(0));
    checkFrequencyLabel.setLabelFor(checkFrequencyField);
    softCommitBox.setText(Res.bundle.getString(203));
    softCommitBox.setMnemonic(Res.bundle.getString(204).charAt(0));
    recordStatusBox.setText(Res.bundle.getString(205));
    recordStatusBox.setMnemonic(Res.bundle.getString(206).charAt(0));
    browseAButton.addActionListener(new TxManagerPropertiesDialog_browseAButton_actionAdapter(this));
    okButton.addActionListener(new TxManagerPropertiesDialog_okButton_actionAdapter(this));
    this.getContentPane().add(contentPanel);
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    buttonPanel.add(helpButton);
    contentPanel.add(buttonPanel, java.awt.BorderLayout.SOUTH);
    contentPanel.add(centerPanel, java.awt.BorderLayout.CENTER);
    // Column 0 holds the numeric settings as label-over-field pairs in rows 0 to 5. Column 3 holds
    // the directory labels and fields in rows 0 to 3, with browse buttons in column 4. Row 6 holds
    // the two check boxes and row 7 a filler; columns 1 and 2 contain nothing.
    centerPanel.add(maxOpenLogsLabel,
                    new GridBagConstraints(0, // gridx
                                           0, // gridy
                                           1, // gridwidth
                                           1, // gridheight
                                           0.0, // weightx
                                           0.0, // weighty
                                           GridBagConstraints.CENTER, // anchor
                                           GridBagConstraints.HORIZONTAL, // fill
                                           new Insets(8, 8, 0, 0), 0, 0));
    centerPanel.add(maxOpenLogsField,
                    new GridBagConstraints(0, // gridx
                                           1, // gridy
                                           1, // gridwidth
                                           1, // gridheight
                                           1.0, // weightx
                                           0.0, // weighty
                                           GridBagConstraints.CENTER, // anchor
                                           GridBagConstraints.HORIZONTAL, // fill
                                           new Insets(1, 8, 0, 0), 0, 0));
    centerPanel.add(maxLogSizeLabel,
                    new GridBagConstraints(0, // gridx
                                           2, // gridy
                                           1, // gridwidth
                                           1, // gridheight
                                           0.0, // weightx
                                           0.0, // weighty
                                           GridBagConstraints.CENTER, // anchor
                                           GridBagConstraints.HORIZONTAL, // fill
                                           new Insets(4, 8, 0, 0), 0, 0));
    centerPanel.add(maxLogSizeField,
                    new GridBagConstraints(0, // gridx
                                           3, // gridy
                                           1, // gridwidth
                                           1, // gridheight
                                           1.0, // weightx
                                           0.0, // weighty
                                           GridBagConstraints.CENTER, // anchor
                                           GridBagConstraints.HORIZONTAL, // fill
                                           new Insets(1, 8, 0, 0), 0, 0));
    centerPanel.add(checkFrequencyLabel,
                    new GridBagConstraints(0, // gridx
                                           4, // gridy
                                           1, // gridwidth
                                           1, // gridheight
                                           0.0, // weightx
                                           0.0, // weighty
                                           GridBagConstraints.CENTER, // anchor
                                           GridBagConstraints.HORIZONTAL, // fill
                                           new Insets(4, 8, 0, 0), 0, 0));
    centerPanel.add(checkFrequencyField,
                    new GridBagConstraints(0, // gridx
                                           5, // gridy
                                           1, // gridwidth
                                           1, // gridheight
                                           1.0, // weightx
                                           0.0, // weighty
                                           GridBagConstraints.CENTER, // anchor
                                           GridBagConstraints.HORIZONTAL, // fill
                                           new Insets(1, 8, 0, 0), 0, 0));
    // Directory labels span columns 3 to 5 and anchor west, so long label text can run over the
    // browse button column without widening the field column.
    centerPanel.add(aLogDirLabel,
                    new GridBagConstraints(3, // gridx
                                           0, // gridy
                                           3, // gridwidth
                                           1, // gridheight
                                           0.0, // weightx
                                           0.0, // weighty
                                           GridBagConstraints.WEST, // anchor
                                           GridBagConstraints.NONE, // fill
                                           new Insets(8, 8, 0, 0), 0, 0));
    centerPanel.add(aLogDirField,
                    new GridBagConstraints(3, // gridx
                                           1, // gridy
                                           1, // gridwidth
                                           1, // gridheight
                                           1.0, // weightx
                                           0.0, // weighty
                                           GridBagConstraints.CENTER, // anchor
                                           GridBagConstraints.HORIZONTAL, // fill
                                           new Insets(1, 8, 0, 0), 0, 0));
    // Both browse buttons start in column 4 at the row of their field; this one spans two columns,
    // the B button one.
    centerPanel.add(browseAButton,
                    new GridBagConstraints(4, // gridx
                                           1, // gridy
                                           2, // gridwidth
                                           1, // gridheight
                                           0.0, // weightx
                                           0.0, // weighty
                                           GridBagConstraints.CENTER, // anchor
                                           GridBagConstraints.NONE, // fill
                                           new Insets(1, 4, 0, 8), 0, 0));
    centerPanel.add(bLogDirLabel,
                    new GridBagConstraints(3, // gridx
                                           2, // gridy
                                           3, // gridwidth
                                           1, // gridheight
                                           0.0, // weightx
                                           0.0, // weighty
                                           GridBagConstraints.WEST, // anchor
                                           GridBagConstraints.NONE, // fill
                                           new Insets(4, 8, 0, 8), 0, 0));
    centerPanel.add(bLogDirField,
                    new GridBagConstraints(3, // gridx
                                           3, // gridy
                                           1, // gridwidth
                                           1, // gridheight
                                           1.0, // weightx
                                           0.0, // weighty
                                           GridBagConstraints.CENTER, // anchor
                                           GridBagConstraints.HORIZONTAL, // fill
                                           new Insets(1, 8, 0, 0), 0, 0));
    centerPanel.add(browseBButton,
                    new GridBagConstraints(4, // gridx
                                           3, // gridy
                                           1, // gridwidth
                                           1, // gridheight
                                           0.0, // weightx
                                           0.0, // weighty
                                           GridBagConstraints.CENTER, // anchor
                                           GridBagConstraints.NONE, // fill
                                           new Insets(1, 4, 0, 8), 0, 0));
    centerPanel.add(softCommitBox,
                    new GridBagConstraints(0, // gridx
                                           6, // gridy
                                           1, // gridwidth
                                           1, // gridheight
                                           0.0, // weightx
                                           0.0, // weighty
                                           GridBagConstraints.CENTER, // anchor
                                           GridBagConstraints.HORIZONTAL, // fill
                                           new Insets(4, 8, 0, 0), 0, 0));
    centerPanel.add(recordStatusBox,
                    new GridBagConstraints(3, // gridx
                                           6, // gridy
                                           1, // gridwidth
                                           1, // gridheight
                                           0.0, // weightx
                                           0.0, // weighty
                                           GridBagConstraints.CENTER, // anchor
                                           GridBagConstraints.BOTH, // fill
                                           new Insets(4, 8, 0, 8), 0, 0));
    // Filler in row 7 takes all extra height through weighty 1.0, keeping the settings at the top.
    centerPanel.add(new JPanel(),
                    new GridBagConstraints(0, // gridx
                                           7, // gridy
                                           1, // gridwidth
                                           1, // gridheight
                                           0.0, // weightx
                                           1.0, // weighty
                                           GridBagConstraints.CENTER, // anchor
                                           GridBagConstraints.VERTICAL, // fill
                                           new Insets(0, 0, 0, 0), 0, 0));

    // Registers OK, Cancel and Help with DefaultDialog as its default, cancel and help buttons.
    this.setDefaultButton(okButton);
    this.setCancelButton(cancelButton);
    this.setHelpButton(helpButton);

    // Settings are loaded last, after every field has been created and configured.
    loadSettings();
  }


  /**
   *
   * @return boolean
   */
  public boolean isOK()
  {
    return confirmed;
  }

  /**
   * Construct the dialog
   * @param f Frame
   * @param txManager TxManager
   */
  public TxManagerPropertiesDialog(Frame f, TxManager txManager)
  {
    // The title comes from resource 192 and true makes the dialog modal.
    super(f, Res.bundle.getString(192), true);
    borderLayout = new BorderLayout();
    buttonPanel = new ButtonStrip();
    centerPanel = new JPanel();
    helpButton = new JButton();
    cancelButton = new JButton();
    okButton = new JButton();
    gridLayout = new GridBagLayout();
    aLogDirLabel = new JLabel();
    aLogDirField = new JdbTextField();
    bLogDirLabel = new JLabel();
    bLogDirField = new JdbTextField();
    browseBButton = new JButton();
    browseAButton = new JButton();
    maxOpenLogsLabel = new JLabel();
    // The numeric fields start with empty text and 0 columns.
    maxOpenLogsField = new JdbTextField(new NumericFilterDocument(), "", 0);
    maxLogSizeLabel = new JLabel();
    maxLogSizeField = new JdbTextField(new NumericFilterDocument(), "", 0);
    checkFrequencyLabel = new JLabel();
    checkFrequencyField = new JdbTextField(new NumericFilterDocument(), "", 0);
    recordStatusBox = new JCheckBox();
    gridLayoutExtra = new GridBagLayout();
    softCommitBox = new JCheckBox();
    this.txManager = null;
    owner = null;
    confirmed = false;
    // getResource resolves the path relative to this class's package, so the image must sit in an
    // image folder beside the class.
    dotsIcon = new ImageIcon(getClass().getResource("image/dotdotdot.gif"));
    // txManager is assigned before initComponents runs, because its last step, loadSettings, reads
    // the manager.
    this.txManager = txManager;
    owner = f;
    try
    {
      initComponents();
      pack();
    }
    catch (Exception ex)
    {
      // A failure during layout or loading is printed and the dialog is still constructed.
      ex.printStackTrace();
    }
  }

}
