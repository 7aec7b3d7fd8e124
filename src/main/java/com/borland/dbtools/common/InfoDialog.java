/*
 * Edits a license store in a modal dialog: it shows the store's file, a name and company, and a
 * table of license keys. Adding a key asks for an ID and key, looks the key up through the store,
 * makes the user accept the product's license terms once per key, and may drop other keys of the
 * same product. Removing keys, switching to a license file in another directory, saving and
 * reverting all act directly on the shared InfoStore, so unsaved edits live in that object until
 * it is written or read again. The modified flag tracks edits and is consulted before switching
 * files. The constructor must create every component before buildUI lays them out and calls
 * updateFields.
 */
package com.borland.dbtools.common;

import com.borland.datastore.JDataStoreInfo;
import com.borland.datastore.info.Info;
import com.borland.datastore.info.InfoDescriber;
import com.borland.datastore.info.InfoDescriberRegistry;
import com.borland.datastore.info.InfoStore;
import com.borland.datastore.info.Key;
import com.borland.dbswing.DBUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialog for editing Key values
 */
public class InfoDialog extends DefaultDialog 
                        implements DocumentListener {

    /**
     * Set by the first uiSetup call; every later call returns at once.
     */
    private static boolean uiReady = false;

    /**
     * Value name stored on an Info key once its license terms are accepted; confirm skips the
     * terms dialog whenever it is present.
     */
    private static final String ACCEPTED_LICENSE = "AcceptedLicense";

    private JTextField nameField;
    private JTextField companyField;
    private JButton addLicenseButton;
    private JButton removeLicenseButton;
    private JButton okButton;
    private JButton cancelButton;
    private JPanel filePanel;
    /**
     * Loaded at construction through getResource, so the path is resolved relative to this class's
     * package.
     */
    private ImageIcon dotsIcon = new ImageIcon
                        (getClass().getResource("image/dotdotdot.gif"));
    private JLabel fileCaptionLabel;
    private JLabel fileLabel;
    private JButton browseButton;

    /**
     * Refilled through setKeys after each change to the store's keys, since the table does not
     * observe the store itself.
     */
    private KeyTableModel keyTableModel;
    private JTable keyTable;

    /**
     * All add, remove, switch, save and revert operations act on this object directly.
     */
    private InfoStore infoStore;
    /**
     * Set by text edits and by adding or removing keys, cleared only after a successful switch to
     * another license file, and read only by changeLicenseFile to decide whether to offer saving.
     */
    private boolean modified = false;

    /**
     * These package-level accessors take the dialog as an argument and hand its private buttons to
     * other classes in the package.
     */
    static JButton getAddLicenseButton(InfoDialog a) {
        return a.addLicenseButton;
    }
    static JButton getRemoveLicenseButton(InfoDialog a) {
        return a.removeLicenseButton;
    }
    static JButton getOkButton(InfoDialog a) {
        return a.okButton;
    }
    static JButton getCancelButton(InfoDialog a) {
        return a.cancelButton;
    }
    static JButton getBrowseButton(InfoDialog a) {
        return a.browseButton;
    }

    public static void uiSetup() {
        if (uiReady) {
            return;
        }
        uiReady = true;
    }

    /**
     * Called when the user tries to add a new license key.
     * Displays the license's legal agreement and gets the user's
     * explicit approval before continuing.
     */
    private boolean showLicenseTerms(String terms) {

        // Display terms in a scrollpane
        NonFocusableTextArea ta = new NonFocusableTextArea(terms);
        // Word wrap makes the text area's preferred width track the scroll pane instead of the
        // longest line of the terms.
        ta.setLineWrap(true);
        ta.setWrapStyleWord(true);
        JScrollPane sp = new JScrollPane(ta);

        // Create "I accept" checkbox 
        JCheckBox cb = new JCheckBox(Res.bundle.getString(17));

        // Calculate the scrollpane's preferred size
        Dimension d = ta.getPreferredSize();
        // The width is clamped to 400..600 and the height fixed at 250; for example, a preferred
        // size of 900 by 1200 becomes 600 by 250, and the rest is reached by scrolling.
        if (d.width < 400) {
            d.width = 400;
        }
        if (d.width > 600) {
            d.width = 600;
        }
        d.height = 250;
        // Caret moved to the start so the scroll pane opens at the top of the terms rather than
        // where the text ended.
        ta.setCaretPosition(0);
        ta.setEditable(false);
        sp.setPreferredSize(d);

        // Organize scrollpane and checkbox into a panel
        JPanel p = new JPanel(new GridBagLayout());
        p.add(sp, new GridBagConstraints(0, 0, 2, 1, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                new Insets(4, 4, 4, 4), 0, 0));
        p.add(cb, new GridBagConstraints(0, 1, 2, 1, 1, 0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
                new Insets(4, 4, 4, 4), 0, 0));

        // Show the panel, requiring the user to check the
        // checkbox and click OK, otherwise they cancel out
        uiSetup();
        // The CheckBoxValidator receives the checkbox; the method returns the dialog's boolean
        // result unchanged.
        if (DefaultDialog.showModalDialog(this, 
                        Res.bundle.getString(18),
                p, new CheckBoxValidator(cb), -1)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param key a Key
     * @return true or false
     */
    public boolean confirm(Key key) {
        // Has the user already approved the license
        // for this Info?
        if (((Info)key).getValue(ACCEPTED_LICENSE) != null) {
            // The cast to Info assumes every key handled here is an Info instance.
            return true;
        }

        // The terms come from the describer registered for the key's product ID; with none
        // registered, an information message with no parent window is shown and the key is
        // rejected.
        InfoDescriber describer = InfoDescriberRegistry.getInfoDescriber(
                                    key.getProductId());
        if (describer == null) {
            uiSetup();
            JOptionPane.showMessageDialog(null, 
                        Res.bundle.getString(16),
                        Res.bundle.getString(25),
                        JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        // On acceptance the key is marked with ACCEPTED_LICENSE "Yes", so later confirm calls for
        // the same key return true at once.
        if (showLicenseTerms(describer.getTerms(key))) {
            ((Info)key).setValue(ACCEPTED_LICENSE, "Yes");
            return true;
        } else {
            return false;
        }
    }

    public void addLicense() {
        JPanel p = new JPanel();
        // The ID field is 16 columns wide and the key field 7; each label's mnemonic is the first
        // character of its resource string.
        JTextField kidTF = new JTextField(16);
        JTextField keyTF = new JTextField(7);
        JLabel kidLabel = new JLabel(Res.bundle.getString(10));
        kidLabel.setDisplayedMnemonic(
            Res.bundle.getString(11).charAt(0));
        kidLabel.setLabelFor(kidTF);
        JLabel keyLabel = new JLabel(Res.bundle.getString(12));
        keyLabel.setDisplayedMnemonic(
            Res.bundle.getString(13).charAt(0));
        keyLabel.setLabelFor(keyTF);
        p.setLayout(new GridBagLayout());
        p.add(kidLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(8, 8, 0, 0), 0, 0));
        p.add(kidTF, new GridBagConstraints(1, 0, 1, 1, 1, 0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                new Insets(8, 4, 0, 8), 0, 0));
        p.add(keyLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(4, 8, 8, 0), 0, 0));
        p.add(keyTF, new GridBagConstraints(1, 1, 1, 1, 1, 0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                new Insets(4, 4, 8, 8), 0, 0));

        if (DefaultDialog.showModalDialog(this,
                        Res.bundle.getString(14), p,
                        31)) {
            // A null result means the ID and key were not accepted by the store; the code treats a
            // non-null key as already stored, which is why a declined license is removed again by
            // its ID.
            Key key = infoStore.getKey(kidTF.getText(), keyTF.getText());
            if (key == null) {
                JOptionPane.showMessageDialog(this, 
                        Res.bundle.getString(15),
                        Res.bundle.getString(25),
                        JOptionPane.INFORMATION_MESSAGE);
            } else {
                if (!confirm(key)) {
                    infoStore.removeKey(kidTF.getText());
                } else {
                    // A product that doesn't allow multiple keys keeps
                    // only one key in the store, so any other keys
                    // which have the same product ID are removed.
                    InfoDescriber id = InfoDescriberRegistry.
                            getInfoDescriber(key.getProductId());
                    // With no describer, or one that allows multiple keys, every key stays.
                    // Otherwise, for example, if the store holds key A of product 5 and the new
                    // key B is also product 5, A is removed and only B remains.
                    if (id == null || id.getAllowsMultipleKeys()) {
                        keyTableModel.setKeys(infoStore.getKeys());
                    } else {
                        Key[] keys = infoStore.getKeys();
                        for (int i = 0; i < keys.length; i++) {
                            if (keys[i] != key &&
                                        keys[i].getProductId() == key.getProductId()) {
                                infoStore.removeKey(keys[i].getKey());
                            }
                        }
                        keyTableModel.setKeys(infoStore.getKeys());
                    }
                    // Reached only when the terms were accepted; a declined key leaves the flag as
                    // it was.
                    modified = true;
                }
            }
        }
    }

    public void removeLicense() {
        // The table model is reset only after the loop, so each selected row index still refers to
        // the same key while its ID is read from column 0. An empty selection removes nothing but
        // still refreshes the table and sets modified.
        int[] rows = keyTable.getSelectedRows();
        for (int i = rows.length - 1; i >= 0; i--) {
            String keyId = (String)keyTable.getModel().getValueAt(rows[i], 0);
            infoStore.removeKey(keyId);
        }
        keyTableModel.setKeys(infoStore.getKeys());
        modified = true;
    }

    public void changeLicenseFile() {
        // The chooser starts in the current license file's directory and picks directories only;
        // choosing that same directory changes nothing.
        File oldLicenseDir = new File(infoStore.getFile().getParent());
        JFileChooser fc = new JFileChooser(oldLicenseDir);
        fc.setDialogTitle(Res.bundle.getString(24));
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);       
        fc.setFileHidingEnabled(false);       
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            File newLicenseDir = fc.getSelectedFile();
            if (!newLicenseDir.equals(oldLicenseDir)) {
                // The license file must already exist or the directory must be writable
                File newLicenseFile = new File(newLicenseDir, 
                        JDataStoreInfo.licenseFileName);
                // Switching is allowed only if the new directory already holds a license file or
                // can be written to, so a later save can create it.
                if (newLicenseFile.exists() || newLicenseDir.canWrite()) {
                    boolean proceed = true;
                    // Only unsaved edits trigger the question: Cancel aborts, Yes switches only if
                    // the save succeeds, and No switches and discards the in-memory edits when the
                    // store is cleared and reread.
                    if (modified) {
                        int userchoice = JOptionPane.showConfirmDialog(this,
                                Res.bundle.getString(26),
                                Res.bundle.getString(25),
                                JOptionPane.YES_NO_CANCEL_OPTION);
                        if (userchoice == JOptionPane.CANCEL_OPTION) {
                            return;
                        } else if (userchoice == JOptionPane.YES_OPTION) {
                            proceed = saveChanges();
                        }
                    }
                    if (proceed) {
                        File oldLicenseFile = infoStore.getFile();
                        infoStore.setFile(newLicenseFile);
                        try {
                            try {
                                // Clearing before reading keeps keys of the old file from mixing
                                // into the new one; a missing new file leaves the store empty.
                                infoStore.clear();
                                infoStore.read();
                            } catch (FileNotFoundException fnfe) {
                                // OK, the file is written when saving
                            }
                            updateFields();
                            // Cleared after updateFields because the setText calls there fire the
                            // document listeners, which set the flag again.
                            modified = false;
                        } catch (Exception e) {
                            // Any other failure shows the exception text, then points the store
                            // back at the old file and rereads it; an error during that restore is
                            // ignored and modified keeps its value.
                            JOptionPane.showMessageDialog(this, 
                                        Res.bundle.format(28,
                                                e.toString()),
                                        Res.bundle.getString(25),
                                        JOptionPane.INFORMATION_MESSAGE);
                                        
                            try {
                                // Default back to the original settings
                                infoStore.setFile(oldLicenseFile);
                                infoStore.clear();
                                infoStore.read();
                                updateFields();
                            } catch (Exception ex) {
                                // Don't bother reporting it
                            }
                        }
                    }
                } else {
                    JOptionPane.showMessageDialog(this, 
                            Res.bundle.getString(27),
                            Res.bundle.getString(25),
                            JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
    }

    public void revertChangesAndClose() {
        try {
            // Rereading the file replaces the in-memory edits; a missing file empties the store,
            // and any other IOException is reported while the dialog still closes.
            infoStore.read();
        } catch (FileNotFoundException fnfe) {
            infoStore.clear();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, 
                        e.toString(),
                        Res.bundle.getString(25),
                        JOptionPane.INFORMATION_MESSAGE);
        }
        setVisible(false);
    }

    public void saveChangesAndClose() {
        // The dialog stays open when saving fails, so the user can correct the name or retry;
        // after a successful save, an IOException from JDataStoreInfo.init is ignored.
        if (saveChanges()) {
            setVisible(false);
            try {
                JDataStoreInfo.init();
            } catch (IOException e) {
                // OK, never mind
            }
        }
    }

    public boolean saveChanges() {
        // Name, company and timestamp are handled only while the name field is placed in a
        // container; otherwise only the store is written.
        if (nameField.getParent() != null) {
            // The name needs at least two identifier-start characters
            String name = nameField.getText();
            // Counts characters that may start a Java identifier (letters, '$', '_' and similar):
            // "A1 B" counts A and B and passes with 2, while "J9" counts 1 and is rejected, with
            // the text selected and focused for correcting.
            int realChars = 0;
            for (int i = 0; i < name.length(); i++) {
                if (Character.isJavaIdentifierStart(name.charAt(i))) {
                    realChars++;
                }
            }
            if (realChars < 2) {
                JOptionPane.showMessageDialog(this, 
                            Res.bundle.getString(9),
                            Res.bundle.getString(25),
                            JOptionPane.INFORMATION_MESSAGE);
                nameField.selectAll();
                nameField.grabFocus();
                return false;
            }
            ((Info)infoStore).setValue("Name", name);
            ((Info)infoStore).setValue("Company", 
                        companyField.getText());
            ((Info)infoStore).setValue("TimeStamp", 
                        new Long(System.currentTimeMillis()).toString());
        }

        // Just before this point, Name, Company and a TimeStamp holding the current time in
        // milliseconds as a decimal string are stored as values. The result reports whether the
        // write succeeded, and changeLicenseFile and saveChangesAndClose continue only on true.
        boolean error = false;

        try {
            infoStore.write();
        } catch (IOException e) {
            error = true;
            JOptionPane.showMessageDialog(this, 
                    DBUtilities.getWrappedText(Res.bundle.format(69,
                            e.getMessage())),
                    Res.bundle.getString(25),
                    JOptionPane.INFORMATION_MESSAGE);
        }

        return !error;
    }

    private void updateFields() {
        // Name and company stay editable while one of them is unset
        boolean demo = true;
        // For example, a stored name with no company leaves both fields enabled; only when both
        // values are set are the fields disabled.
        String name = ((Info)infoStore).getValue("Name");
        String company = ((Info)infoStore).getValue("Company");
        if (name != null && company != null) {
            demo = false;
        }
        nameField.setEnabled(demo);
        companyField.setEnabled(demo);
        nameField.setText(name);
        companyField.setText(company);
        // Shows the full path of the current store file; it is refreshed on every call, including
        // after a file switch.
        fileLabel.setText(infoStore.getFile().toString());
        keyTableModel.setKeys(infoStore.getKeys());
        // Both columns start at the width of 16 '0' characters, for example 112 pixels when '0' is
        // 7 pixels wide, and the table then fits the columns to its width with column 1 as the
        // resizing column.
        int width = 16 * keyTable.getFontMetrics(
                keyTable.getFont()).charWidth('0');
        keyTable.getColumnModel().getColumn(0).setWidth(width);
        keyTable.getColumnModel().getColumn(1).setWidth(width);
        keyTable.sizeColumnsToFit(1);
    }

    /**
     * Needs the fields, buttons, labels and file panel created by the constructor; only the key
     * table and its model are created here.
     */
    private void buildUI() {
        JPanel mainPanel;
        JPanel infoPanel;
        JScrollPane keyScrollPane;

        // key table
        keyTableModel = new KeyTableModel();
        keyTable = new JTable(keyTableModel);
        keyScrollPane = new JScrollPane(keyTable);
        keyScrollPane.setPreferredSize(new Dimension(600, 200));

        browseButton.setIcon( dotsIcon );
        // The setText calls in updateFields fire these listeners too, so modified also follows
        // programmatic updates.
        nameField.getDocument().addDocumentListener( this );
        companyField.getDocument().addDocumentListener( this );

        // file panel
        filePanel.setBorder( new TitledBorder(
                                Res.bundle.getString( 23)));
        filePanel.setLayout(new GridBagLayout());
        filePanel.add(fileCaptionLabel, new GridBagConstraints(0, 0, 
                        1, 1, 0, 0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, 
                        new Insets( 4, 4, 4, 4 ), 0, 0 ) );
        filePanel.add(fileLabel, new GridBagConstraints(1, 0, 
                        1, 1, 1, 0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, 
                        new Insets( 4, 0, 4, 0 ), 0, 0 ) );
        filePanel.add(browseButton, new GridBagConstraints(2, 0, 
                        1, 1, 0, 0, GridBagConstraints.CENTER,
                        GridBagConstraints.NONE, new Insets( 
                                4, 4, 4, 4 ), 0, 0 ) );
        
        // info panel
        infoPanel = new JPanel(new GridBagLayout());
        infoPanel.add(filePanel, new GridBagConstraints(0, 0, 2, 1, 
                        1, 0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, 
                        new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        infoPanel.add(new JLabel(Res.bundle.getString(7)), 
                        new GridBagConstraints(0, 1, 1, 1, 0, 0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets(4, 0, 0, 0), 0, 0));
        infoPanel.add(nameField, new GridBagConstraints(1, 1, 1, 1, 1, 0, 
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                        new Insets(4, 4, 0, 0), 0, 0));
        infoPanel.add(new JLabel(Res.bundle.getString(8)), 
                        new GridBagConstraints(0, 2, 1, 1, 0, 0, 
                        GridBagConstraints.WEST, GridBagConstraints.NONE, 
                        new Insets(4, 0, 0, 0), 0, 0));
        infoPanel.add(companyField, new GridBagConstraints(1, 2, 1, 1, 1, 0, 
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 
                        new Insets(4, 4, 0, 0), 0, 0));

        // main panel
        mainPanel = new JPanel();
        mainPanel.setLayout(new GridBagLayout());
        getContentPane().setLayout(new GridBagLayout());
        // The main panel takes all extra space in both directions, with an 8-pixel margin on every
        // side.
        getContentPane().add(mainPanel, new GridBagConstraints(0, 1, 1, 1, 
                        1, 1, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, 
                        new Insets(8, 8, 8, 8), 0, 0));
        mainPanel.add(infoPanel, new GridBagConstraints(0, 0, 4, 1, 
                        1, 0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, 
                        new Insets(0, 0, 0, 0), 0, 0));
        mainPanel.add(keyScrollPane, new GridBagConstraints(0, 1, 4, 1, 
                        1, 1, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, 
                        new Insets(4, 0, 0, 0), 0, 0));
        mainPanel.add(addLicenseButton, new GridBagConstraints(0, 2, 1, 1, 
                        0, 0, GridBagConstraints.CENTER,
                        GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
        // Its weight of 1 gives this cell the spare horizontal space, which keeps Add and Remove
        // on the left and pushes OK and Cancel to the right edge.
        mainPanel.add(removeLicenseButton, new GridBagConstraints(1, 2, 1, 1, 
                        1, 0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
        mainPanel.add(okButton, new GridBagConstraints(2, 2, 1, 1, 
                        0, 0, GridBagConstraints.CENTER,
                        GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
        mainPanel.add(cancelButton, new GridBagConstraints(3, 2, 1, 1, 
                        0, 0, GridBagConstraints.CENTER,
                        GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));

        // One listener handles the actions of all five buttons, including Browse.
        InfoDialogActionListener l = new InfoDialogActionListener(this);
        addLicenseButton.addActionListener(l);
        removeLicenseButton.addActionListener(l);
        okButton.addActionListener(l);
        cancelButton.addActionListener(l);
        browseButton.addActionListener(l);

        setCancelButton(cancelButton); 
        setDefaultButton(okButton); 
        addLicenseButton.setMnemonic(
            Res.bundle.getString(2).charAt(0));
        removeLicenseButton.setMnemonic(
            Res.bundle.getString(4).charAt(0));
        // Runs after the table and labels exist because it fills them, and pack comes last so the
        // window is sized to the filled contents.
        updateFields();
        pack();
    }

    /**
     * Implementation of DocumentListener.insertUpdate()
     * @param e a DocumentEvent
     */
    public void insertUpdate(DocumentEvent e) {
        // Any insertion into the name or company text marks the store as modified.
        modified = true;
    }   

    /**
     * Implementation of DocumentListener.removeUpdate()
     * @param e a DocumentEvent
     */
    public void removeUpdate(DocumentEvent e) {
        modified = true;
    }   

    /**
     * Implementation of DocumentListener.changedUpdate()
     * @param e a DocumentEvent
     */
    public void changedUpdate(DocumentEvent e) {
        modified = true;
    }   

    /**
     * Constructor.
     * @param parent the parent frame
     * @param infoStore the InfoStore to manage
     */
    public InfoDialog(Component parent, InfoStore infoStore) {

        // The parent is cast to Frame, so a non-null parent that is not a Frame throws
        // ClassCastException; the dialog is modal.
        super((Frame)parent, Res.bundle.getString(0), true);
        this.infoStore = infoStore;

        // create GUI components
        nameField = new JTextField();
        companyField = new JTextField();
        addLicenseButton = new JButton(
            Res.bundle.getString(1));
        removeLicenseButton = new JButton(
            Res.bundle.getString(3));
        okButton = new JButton(
            Res.bundle.getString(5));
        cancelButton = new JButton(
            Res.bundle.getString(6));
        filePanel = new JPanel();
        fileCaptionLabel = new JLabel(Res.bundle.getString(22));
        fileLabel = new JLabel();
        browseButton = new JButton();

        // Called last because it uses every component created above.
        buildUI();
    }
}
