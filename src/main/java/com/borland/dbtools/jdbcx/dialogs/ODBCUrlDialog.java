/*
 * Modal picker for an ODBC data source URL. Construction lists the sources from MetaData.getURLs,
 * wires the three buttons and packs; the caller then shows the dialog and, once it closes, reads
 * isOK and getURL. OK records the selected entry's text and closes, while Cancel only closes, so
 * isOK stays false on a fresh dialog.
 */
package com.borland.dbtools.jdbcx.dialogs;

import com.borland.dbtools.common.ButtonStrip;
import com.borland.dbtools.common.DefaultDialog;
import com.borland.dbtools.common.Help;
import com.borland.dx.sql.metadata.MetaData;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The modal ODBC Sources dialog: lists the URLs of the ODBC data sources and gives the chosen one
 * through getURL() once isOK() is true.
 */
class ODBCUrlDialog extends DefaultDialog {
  JPanel contentPanel = new JPanel(new BorderLayout());
  JList sourceList;
  JScrollPane sourceScroll = new JScrollPane();
  ButtonStrip buttonStrip = new ButtonStrip();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JButton helpButton = new JButton();
  /**
   * Set only by onOk; a dialog closed by Cancel keeps it false and url null.
   */
  boolean accepted;
  String url;

  /** OK: takes the selected source, if any, and closes. */
  void onOk(ActionEvent e) {
    // With an empty list nothing is selected, so OK still closes but isOK is false and url is
    // null.
    accepted = sourceList.getSelectedValue() != null;
    url = accepted ? sourceList.getSelectedValue().toString() : null;
    dispose();
  }

  void onCancel(ActionEvent e) {
    dispose();
  }

  void onHelp(ActionEvent e) {
    Help.invoke(this, Help.TOPIC_GJDBCExplorerODBC);
  }

  void layoutComponents() throws Exception {
    // The source list is read once, at construction; the Enumeration is drained into a Vector
    // because JList takes a Vector, not an Enumeration.
    sourceList = new JList(new Vector(Collections.list(MetaData.getURLs())));
    // Preselecting the first source lets OK succeed without a click.
    if (sourceList.getModel().getSize() > 0)
      sourceList.setSelectedIndex(0);
    sourceScroll.getViewport().add(sourceList);
    okButton.setText(Res.bundle.getString(7));
    okButton.addActionListener(new ODBCUrlOkListener(this));
    cancelButton.setText(Res.bundle.getString(2));
    cancelButton.addActionListener(new ODBCUrlCancelListener(this));
    helpButton.setText(Res.bundle.getString(3));
    helpButton.addActionListener(new ODBCUrlHelpListener(this));
    buttonStrip.add(okButton);
    buttonStrip.add(cancelButton);
    buttonStrip.add(helpButton);
    contentPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    contentPanel.add(sourceScroll, BorderLayout.CENTER);
    contentPanel.add(buttonStrip, BorderLayout.SOUTH);
    getContentPane().add(contentPanel);
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    setHelpButton(helpButton);
  }

  public boolean isOK() {
    return accepted;
  }

  public String getURL() {
    return url;
  }

  void initialize() {
    try {
      layoutComponents();
      pack();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public ODBCUrlDialog(Dialog owner, String title) {
    // true makes the dialog modal, so show blocks the caller until onOk or onCancel disposes it.
    super(owner, title, true);
    initialize();
  }

  public ODBCUrlDialog(Frame owner, String title) {
    super(owner, title, true);
    initialize();
  }
}
