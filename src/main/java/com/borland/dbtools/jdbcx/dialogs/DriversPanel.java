/*
 * Lets the user maintain the list of JDBC driver classes, each with a sample URL and a tool class,
 * and writes the list back to DatabaseRegistry. loadDrivers joins the registry's sample-URL and
 * tool tables by driver class name into DriverEntry objects held in a DefaultListModel. The two
 * text fields always show the selected entry, and every edit is copied straight into that entry
 * through the DocumentListener callbacks. The Add, Edit and Remove buttons change the list model,
 * and save() writes the two tables back from the current list order.
 */
package com.borland.dbtools.jdbcx.dialogs;

import com.borland.dbtools.common.MessageLabel;
import com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;

/**
 * The panel is its own ActionListener for the three buttons and its own DocumentListener for the
 * URL and tool fields.
 */
public class DriversPanel extends JPanel implements ActionListener, DocumentListener {
  JPanel formPanel;

  JTextArea messageLabel;
  JLabel listLabel;
  JTextField toolField;
  JLabel toolLabel;
  JTextField urlField;
  JLabel urlLabel;
  GridBagLayout buttonPanelLayout;
  JPanel buttonPanel;
  JButton editButton;
  JButton removeButton;
  JButton addButton;
  JList driverList;
  JScrollPane listScroll;

  /**
   * When the selected driver changes...update the form.
   */
  void onSelectionChanged(ListSelectionEvent e) {
    // With no selection the fields keep whatever text they last showed.
    if (driverList.getSelectedValue() != null) {
      // Both listeners are detached while the fields are refilled. Otherwise setting the URL text
      // would run updateSelectedDriver and copy the old tool text into the newly selected entry
      // before toolField is updated.
      urlField.getDocument().removeDocumentListener(this);
      toolField.getDocument().removeDocumentListener(this);
      DriverEntry de = (DriverEntry) driverList.getSelectedValue();
      urlField.setText(de.getSampleUrl());
      toolField.setText(de.getToolClass());
      urlField.getDocument().addDocumentListener(this);
      toolField.getDocument().addDocumentListener(this);
    }
  }

  /**
   * Load the drivers from the registry and set up the form.
   */
  void loadDrivers() {
    // Each row is {driver class, sample URL}, and it becomes one entry in registry order.
    String strs[][] = DatabaseRegistry.getDriverSampleUrls();
    DriverEntry drivers[] = new DriverEntry[strs.length];
    for(int i = 0; i < drivers.length; i++) {
      drivers[i] = new DriverEntry(strs[i][0]);
      drivers[i].setSampleUrl(strs[i][1]);
    }

    // Each tool row is {driver class, tool class} and goes to the first entry with the same name.
    // A tool whose driver has no sample-URL row is dropped. For example, tools {a, T1} and {b, T2}
    // with only driver a gives a the tool class T1 and ignores b.
    strs = DatabaseRegistry.getDriverTools();
    for(int i = 0; i < strs.length; i++) {
      String className = strs[i][0];

      for(int j = 0; j < drivers.length; j++) {
        if(className.equals(drivers[j].getName())) {
          drivers[j].setToolClass(strs[i][1]);
          break;
        }
      }
    }

    DefaultListModel model = new DefaultListModel();
    for(int i = 0; i < drivers.length; i++) {
      model.addElement(drivers[i]);
    }

    driverList.setModel(model);

    // Selecting the first entry fills the form. An empty registry leaves nothing selected, so
    // Remove and Edit are disabled below.
    if(drivers.length > 0) {
      driverList.setSelectedIndex(0);
    }

    updateButtonStates();
  }

  void buildLayout() throws Exception {
    // Listeners are attached before loadDrivers so that onSelectionChanged finds them attached
    // when it detaches and re-adds them.
    urlField.getDocument().addDocumentListener(this);
    toolField.getDocument().addDocumentListener(this);

    // gridBagLayout is set by its field initializer, which runs before the constructor body, so it
    // is not null here.
    this.setLayout(gridBagLayout);

    addButton.setText(Res.bundle.getString(48));
    addButton.setMnemonic(Res.bundle.getString(49).charAt(0));
    addButton.addActionListener(this);

    removeButton.setText(Res.bundle.getString(50));
    removeButton.setMnemonic(Res.bundle.getString(51).charAt(0));
    removeButton.addActionListener(this);

    editButton.setText(Res.bundle.getString(52));
    editButton.setMnemonic(Res.bundle.getString(53).charAt(0));
    editButton.addActionListener(this);

    buttonPanel.setLayout(buttonPanelLayout);
    urlLabel.setLabelFor(urlField);
    urlLabel.setText(Res.bundle.getString(54));
    urlLabel.setDisplayedMnemonic(Res.bundle.getString(55).charAt(0));

    toolLabel.setLabelFor(toolField);
    toolLabel.setText(Res.bundle.getString(56));
    toolLabel.setDisplayedMnemonic(Res.bundle.getString(57).charAt(0));

    driverList.addListSelectionListener(new SelectionListener(DriversPanel.this));

    listLabel.setText(Res.bundle.getString(58));
    listLabel.setDisplayedMnemonic(Res.bundle.getString(59).charAt(0));
    listLabel.setLabelFor(driverList);
    messageLabel.setText(Res.bundle.getString(60));

    formPanel.setLayout(new GridBagLayout());
    this.add(formPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 8, 8), 0, 0));
    // The empty filler panel takes all extra height (weighty 1.0), which keeps the form at the
    // top.
    this.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    formPanel.add(messageLabel, new GridBagConstraints(0, 0, 3, 1, 0.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    formPanel.add(listLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
    formPanel.add(listScroll, new GridBagConstraints(0, 2, 1, 2, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
    formPanel.add(urlLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
    formPanel.add(urlField, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
    formPanel.add(toolLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
    formPanel.add(toolField, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 0, 0), 0, 0));
    // The button column sits at x=2 beside the list, spanning rows 2 to 4.
    formPanel.add(buttonPanel, new GridBagConstraints(2, 2, 1, 3, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 8, 0, 0), 0, 0));
    buttonPanel.add(addButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    buttonPanel.add(editButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 0), 0, 0));
    buttonPanel.add(removeButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 0), 0, 0));
    listScroll.getViewport().add(driverList, null);

    // Must come last, because loading selects the first entry and that relies on the fields,
    // listeners and list already being set up.
    loadDrivers();
  }

  /**
   * Copy any changes from the form to the current selection in the list.
   */
  void updateSelectedDriver() {
    // Called on every keystroke in either field. Both fields are copied each time, so the entry
    // always matches the form exactly.
    if (driverList.getSelectedValue() != null) {
      DriverEntry de = (DriverEntry) driverList.getSelectedValue();
      de.setSampleUrl(urlField.getText());
      de.setToolClass(toolField.getText());
    }
  }

  /**
   * Update the button states based on whether or not an entry is selected.
   */
  void updateButtonStates() {
    // Remove and Edit need a selection, while Add is always enabled.
    removeButton.setEnabled(driverList.getSelectedIndex() > -1);
    editButton.setEnabled(driverList.getSelectedIndex() > -1);
  }

  /**
   * User is attempting to remove an entry.  Remove it and update the selection appropriately.
   */
  void removeSelectedDriver() {
    int i = driverList.getSelectedIndex();

    if (i > -1) {
      DefaultListModel model = (DefaultListModel) driverList.getModel();
      // The selection moves to the item that took the removed slot, or to the new last item when
      // the last one was removed. For example, with 3 items, removing index 2 selects index 1, and
      // removing index 0 selects index 0 (the former second item). Removing the only item leaves
      // no selection.
      model.removeElementAt(i);
      if (i < model.size()) {
        driverList.setSelectedIndex(i);
      } else if (model.size() > 0) {
        driverList.setSelectedIndex(model.size() - 1);
      }
    }
    updateButtonStates();
  }

  /**
   * User is attempting to change the name of an entry  Change it and update the selection.
   */
  void editSelectedDriver() {
    int i = driverList.getSelectedIndex();

    if (i > -1) {
      DriverEntry de = (DriverEntry) driverList.getSelectedValue();
      // This is the options form of showInputDialog, with no selection values, so it returns the
      // typed text, or null on Cancel. The field is pre-filled with the current name.
      Object newName = JOptionPane.showInputDialog(this, Res.bundle.getString(45), Res.bundle.getString(47), JOptionPane.PLAIN_MESSAGE, null, null, de.getName());

      if (newName != null) {
        de.setName(newName.toString());
        ((DefaultListModel) driverList.getModel()).setElementAt(de, i);
      }
    }
  }

  /**
   * The user is attempting to add a new entry.
   */
  void addDriver() {
    String newName = JOptionPane.showInputDialog(this, Res.bundle.getString(45), Res.bundle.getString(46), JOptionPane.PLAIN_MESSAGE);
    // Cancel (null), an empty name and a name made only of spaces are all ignored.
    if (newName == null || newName.length() <= 0 || newName.trim().length() <= 0) {
      return;
    }
    // The new entry starts without a sample URL or tool class, and the user fills them in through
    // the fields once it is selected.
    DriverEntry de = new DriverEntry(newName);
    ((DefaultListModel) driverList.getModel()).addElement(de);
    // Selecting the entry (and scrolling it into view) loads it into the form, so the user's next
    // typing goes into it.
    driverList.setSelectedValue(de, true);
  }

  public void actionPerformed(ActionEvent e) {
    // Events are routed by comparing the source with each button.
    if (e.getSource() == addButton) {
      addDriver();
    } else if (e.getSource() == editButton) {
      editSelectedDriver();
    } else if (e.getSource() == removeButton) {
      removeSelectedDriver();
    }
  }

  /**
   * Save all changes out to the registry.
   */
  public void save() {
    int count;
    String strs[][];
    DriverEntry de;

    count = driverList.getModel().getSize();
    // The rows follow the current list order. Column 0 holds driver names for both tables written
    // below.
    strs = new String[count][2];

    for(int i = 0; i < count; i++) {
      de = (DriverEntry) driverList.getModel().getElementAt(i);
      strs[i][0] = de.getName();
      strs[i][1] = de.getSampleUrl();
    }

    DatabaseRegistry.setDriverSampleUrls(strs);

    // The same array is reused and only column 1 is rewritten with tool classes, so the names in
    // column 0 carry over.
    for(int i = 0; i < count; i++) {
      de = (DriverEntry) driverList.getModel().getElementAt(i);
      strs[i][1] = de.getToolClass();
    }

    DatabaseRegistry.setDriverTools(strs);
  }

  public void changedUpdate(DocumentEvent e) {
    updateSelectedDriver();
  }

  public void removeUpdate(DocumentEvent e) {
    updateSelectedDriver();
  }

  public void insertUpdate(DocumentEvent e) {
    updateSelectedDriver();
  }

  /**
   * Layout of the panel itself.
   */
  GridBagLayout gridBagLayout = new GridBagLayout();

  public DriversPanel() {
    // Every component must exist before buildLayout, which configures them and loads the drivers.
    listScroll = new JScrollPane();
    driverList = new JList();
    addButton = new JButton();
    removeButton = new JButton();
    editButton = new JButton();
    buttonPanel = new JPanel();
    buttonPanelLayout = new GridBagLayout();
    urlLabel = new JLabel();
    urlField = new JTextField();
    toolLabel = new JLabel();
    toolField = new JTextField();
    listLabel = new JLabel();
    messageLabel = new MessageLabel(0);
    formPanel = new JPanel();
    try {
      buildLayout();
    } catch (Exception ex) {
      // If building fails, the trace is printed and the panel is left partly built.
      ex.printStackTrace();
    }
  }
}
