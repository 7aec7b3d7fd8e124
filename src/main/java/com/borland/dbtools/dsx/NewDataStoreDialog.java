/*
 * Collects the settings for a new data store: a file path, a block size chosen from "1" to "32",
 * and transaction manager options. Callers may preset the path, block size and TxManager, show the
 * dialog, then read isValidResult, getFileName, getBlockSize, installTxManager and getTxManager.
 * OK runs acceptSelection. It passes the path through a temporary DataStore connection, checks the
 * parent directory and wildcard characters, and asks before reusing an existing file; any failure
 * leaves the dialog open. The checkbox and the edit button have their own listener objects, and
 * the edit button opens TxManagerPropertiesDialog on the current txManager. Browsing shares the
 * last chosen path with the rest of the explorer through DataStoreExplorerController.lastOpened.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;
import com.borland.datastore.DataStoreConnection;
import com.borland.datastore.TxManager;
import com.borland.dbtools.common.ButtonStrip;
import com.borland.dbtools.common.DefaultDialog;
import com.borland.dbtools.common.Help;
import com.borland.dx.dataset.DataSetException;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

//+---------------------------------------------------------------------------
public class NewDataStoreDialog extends DefaultDialog
                                implements ActionListener {
    //+ Fields:
    JButton                 editTxManagerButton;
    /**
     * Becomes true only when acceptSelection succeeds; cancelDialog and the window close box set
     * it back to false.
     */
    boolean                 validResult;
    /**
     * After a successful OK this holds the name as read back from the DataStore connection, which
     * may differ from the typed text.
     */
    String                  fileName;
    Frame                   parent;
    private ImageIcon       browseIcon;
    /**
     * Starts at 4. setBlockSize changes it, and acceptSelection overwrites it with the combo's
     * value.
     */
    int                     blockSize;
    /**
     * Null unless setTxManager is called. It is passed as is to TxManagerPropertiesDialog and
     * decides whether the checkbox toggle enables the edit button.
     */
    TxManager               txManager;
    /**
     * The string form of blockSize, because the combo's items are strings and only an equal string
     * selects one.
     */
    String                  blockSizeText;
    JPanel                  radioPanel;
    JRadioButton            alternateRadio;
    JRadioButton            defaultRadio;
    JPanel                  txPanel;
    JCheckBox               txManagerCheckBox;
    GridBagLayout           fieldsLayout;
    BorderLayout            centerLayout;
    JButton                 helpButton;
    JButton                 cancelButton;
    JButton                 okButton;
    JPanel                  buttonPanel;
    JPanel                  centerPanel;
    JComboBox               blockSizeCombo;
    JLabel                  blockSizeLabel;
    JButton                 browseButton;
    JTextField              fileNameField;
    JLabel                  fileNameLabel;
    BorderLayout            contentLayout;
    /**
     * Created at declaration, unlike the other components, which the constructor creates.
     */
    JPanel                  fieldsPanel = new JPanel();
    /**
     * Created in buildLayout with an empty title; the title is set after the border is attached to
     * txPanel.
     */
    TitledBorder            txManagerBorder;
    GridBagLayout           txPanelLayout;
    //+ Methods:
    //+-------------------------------------------------------------------------
    void editTxManager (ActionEvent e){
        // Passes the current txManager, which can still be null, since the constructor enables the
        // edit button without checking it.
        TxManagerPropertiesDialog dialog =new TxManagerPropertiesDialog(parent, txManager);
        dialog.show();
    }

    //+-------------------------------------------------------------------------
    void onTxManagerToggled (ItemEvent e){
        // The button is enabled only while the checkbox is on and a txManager is set. A ticked box
        // with txManager null leaves it disabled.
        editTxManagerButton.setEnabled(txManagerCheckBox.isSelected() && this.txManager != null);
    }

    /** @return boolean - enable default tx manager */
    //+-------------------------------------------------------------------------
    public boolean installTxManager(){
        // Reads the checkbox directly, so after the dialog closes this gives its last state.
        return txManagerCheckBox.isSelected();
    }

    /** @return TxManager - tx manager selected */
    //+-------------------------------------------------------------------------
    public TxManager getTxManager(){
        return txManager;
    }
    /** @param tm - TxManager to use */
    //+-------------------------------------------------------------------------
    public void setTxManager(TxManager tm){
        // The edit button is not refreshed here; its enabled state is recomputed only when the
        // checkbox changes.
        this.txManager = tm;
    }

    /** @param fileName - sets the file name, i.e. the file path  */
    //+-------------------------------------------------------------------------
    public void setFileName(String fileName) {
        this.fileName = fileName;
        // Updates the field as well, so acceptSelection rereads this value on OK.
        fileNameField.setText(fileName);
    }
    /** @return String - path of file selected by user */
    //+-------------------------------------------------------------------------
    public String getFileName() {
        return fileName;
    }

    /** @param blockSize - block size used for DataStore */
    //+-------------------------------------------------------------------------
    public void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
        // The text form is what the combo selects, so 8 gives "8".
        blockSizeText = Integer.toString(blockSize);
        // A value outside 1 to 32 matches no item, so the combo keeps its old selection while
        // blockSize changes. On OK, acceptSelection then replaces blockSize with the combo's
        // value.
        blockSizeCombo.setSelectedItem(blockSizeText);
    }
    /** @return int - block size selected by user */
    //+-------------------------------------------------------------------------
    public int getBlockSize()     {
        return blockSize;
    }
    /** @return boolean - TRUE if the dialog exited with Ok */
    //+-------------------------------------------------------------------------
    public boolean isValidResult() {
        return validResult;
    }

    //+-------------------------------------------------------------------------
    void acceptSelection() {
        int     size;
        // The checks run in order: name filled, block size numeric, name passed through DataStore,
        // parent directory present, no wildcard characters, and confirmation if the file already
        // exists. Each failure shows a message and returns with the dialog open.
        fileName = fileNameField.getText();
        if (fileName.length()>0) {
            try {
                // The combo's items are "1" to "32", and a value that fails to parse is handled
                // below with warning 168.
                size = Integer.valueOf(blockSizeCombo.getSelectedItem().toString()).intValue();
                // blockSize changes before the later checks, so it can change even when OK is then
                // rejected.
                blockSize = size;
                fileName = new File(fileName).getAbsolutePath();
                // The DataStore exists only to pass the name through setFileName and read back the
                // form it stores. That returned name, not the typed one, is what gets checked and
                // returned by getFileName.
                DataStoreConnection conn = new DataStore();
                conn.setFileName(fileName);
                fileName = conn.getFileName();

                // If we have a path, make sure it is valid
                int slashChar = fileName.lastIndexOf(File.separatorChar);
                // The part up to and including the last separator must be an existing directory.
                // For "/d/new/a.jds" that is "/d/new/", so a missing "new" folder gives warning
                // 166.
                if ((slashChar != -1) && !(new File(fileName.substring(0, slashChar+1)).isDirectory())) {
                    DataStoreExplorerController.displayMessage(Res.bundle.getString(22), Res.bundle.getString(
                            166), JOptionPane.WARNING_MESSAGE);
                    return;
                }

                // A '?' or '*' anywhere in the path, folders included, is rejected with warning
                // 167.
                if ((fileName.indexOf('?')!=-1) || (fileName.indexOf('*')!=-1)){
                    DataStoreExplorerController.displayMessage(Res.bundle.getString(22), Res.bundle.getString(
                            167), JOptionPane.WARNING_MESSAGE);
                    return;
                }

                // An existing file triggers a prompt. A reply of NO keeps the dialog open, and any
                // other reply goes on to accept the name.
                if (new File(fileName).exists()) {
                    if (DataStoreExplorerController.displayMessage(Res.bundle.getString(33), Res.bundle.getString(
                            52), DataStoreExplorerController.QUESTION) == DataStoreExplorerController.NO) {
                        return;
                    }
                }

                // Success disposes and returns from inside the try, so the message after the try
                // is reached only for an empty name.
                validResult = true;
                dispose();
                return;
            }
            catch(DataSetException dse){
                // Errors from passing the name through DataStore are shown against the parent
                // frame, and the dialog stays open.
                DataStoreExplorerController.displayException(parent, dse);
                return;
            }
            catch(NumberFormatException nfe){
                DataStoreExplorerController.displayMessage(Res.bundle.getString(22), Res.bundle.getString(
                        168), JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        DataStoreExplorerController.displayMessage(Res.bundle.getString(22), Res.bundle.getString(
                169), JOptionPane.WARNING_MESSAGE);
    }

    //+-------------------------------------------------------------------------
    void browseForFile() {
        // The button stays disabled while the chooser is open and is enabled again after either
        // outcome.
        browseButton.setEnabled(false);
        JFileChooser chooser = new JFileChooser();
        // Starts the chooser in the folder of the path last chosen through lastOpened, so
        // "/d/x.jds" opens in "/d". An empty or null value leaves the chooser's default folder.
        String lastFile = DataStoreExplorerController.lastOpened;
        if ((lastFile != null) && (lastFile.length() > 0)) {
            File f = new File(lastFile);
            if (f.getParent() != null) {
                chooser.setCurrentDirectory(new File(f.getParent()));
            }
        }
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // The filter is both added to the list and made current, so the chooser opens showing only
        // folders and .jds files, and the user can still pick another filter.
        JdsAndDirectoriesFileFilter filter = new JdsAndDirectoriesFileFilter();
        chooser.addChoosableFileFilter(filter);
        chooser.setFileFilter(filter);
        int result = chooser.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            fileNameField.setText(chooser.getSelectedFile().toString());
            // Recording the choice lets the next browse that uses lastOpened start in the same
            // folder.
            DataStoreExplorerController.lastOpened = chooser.getSelectedFile().toString();
        }
        browseButton.setEnabled(true);
    }

    //+-------------------------------------------------------------------------
    void showHelp() {
    	Help.invoke(this, 13);
    }

    //+-------------------------------------------------------------------------
    void cancelDialog() {
        // Used by both Cancel and the window close box, so only a passing OK leaves validResult
        // true.
        validResult = false;
        dispose();
    }

    //+-------------------------------------------------------------------------
    protected void processWindowEvent(WindowEvent e) {
        // Closing the window counts as Cancel; the constructor's enableEvents call is what routes
        // this event here.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancelDialog();
        }
        super.processWindowEvent(e);
    }

    /** Dispatches the button actions  */
    //+-------------------------------------------------------------------------
    public void actionPerformed(ActionEvent evt) {

        // Handles only browse, OK, Cancel and Help; the checkbox and edit button use their own
        // listeners.
        Object source = evt.getSource();

        if (source == browseButton) {
            browseForFile();
        } else if (source == okButton) {
            acceptSelection();
        } else if (source == cancelButton) {
            cancelDialog();
        } else if (source == helpButton) {
            showHelp();
        }

    }

    //+-------------------------------------------------------------------------
    void buildLayout() throws Exception {
        txManagerBorder = new TitledBorder("");

        // contentLayout is installed first, but the content pane switches to a GridBagLayout
        // further down before anything is added, so only the grid constraints apply.
        getContentPane().setLayout(contentLayout);
        fieldsPanel.setLayout(fieldsLayout);
        fileNameLabel.setText(Res.bundle.getString(157));
        fileNameLabel.setDisplayedMnemonic(Res.bundle.getString(158).charAt(0));
        fileNameLabel.setLabelFor(fileNameField);
        browseButton.setIcon(browseIcon);
        browseButton.addActionListener(this);
        blockSizeLabel.setText(Res.bundle.getString(159));
        blockSizeLabel.setDisplayedMnemonic(Res.bundle.getString(160).charAt(0));
        blockSizeLabel.setLabelFor(blockSizeCombo);
        // Adds the strings "1" to "32"; setBlockSize and the constructor select items by this
        // text.
        for (int i=1; i<33; i++) {
            blockSizeCombo.addItem(String.valueOf(i));
        }
        centerPanel.setLayout(centerLayout);
        okButton.setText(Res.bundle.getString(1));
        okButton.addActionListener(this);
        cancelButton.setText(Res.bundle.getString(2));
        helpButton.setText(Res.bundle.getString(3));
        txManagerCheckBox.setText(Res.bundle.getString(161));
        txManagerCheckBox.setMnemonic(Res.bundle.getString(162).charAt(0));
        txManagerCheckBox.setActionCommand("txManagerCheckBox");
        // The toggle listener and the edit listener are separate objects that call back into this
        // dialog.
        txManagerCheckBox.addItemListener(new TxManagerCheckListener(this));
        editTxManagerButton.setText(Res.bundle.getString(163));
        editTxManagerButton.setMnemonic(Res.bundle.getString(164).charAt(0));
        editTxManagerButton.setActionCommand("editTxManagerButton");
        editTxManagerButton.addActionListener(new EditTxManagerListener(this));
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);
        txPanel.setLayout(txPanelLayout);
        txPanel.setBorder(txManagerBorder);
        txManagerBorder.setTitle(Res.bundle.getString(165));
        radioPanel.setBorder(BorderFactory.createTitledBorder(Res.bundle.getString(334)));
        radioPanel.setLayout(new GridBagLayout());
        defaultRadio.setText(Res.bundle.getString(335));
        defaultRadio.setMnemonic(Res.bundle.getString(336).charAt(0));

        alternateRadio.setText(Res.bundle.getString(337));
        alternateRadio.setMnemonic(Res.bundle.getString(338).charAt(0));

        // The group makes the two radios exclusive, and the default one starts selected.
        ButtonGroup txRadioGroup=new ButtonGroup();
        txRadioGroup.add(defaultRadio);
        txRadioGroup.add(alternateRadio);

        defaultRadio.setSelected(true);

        radioPanel.add(
                defaultRadio,
                new GridBagConstraints(
                    0,
                    0,
                    1,
                    1,
                    1.0,
                    0.0,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(0, 4, 0, 0),
                    0,
                    0));

        radioPanel.add(
                alternateRadio,
                new GridBagConstraints(
                    0,
                    1,
                    1,
                    1,
                    1.0,
                    0.0,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(0, 4, 0, 0),
                    0,
                    0));

        getContentPane().setLayout(new GridBagLayout());
        getContentPane().add(
            centerPanel,
            new GridBagConstraints(
                0,
                1,
                1,
                1,
                1.0,
                1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(8, 8, 8, 8),
                0,
                0));
        centerPanel.add(fieldsPanel, BorderLayout.CENTER);
        // fieldsPanel rows are: 0 file label, 1 file field with browse button, 2 radio panel, 3
        // block size label, 4 combo, 5 transaction panel, and 6 a filler with vertical weight that
        // takes up extra height.
        fieldsPanel.add(
            fileNameLabel,
            new GridBagConstraints(
                0,
                0,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0),
                0,
                0));
        fieldsPanel.add(
            fileNameField,
            new GridBagConstraints(
                0,
                1,
                1,
                1,
                1.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(1, 0, 0, 0),
                0,
                0));
        fieldsPanel.add(
            browseButton,
            new GridBagConstraints(
                1,
                1,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.NONE,
                new Insets(0, 4, 0, 0),
                0,
                0));
        fieldsPanel.add(
                radioPanel,
                new GridBagConstraints(
                    0,
                    2,
                    2,
                    1,
                    1.0,
                    0.0,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH,
                    new Insets(4, 0, 0, 0),
                    0,
                    0));
        fieldsPanel.add(
            blockSizeLabel,
            new GridBagConstraints(
                0,
                3,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(4, 0, 0, 0),
                0,
                0));
        fieldsPanel.add(
            blockSizeCombo,
            new GridBagConstraints(
                0,
                4,
                2,
                1,
                1.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(1, 0, 0, 0),
                0,
                0));
        fieldsPanel.add(
            txPanel,
            new GridBagConstraints(
                0,
                5,
                2,
                1,
                1.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(4, 0, 0, 0),
                0,
                0));
        txPanel.add(
            txManagerCheckBox,
            new GridBagConstraints(
                0,
                0,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(4, 4, 4, 0),
                0,
                0));
        txPanel.add(
            editTxManagerButton,
            new GridBagConstraints(
                1,
                0,
                1,
                1,
                1.0,
                0.0,
                GridBagConstraints.EAST,
                GridBagConstraints.NONE,
                new Insets(4, 0, 4, 4),
                0,
                0));
        fieldsPanel.add(
            new JPanel(),
            new GridBagConstraints(
                0,
                6,
                2,
                1,
                0.0,
                1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.VERTICAL,
                new Insets(0, 0, 0, 0),
                0,
                0));
        // The buttons go in the ButtonStrip at the south of centerPanel, outside the grid.
        centerPanel.add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        buttonPanel.add(helpButton, null);
        // Hands the three buttons to the DefaultDialog base class.
        setDefaultButton(okButton);
        setCancelButton(cancelButton);
        setHelpButton(helpButton);
    }

    /** @param useAlternate - selects the alternate radio button when true */
    //+-------------------------------------------------------------------------
    void selectRadio(boolean useAlternate){
        // Selecting one radio clears the other through the ButtonGroup, so this should run only
        // after buildLayout has grouped them.
        if (!useAlternate){
            defaultRadio.setSelected(true);
        } else{
            alternateRadio.setSelected(true);
        }
    }

    //+-------------------------------------------------------------------------
    public NewDataStoreDialog (Frame parent, String title) {
        // Every component must exist before buildLayout, which uses them all, and defaults set
        // here are applied to the widgets after it.
        super(parent, title, true);
        contentLayout = new BorderLayout();
        fileNameLabel = new JLabel();
        fileNameField = new JTextField();
        browseButton = new JButton();
        blockSizeLabel = new JLabel();
        blockSizeCombo = new JComboBox();
        centerPanel = new JPanel();
        // buttonPanel is a ButtonStrip and keeps its own layout; buttons are added to it with null
        // constraints.
        buttonPanel = new ButtonStrip();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        centerLayout = new BorderLayout();
        fieldsLayout = new GridBagLayout();
        //+  Image Icons:
        browseIcon = new ImageIcon(getClass().getResource("image/dotdotdot.gif"));
        fileName = "";
        blockSizeText = "4";
        txManager = null;
        blockSize = 4;
        validResult = false;
        txManagerCheckBox = new JCheckBox();
        editTxManagerButton = new JButton();
        txPanel = new JPanel();
        radioPanel  = new JPanel();
        defaultRadio = new JRadioButton();
        alternateRadio = new JRadioButton();
        txPanelLayout = new GridBagLayout();
        this.parent = parent;
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            buildLayout();
            // The selection must come after buildLayout fills the combo, because selecting "4" in
            // an empty combo has no item to match.
            blockSizeCombo.setSelectedItem(blockSizeText);
            txManagerCheckBox.setSelected(true);
            // This runs after the checkbox is selected, so it fixes the edit button's final state,
            // enabled even while txManager is null.
            editTxManagerButton.setEnabled(true);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
