/*
 * Modal dialog that lets the user edit a DatabaseInfo through a ConnectionPanel. OK calls
 * saveChanges on the panel, records that OK was chosen and closes; Cancel only closes, so ok keeps
 * its initial false. The caller shows the dialog and then checks isOK to learn whether the edits
 * were saved.
 */
package com.borland.dbtools.dsx;

import com.borland.dbtools.common.ConnectionPanel;
import com.borland.dbtools.common.DefaultDialog;
import com.borland.dbtools.common.Help;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ConnectionDialog extends DefaultDialog{
    ConnectionPanel connectionPanel;
    /**
     * Starts false in the constructor and is set true only in saveAndClose.
     */
    boolean ok;
    GridBagLayout unusedLayout;
  GridBagLayout gridBagLayout;
  JButton helpButton;
  JButton cancelButton;
  JButton okButton;
  BorderLayout borderLayout;
  Frame owner;
  /**
   * Must be assigned before buildLayout runs, since buildLayout hands it to the new
   * ConnectionPanel; the constructor sets it first for that reason.
   */
  DatabaseInfo databaseInfo;
  JPanel buttonPanel;
  JPanel contentPanel = new JPanel( );

  void showHelp(ActionEvent e) {
    Help.invoke(this, 22);
  }

  void cancel(ActionEvent e) {
    dispose();
  }

  void saveAndClose(ActionEvent e) {
    ok = true;
    // The panel writes its edits back through saveChanges before the dialog closes.
    connectionPanel.saveChanges();
    dispose();
  }

  void buildLayout() throws Exception  {
    // The panel is created here, so it exists only after the constructor has called buildLayout.
    connectionPanel = new ConnectionPanel();
    connectionPanel.setDatabaseInfo(databaseInfo);
    connectionPanel.setDialog(this);
    contentPanel.setLayout( borderLayout );
    okButton.setText( Res.bundle.getString( 1 ) );
    okButton.addActionListener( new java.awt.event.ActionListener( ) {
      public void actionPerformed( ActionEvent e ) { 
      	saveAndClose( e );
      }
    });
    cancelButton.setText( Res.bundle.getString( 2 ) );
    cancelButton.addActionListener( new java.awt.event.ActionListener( ) {
      public void actionPerformed( ActionEvent e ) { 
      	cancel( e );
      }
    });
    helpButton.setText( Res.bundle.getString( 3 ) );
    helpButton.addActionListener( new java.awt.event.ActionListener( ) {
      public void actionPerformed( ActionEvent e ) { 
      	showHelp( e );
      }
    });
		getContentPane().setLayout(new GridBagLayout( ));
		getContentPane().add(contentPanel,
						new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 8, 8, 8, 8), 0, 0));
		contentPanel.setLayout(new GridBagLayout( ));
		// The connection panel fills the width at the top; the filler in row 1 takes all extra
		// height, keeping the button row at the bottom.
		contentPanel.add(connectionPanel,
						new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
						,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0), 0, 0));
		contentPanel.add(new JPanel(),
						new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
						,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets( 0, 0, 0, 0), 0, 0));
		contentPanel.add(buttonPanel,
						new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
						,GridBagConstraints.SOUTHEAST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0), 0, 0));
		buttonPanel.setLayout(new GridBagLayout( ));
		// A weighted filler in column 0 pushes OK, Cancel and Help to the right edge of the button
		// row.
		buttonPanel.add(new JPanel(),
						new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
						,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0), 0, 0));
		buttonPanel.add(okButton,
						new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
						,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0));
		buttonPanel.add(cancelButton,
						new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
						,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 4, 0, 0), 0, 0));
		buttonPanel.add(helpButton,
						new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
						,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 4, 0, 0), 0, 0));

		setDefaultButton( okButton );
		setCancelButton( cancelButton );
		setHelpButton( helpButton );
  }

  /**
   * Meaningful once the dialog has closed: true only if OK was pressed.
   */
  public boolean isOK( ) { return ok; }

  public ConnectionDialog( Frame owner, DatabaseInfo databaseInfo ) {
    super( owner, Res.bundle.getString( 0 ), true );
    buttonPanel = new JPanel();
    borderLayout = new BorderLayout();
    okButton = new JButton();
    cancelButton = new JButton();
    helpButton = new JButton();
    gridBagLayout = new GridBagLayout();
    unusedLayout = new GridBagLayout();
    // ok is reset and the DatabaseInfo stored before buildLayout, which reads databaseInfo.
    ok = false;
    this.databaseInfo = databaseInfo;
    this.owner = owner;
    try {
      buildLayout();
      pack();
    }
    catch(Exception e) {
      // A layout failure is only printed; the dialog is still constructed.
      e.printStackTrace();
    }
  }
}
