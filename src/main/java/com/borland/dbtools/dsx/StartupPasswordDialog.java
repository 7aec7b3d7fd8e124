/*
 * Modal dialog that asks for a password at startup. initComponents stacks a message, a label and a
 * password field in one column above a right-aligned OK and Cancel pair, and registers the dialog
 * itself as the listener of both buttons. Either button closes the dialog through actionPerformed,
 * but only OK sets confirmed. getPassword, read after the modal dialog returns, therefore yields
 * the typed text after OK and null otherwise.
 */
package com.borland.dbtools.dsx;

import com.borland.dbtools.common.DefaultDialog;
import com.borland.dbtools.common.MessageLabel;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class StartupPasswordDialog extends DefaultDialog implements ActionListener
{
  JButton cancelButton;
  JButton okButton;
  JPanel buttonPanel;
  JLabel passwordLabel;
  MessageLabel messageLabel;
  JPasswordField passwordField;
  /**
   * Set only by the OK button; stays false when the dialog is cancelled or closed any other way.
   */
  private boolean confirmed = false;
  JPanel contentPanel = new JPanel();

  /**
   * Must run after the constructor has created the components it configures.
   */
  void initComponents() throws Exception
  {
    this.getContentPane().add(contentPanel);
    contentPanel.setLayout( new GridBagLayout());
    buttonPanel.setLayout( new GridBagLayout());

    passwordLabel.setText( Res.bundle.getString(330));
    // The mnemonic is the first character of resource string 331, and setLabelFor makes it move
    // focus to the password field.
    passwordLabel.setDisplayedMnemonic(Res.bundle.getString(331).charAt(0));
    passwordLabel.setLabelFor( passwordField );
    // Doubles the label's preferred width and keeps its height: a 60 by 16 label asks for 120 by
    // 16. This widens the single column, and with it the message and field, which fill
    // horizontally.
    Dimension d = passwordLabel.getPreferredSize();
    passwordLabel.setPreferredSize( new Dimension( (int) (d.getWidth() * 2), (int) d.getHeight()));

    messageLabel.setText( Res.bundle.getString(332));
    okButton.setText(Res.bundle.getString(1));
    okButton.addActionListener( this );
    cancelButton.setText(Res.bundle.getString(2));
    cancelButton.addActionListener( this );

    // Rows 0 to 2 hold message, label and field in column 0; the top inset of 8 spaces the message
    // from the edge, while insets of 4 and 1 keep label and field close together.
    contentPanel.add( messageLabel,
                            new GridBagConstraints(0, // gridx
                                                   0, // gridy
                                                   1, // gridwidth
                                                   1, // gridheight
                                                   1.0, // weightx
                                                   0.0, // weighty
                                                   GridBagConstraints.CENTER, // anchor
                                                   GridBagConstraints.HORIZONTAL, // fill
                                                   new Insets(8, 8, 0, 8), 0, 0));
    contentPanel.add( passwordLabel,
                            new GridBagConstraints(0, // gridx
                                                   1, // gridy
                                                   1, // gridwidth
                                                   1, // gridheight
                                                   0.0, // weightx
                                                   0.0, // weighty
                                                   GridBagConstraints.CENTER, // anchor
                                                   GridBagConstraints.HORIZONTAL, // fill
                                                   new Insets(4, 8, 0, 8), 0, 0));
    contentPanel.add( passwordField,
                            new GridBagConstraints(0, // gridx
                                                   2, // gridy
                                                   1, // gridwidth
                                                   1, // gridheight
                                                   1.0, // weightx
                                                   0.0, // weighty
                                                   GridBagConstraints.CENTER, // anchor
                                                   GridBagConstraints.HORIZONTAL, // fill
                                                   new Insets(1, 8, 0, 8), 0, 0));
    // Empty filler in row 3 takes all extra height through weighty 1.0, keeping the button row at
    // the bottom when the dialog grows.
    contentPanel.add( new JPanel(),
                            new GridBagConstraints(0, // gridx
                                                   3, // gridy
                                                   1, // gridwidth
                                                   1, // gridheight
                                                   0.0, // weightx
                                                   1.0, // weighty
                                                   GridBagConstraints.CENTER, // anchor
                                                   GridBagConstraints.VERTICAL, // fill
                                            new Insets(0, 0, 0, 0), 0, 0));
    // The button panel fills the full width of row 4 so that its own grid can push the buttons to
    // the right.
    contentPanel.add( buttonPanel,
                            new GridBagConstraints(0, // gridx
                                                   4, // gridy
                                                   1, // gridwidth
                                                   1, // gridheight
                                                   1.0, // weightx
                                                   0.0, // weighty
                                                   GridBagConstraints.EAST, // anchor
                                                   GridBagConstraints.HORIZONTAL, // fill
                                                   new Insets(4, 8, 8, 8), 0, 0));
    // Filler in column 0 of the button panel takes all spare width with weightx 1.0, so OK and
    // Cancel sit at the right edge.
    buttonPanel.add( new JPanel(),
                            new GridBagConstraints(0, // gridx
                                                   0, // gridy
                                                   1, // gridwidth
                                                   1, // gridheight
                                                   1.0, // weightx
                                                   0.0, // weighty
                                                   GridBagConstraints.CENTER, // anchor
                                                   GridBagConstraints.HORIZONTAL, // fill
                                            new Insets(0, 0, 0, 0), 0, 0));
    buttonPanel.add( okButton,
                            new GridBagConstraints(1, // gridx
                                                   0, // gridy
                                                   1, // gridwidth
                                                   1, // gridheight
                                                   0.0, // weightx
                                                   0.0, // weighty
                                                   GridBagConstraints.CENTER, // anchor
                                                   GridBagConstraints.NONE, // fill
                                            new Insets(0, 0, 0, 0), 0, 0));
    // The left inset of 4 spaces Cancel from OK.
    buttonPanel.add( cancelButton,
                            new GridBagConstraints(2, // gridx
                                                   0, // gridy
                                                   1, // gridwidth
                                                   1, // gridheight
                                                   0.0, // weightx
                                                   0.0, // weighty
                                                   GridBagConstraints.CENTER, // anchor
                                                   GridBagConstraints.NONE, // fill
                                            new Insets(0, 4, 0, 0), 0, 0));

    // Registers OK and Cancel with DefaultDialog as its default and cancel buttons.
    setDefaultButton( okButton );
    setCancelButton( cancelButton );
  }


  /**
   * Returns a new String built from the field's characters only when OK was pressed; otherwise it
   * returns null, which callers must treat as cancellation.
   */
  public String getPassword()
  {
    String password = null;
    if( confirmed )
      password = new String( passwordField.getPassword() );
    return password;
  }

  public void actionPerformed( ActionEvent e )
  {
    // The source is compared by identity; the only other registered source is the Cancel button.
    if( e.getSource() == okButton )
      confirmed = true;
    // Both buttons close the dialog, which ends a modal show call.
    dispose();
  }

  /**
   * The title comes from resource 329 and true makes the dialog modal; components are created
   * before initComponents because it uses every one of them.
   */
  public StartupPasswordDialog( Dialog dialog )
  {
    super( dialog, Res.bundle.getString(329), true );
    passwordField = new JPasswordField();
    messageLabel = new MessageLabel();
    passwordLabel = new JLabel();
    buttonPanel = new JPanel();
    okButton = new JButton();
    cancelButton = new JButton();
    try
    {
      initComponents();
      pack();
    }
    catch ( Exception e )
    {
      // A layout failure is printed and the dialog is still constructed.
      e.printStackTrace();
    }
  }
}
