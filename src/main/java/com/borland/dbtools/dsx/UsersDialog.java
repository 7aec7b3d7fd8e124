/*
 * Dialog with a user panel in the centre and a button strip holding OK, Cancel and Help below it;
 * Cancel closes the dialog. Both constructors create the components and then call initComponents
 * to lay them out. Only the Frame constructor gives the dialog an owner, a title and modality, and
 * packs it.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;
import com.borland.dbtools.common.ButtonStrip;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class UsersDialog extends JDialog
{
  /**
   * Set through setDataStore; both constructors start it null.
   */
  private DataStore dataStore;
  GridBagLayout gridLayout;
  JPanel userPanel;
  JButton okButton;
  JButton cancelButton;
  JButton helpButton;
  ButtonStrip buttonStrip;
  BorderLayout borderLayout;
  JPanel contentPanel = new JPanel();

  /**
   *
   * @param e ActionEvent
   */
  void onOk(ActionEvent e)
  {
  }

  /**
   *
   * @param e ActionEvent
   */
  void onCancel(ActionEvent e)
  {
    // dispose closes the dialog and releases its window resources.
    dispose();
  }

  /**
   *
   * @param e ActionEvent
   */
  void onHelp(ActionEvent e)
  {

  }

  /**
   * @exception Exception
   */
  private void initComponents() throws Exception
  {
    contentPanel.setLayout(borderLayout);
    helpButton.setText(Res.bundle.getString(3));
    helpButton.addActionListener(new UsersDialog_helpButton_actionAdapter(this));
    cancelButton.setText(Res.bundle.getString(2));
    cancelButton.addActionListener(new UsersDialog_cancelButton_actionAdapter(this));
    okButton.setText(Res.bundle.getString(1));
    okButton.addActionListener(new UsersDialog_okButton_actionAdapter(this));
    userPanel.setLayout(gridLayout);
    // The content panel fills the dialog, with the button strip at its south edge and the user
    // panel in its centre.
    this.getContentPane().add(contentPanel, java.awt.BorderLayout.CENTER);
    contentPanel.add(buttonStrip, java.awt.BorderLayout.SOUTH);
    buttonStrip.add(okButton, null);
    buttonStrip.add(cancelButton, null);
    buttonStrip.add(helpButton, null);
    contentPanel.add(userPanel, java.awt.BorderLayout.CENTER);
  }


  public void setDataStore(DataStore dataStore)
  {
    this.dataStore = dataStore;
  }

  /**
   * Leaves owner and title unset and does not pack, so the dialog has no computed size until a
   * caller packs or sizes it.
   */
  public UsersDialog()
  {
    borderLayout = new BorderLayout();
    buttonStrip = new ButtonStrip();
    helpButton = new JButton();
    cancelButton = new JButton();
    okButton = new JButton();
    userPanel = new JPanel();
    gridLayout = new GridBagLayout();
    dataStore = null;
    try
    {
      initComponents();
    }
    catch (Exception ex)
    {
      // A layout failure is only printed; the object is still constructed.
      ex.printStackTrace();
    }
  }

  /**
   * Modal, titled from resource 308 and packed to the preferred size of its components.
   */
  public UsersDialog(Frame f)
  {
    super(f, Res.bundle.getString(308), true);
    borderLayout = new BorderLayout();
    buttonStrip = new ButtonStrip();
    helpButton = new JButton();
    cancelButton = new JButton();
    okButton = new JButton();
    userPanel = new JPanel();
    gridLayout = new GridBagLayout();
    dataStore = null;
    try
    {
      initComponents();
      pack();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

}
