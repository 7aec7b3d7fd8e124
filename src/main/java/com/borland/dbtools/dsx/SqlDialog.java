/*
 * Modal dialog for viewing and editing an SQL text in a scrolling text area. A caller fills it
 * with setSql, shows it, then reads isOK and getSql. OK copies the text area into sql, sets ok and
 * closes. Cancel only closes, so getSql then still returns what setSql stored.
 */
package com.borland.dbtools.dsx;

import com.borland.dbtools.common.ButtonStrip;
import com.borland.dbtools.common.DefaultDialog;
import com.borland.dbtools.common.Help;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SqlDialog
     extends DefaultDialog
{
  /**
   * Holds the text last passed to setSql, or the text area's contents after OK; null until one of
   * these runs.
   */
  String sql;
  /**
   * True only after OK was pressed; the constructor starts it false.
   */
  boolean ok;
  JTextArea sqlArea;
  JScrollPane scrollPane;
  GridBagLayout gridLayout;
  JPanel textPanel;
  JButton okButton;
  JButton cancelButton;
  JButton helpButton;
  JPanel buttonStrip;
  BorderLayout borderLayout;
  JPanel contentPanel = new JPanel();

  /**
   *
   * @param e ActionEvent
   */
  void onHelp(ActionEvent e)
  {
    Help.invoke(this, 23);
  }

  /**
   *
   * @param e ActionEvent
   */
  void onCancel(ActionEvent e)
  {
    dispose();
  }

  /**
   *
   * @param e ActionEvent
   */
  void onOk(ActionEvent e)
  {
    // Both values are set before dispose, so they are in place when the modal show call returns to
    // the caller.
    ok = true;
    sql = sqlArea.getText();
    dispose();
  }

  /**
   * @exception Exception
   */
  void initComponents()
      throws Exception
  {

    contentPanel.setLayout(borderLayout);

    helpButton.setText(Res.bundle.getString(3));
    helpButton.addActionListener(new SqlDialog_helpButton_actionAdapter(this));

    cancelButton.setText(Res.bundle.getString(2));
    cancelButton.addActionListener(new SqlDialog_cancelButton_actionAdapter(this));

    okButton.setText(Res.bundle.getString(1));
    okButton.addActionListener(new SqlDialog_okButton_actionAdapter(this));

    textPanel.setLayout(gridLayout);
    this.getContentPane().add(contentPanel);

    // The scroll pane asks for 200 by 200 pixels; the grid constraint with weights 1.0 and fill
    // BOTH lets it grow with the dialog.
    scrollPane.setPreferredSize(new Dimension(200, 200));

    scrollPane.getViewport().add(sqlArea);

    contentPanel.add(buttonStrip, java.awt.BorderLayout.SOUTH);
    buttonStrip.add(okButton);
    buttonStrip.add(cancelButton);
    buttonStrip.add(helpButton);

    contentPanel.add(textPanel, java.awt.BorderLayout.CENTER);

    textPanel.add(scrollPane,
                  new GridBagConstraints(
        0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // Registers OK with DefaultDialog as the dialog's default button.
    this.setDefaultButton(okButton);
  }

  /**
   *
   * @return String
   */
  public String getSql()
  {
    return sql;
  }

  /**
   *
   * @param sql String
   */
  public void setSql(String sql)
  {
    // Updating both the field and the text area keeps getSql equal to the shown text even if the
    // dialog is later cancelled.
    this.sql = sql;
    sqlArea.setText(sql);
  }

  /**
   *
   * @return boolean
   */
  public boolean isOK()
  {
    return ok;
  }

  /**
   * Construct the dialog
   * @param parent Dialog
   * @param title String
   */
  public SqlDialog(Dialog parent, String title)
  {
    // The third argument true makes the dialog modal; every component is created here before
    // initComponents, which dereferences each one.
    super(parent, title, true);
    borderLayout = new BorderLayout();
    buttonStrip = new ButtonStrip();
    helpButton = new JButton();
    cancelButton = new JButton();
    okButton = new JButton();
    textPanel = new JPanel();
    gridLayout = new GridBagLayout();
    scrollPane = new JScrollPane();
    sqlArea = new JTextArea();
    ok = false;
    try
    {
      initComponents();
      pack();
    }
    catch (Exception ex)
    {
      // A layout failure is only printed; the dialog is still constructed.
      ex.printStackTrace();
    }
  }

}
