/*
 * Copies streams from an open DataStore into another store file chosen by path. The user types or
 * browses for the destination, enters stream, owner and table patterns, and ticks any of three
 * content check boxes. onOk turns these into copyStreams arguments, takes the destination's
 * credentials from the credential store or a prompt, runs the copy, and closes the dialog only
 * when the copy succeeds. The buttons reach onOk, onCancel, onHelp and onBrowse through adapter
 * classes registered in initComponents, and the constructor loads the browse icon before building
 * the components that use it.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;
import com.borland.datastore.DataStoreConnection;
import com.borland.dbswing.DBPasswordDialog;
import com.borland.dbswing.JdbTextField;
import com.borland.dbtools.common.DefaultDialog;
import com.borland.dbtools.common.Help;
import com.borland.dx.dataset.DataSetException;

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
import javax.swing.border.TitledBorder;

public class CopyStreamsDialog extends DefaultDialog {

    /**
     * Asked in onOk whether the destination is already opened, which decides whether its password
     * comes from the credential store or from a prompt.
     */
    DataStoreExplorerController controller;
    private ImageIcon browseIcon;
    /**
     * Owner passed to the exception display when the copy fails.
     */
    Frame parentFrame = null;
    /**
     * Source of the copy; its directory is also where the file chooser starts.
     */
    DataStore dataStore = null;

    void onBrowse(ActionEvent e) {

        // The chooser opens in the source store's directory, allows only files, and the JDS filter
        // is both added to the list and made the active one.
        File dsfile = new File( dataStore.getFileName());
        JFileChooser fileChooser = new JFileChooser(dsfile.getParent());
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        JdsAndDirectoriesFileFilter jdsfilter = new JdsAndDirectoriesFileFilter();
        fileChooser.addChoosableFileFilter(jdsfilter);
        fileChooser.setFileFilter(jdsfilter);

        int option = fileChooser.showOpenDialog(this);
        // On cancel, the field keeps its current text.
        if ( option == JFileChooser.APPROVE_OPTION) {
            fileNameField.setText(fileChooser.getSelectedFile().toString());
        }
    }

    void onHelp(ActionEvent e) {

        // Opens help topic 15 for this dialog.
        Help.invoke(this, 15);
    }

    void onCancel(ActionEvent e) {

        // Closes the dialog without copying anything.
        this.dispose();
    }

    /**
     * The dialog stays open whenever the copy does not succeed: on an empty file name, a cancelled
     * password prompt or a DataSetException.
     */
    void onOk(ActionEvent e) {

        String destFile = fileNameField.getText();
        boolean succeeded = false;

        if( destFile != null && destFile.length() > 0 )
        {
          // Assumed successful until a DataSetException is caught below.
          succeeded = true;
          // empty patterns are passed on unchanged
          String owner = ownerPatternField.getText();
          if( owner.length() == 0 ) { }

          String table = tablePatternField.getText();
          if( table.length() == 0 ) { }

          String stream = streamPatternField.getText();
          if( stream.length() == 0 ) { }

          // Each ticked box adds one bit: structure 1, indexes 2, streams 4; ticking structure and
          // streams gives 1 | 4 = 5, and ticking none gives 0.
          int flags = 0;
          if( structureCheckBox.isSelected() )
            flags |= 1;
          if( indexesCheckBox.isSelected() )
            flags |= 2;
          if( streamsCheckBox.isSelected() )
            flags |= 4;

          try {
            DataStoreConnection dest = new DataStore();
            // The store gets the path as typed; only the credential lookup below uses the
            // canonical form.
            dest.setFileName( destFile );
            String passwd;
            String userName;
            // The canonical path is the credential store's key; if it cannot be resolved, the
            // typed path is kept.
            try { destFile = new File( destFile).getCanonicalPath(); } catch (Exception ex ) { }
            userName = DataStoreExplorerController.credentialStore.getUserName( destFile );
            // Starts empty, so a destination that is not opened gets whatever the prompt returns.
            passwd = "";

            // If the controller has the destination opened, its stored password is reused;
            // otherwise the user is prompted with the stored user name filled in, and neither
            // field is required.
            if( controller.selectOpenedFile( destFile ))
            {
              passwd = DataStoreExplorerController.credentialStore.getPassword( destFile );
            }
            else
            {
              DBPasswordDialog pwDialog = new DBPasswordDialog(
                  this, Res.bundle.format(294,destFile));
              pwDialog.setUserName(userName);
              pwDialog.setLocationRelativeTo(this);
              pwDialog.setPasswordRequired(false);
              pwDialog.setUserNameRequired(false);
              pwDialog.show();
              // Cancelling the prompt leaves the dialog open and copies nothing.
              if (!pwDialog.isOKPressed())
                return;
              userName = pwDialog.getUserName();
              passwd = pwDialog.getPassword();
            }
            dest.setUserName( userName );
            dest.setPassword( passwd );

            try {
              // Progress output goes to System.out; the finally closes dest whether or not the
              // copy throws, and a DataSetException is then reported by the catch below.
              dataStore.copyStreams(owner, table, dest, stream, flags, System.out );
            } finally {
              dest.close();
            }
          } catch (DataSetException ex) {
            DataStoreExplorerController.displayException(parentFrame, ex);
            succeeded = false;
          }
        }
        else
          DataStoreExplorerController.displayMessage(Res.bundle.getString(22), Res.bundle.getString(23), JOptionPane.WARNING_MESSAGE);


        if( succeeded )
          this.dispose();
    }

    //DIALOG COMPONENTS

    JPanel mainPanel = new JPanel();
    BorderLayout borderLayout = new BorderLayout();
    JPanel buttonPanel = new JPanel();

    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JButton helpButton = new JButton();

    /**
     * Holds the inputs in one column, each label directly above its field.
     */
    JPanel fieldsPanel = new JPanel();
    GridBagLayout fieldsLayout = new GridBagLayout();

    JLabel ownerPatternLabel = new JLabel();
    JdbTextField ownerPatternField = new JdbTextField();

    JLabel tablePatternLabel = new JLabel();
    JdbTextField tablePatternField = new JdbTextField();

    JLabel fileNameLabel = new JLabel();
    JdbTextField fileNameField = new JdbTextField();

    JLabel streamPatternLabel = new JLabel();
    JdbTextField streamPatternField = new JdbTextField();

    /**
     * Fills fileNameField through onBrowse.
     */
    JButton browseButton = new JButton();

    /**
     * Titled group holding the three check boxes that set the copy flags.
     */
    JPanel checkBoxPanel = new JPanel();
    JCheckBox structureCheckBox = new JCheckBox();
    GridBagLayout checkBoxLayout = new GridBagLayout();
    JCheckBox indexesCheckBox = new JCheckBox();
    JCheckBox streamsCheckBox = new JCheckBox();
    /**
     * Created in initComponents, with its title from resource 7.
     */
    TitledBorder border;

    //Build the component interface
    void initComponents() throws Exception {

        // Turns off the popup menu on each of the four text fields.
        ownerPatternField.setEnablePopupMenu(false);
        tablePatternField.setEnablePopupMenu(false);
        fileNameField.setEnablePopupMenu(false);
        streamPatternField.setEnablePopupMenu(false);
        border = new TitledBorder(Res.bundle.getString(7));
        mainPanel.setLayout(borderLayout);

        // Each button's text comes from the resource bundle, and its action is registered with an
        // adapter constructed with this dialog.
        okButton.setText(Res.bundle.getString(1));
        okButton.addActionListener(new com.borland.dbtools.dsx.CopyStreamsDialog_okButton_actionAdapter(this));

        cancelButton.setText(Res.bundle.getString(2));
        cancelButton.addActionListener(new com.borland.dbtools.dsx.CopyStreamsDialog_cancelButton_actionAdapter(this));

        helpButton.setText(Res.bundle.getString(3));
        helpButton.addActionListener(new com.borland.dbtools.dsx.CopyStreamsDialog_helpButton_actionAdapter(this));

        fieldsPanel.setLayout(fieldsLayout);

        // Each mnemonic is the first character of its resource string, and setLabelFor ties the
        // label to its field so that the mnemonic moves focus there.
        ownerPatternLabel.setText(Res.bundle.getString(8));
        ownerPatternLabel.setDisplayedMnemonic(
            Res.bundle.getString(9).charAt(0));
        ownerPatternLabel.setLabelFor(ownerPatternField);

        tablePatternLabel.setText(Res.bundle.getString(10));
        tablePatternLabel.setDisplayedMnemonic(
            Res.bundle.getString(11).charAt(0));
        tablePatternLabel.setLabelFor(tablePatternField);

        fileNameLabel.setText(Res.bundle.getString(12));
        fileNameLabel.setDisplayedMnemonic(
            Res.bundle.getString(13).charAt(0));
        fileNameLabel.setLabelFor(fileNameField);

        streamPatternLabel.setText(Res.bundle.getString(14));
        streamPatternLabel.setDisplayedMnemonic(
            Res.bundle.getString(15).charAt(0));
        streamPatternLabel.setLabelFor(streamPatternField);

        // browseIcon has to be loaded before this call; the constructor does so.
        browseButton.setIcon(browseIcon);
        browseButton.addActionListener(new com.borland.dbtools.dsx.CopyStreamsDialog_browseButton_actionAdapter(this));

        structureCheckBox.setText(Res.bundle.getString(16));
        structureCheckBox.setMnemonic(
            Res.bundle.getString(17).charAt(0));
        checkBoxPanel.setLayout(checkBoxLayout);
        checkBoxPanel.setBorder(border);

        indexesCheckBox.setText(Res.bundle.getString(18));
        indexesCheckBox.setMnemonic(
            Res.bundle.getString(19).charAt(0));

        streamsCheckBox.setText(Res.bundle.getString(20));
        streamsCheckBox.setMnemonic(
            Res.bundle.getString(21).charAt(0));

        this.getContentPane().add(mainPanel);

        // main panel check boxes and buttons
        mainPanel.setLayout(new GridBagLayout());
        buttonPanel.setLayout(new GridBagLayout());

        // The empty panel in column 0 takes all spare width with weightx 1.0, pushing OK, Cancel
        // and Help to the right edge with 4-pixel gaps between them.
        buttonPanel.add(new JPanel(),
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(okButton,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                                   GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(cancelButton,
            new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                                   GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        buttonPanel.add(helpButton,
            new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                                   GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));

        // The fields panel and the empty filler below it both have weighty 1.0 and split extra
        // height; the fields are anchored north so they stay at the top, and the buttons take the
        // last row with 8-pixel side insets.
        mainPanel.add(fieldsPanel,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
                                   GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        mainPanel.add(new JPanel(),
            new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        mainPanel.add(buttonPanel,
            new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, new Insets(0, 8, 4, 8), 0, 0));

        // gbcIndx gives consecutive rows: file name label 0, file name panel 1, stream label 2 and
        // field 3, owner label 4 and field 5, table label 6 and field 7.
        int gbcIndx = 0;

        //each field has its label above it

        fieldsPanel.add(fileNameLabel,
            new GridBagConstraints(0, gbcIndx++, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.BOTH, new Insets(8, 8, 0, 0), 0, 0));

        // A nested panel lets the text field take the spare width with weightx 1.0 while the
        // browse button keeps its preferred size at the east.
        JPanel fileNamePanel = new JPanel();
        fileNamePanel.setLayout(new GridBagLayout());
        fieldsPanel.add(fileNamePanel,
            new GridBagConstraints(0, gbcIndx++, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, new Insets(1, 8, 0, 8), 0, 0));

        fileNamePanel.add(fileNameField,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        fileNamePanel.add(browseButton,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                                   GridBagConstraints.NONE, new Insets(1, 4, 0, 0), 0, 0));

        fieldsPanel.add(streamPatternLabel,
            new GridBagConstraints(0, gbcIndx++, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
        fieldsPanel.add(streamPatternField,
            new GridBagConstraints(0, gbcIndx++, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, new Insets(1, 8, 0, 8), 0, 0));
        fieldsPanel.add(ownerPatternLabel,
            new GridBagConstraints(0, gbcIndx++, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
        fieldsPanel.add(ownerPatternField,
            new GridBagConstraints(0, gbcIndx++, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, new Insets(1, 8, 0, 8), 0, 0));
        fieldsPanel.add(tablePatternLabel,
            new GridBagConstraints(0, gbcIndx++, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
        fieldsPanel.add(tablePatternField,
            new GridBagConstraints(0, gbcIndx++, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, new Insets(1, 8, 0, 8), 0, 0));

        // Reset to number rows inside checkBoxPanel; the panel itself goes at fixed row 8, just
        // below the table field in row 7.
        gbcIndx = 0;
        fieldsPanel.add(checkBoxPanel,
            new GridBagConstraints(0, 8, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 8), 0, 0));
        checkBoxPanel.add(structureCheckBox,
            new GridBagConstraints(0, gbcIndx++, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
        checkBoxPanel.add(indexesCheckBox,
            new GridBagConstraints(0, gbcIndx++, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
        checkBoxPanel.add(streamsCheckBox,
            new GridBagConstraints(0, gbcIndx++, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));

        // Registers OK and Cancel with the DefaultDialog base as its default and cancel buttons.
        this.setDefaultButton(okButton);
        this.setCancelButton(cancelButton);
    }

    // CONSTRUCTORS

    public CopyStreamsDialog( Frame parent, DataStore ds, DataStoreExplorerController controller) {
        super(parent, Res.bundle.getString(6), true);

        this.dataStore = ds;
        this.parentFrame = parent;
        this.controller = controller;

        // Loaded from image/dotdotdot.gif relative to this class's package, before initComponents
        // puts it on the browse button.
        browseIcon = new ImageIcon(this.getClass().getResource("image/dotdotdot.gif"));

        try {

            // An exception from initComponents is printed and skips pack, and construction
            // continues with whatever components were built.
            initComponents();
            pack();

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
