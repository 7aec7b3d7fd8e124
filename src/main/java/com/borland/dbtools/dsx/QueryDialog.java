/*
 * Shows an SqlBean above a single Close button, with the button row kept to its natural height.
 * setDatabase hands the database straight to the bean. show resets the bean's divider to 0.55 on
 * every showing. The title comes from resource entry 171, "SQL".
 */
package com.borland.dbtools.dsx;

import com.borland.dbtools.common.DefaultDialog;
import com.borland.dbtools.jdbcx.sqlpanel.SqlBean;
import com.borland.dx.sql.dataset.Database;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

public class QueryDialog extends DefaultDialog {
  BorderLayout borderLayout = new BorderLayout();
  SqlBean sqlBean = new SqlBean();
  JButton closeButton = new JButton();
  JPanel contentPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  GridBagLayout panelLayout = new GridBagLayout();

  public QueryDialog(Frame frame) {
    super(frame, Res.bundle.getString(171), true);
    try {
      initComponents();
      pack();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  void initComponents() throws Exception {

    contentPanel.setLayout(borderLayout);
    // The mnemonic is the first character of entry 182, "C", and the button text is entry 181,
    // "Close".
    closeButton.setMnemonic(Res.bundle.getString(182).charAt(0));
    closeButton.setText(Res.bundle.getString(181));
    closeButton.addActionListener(
      new QueryDialogCloseListener(this));
    buttonPanel.setLayout(panelLayout);
    contentPanel.setPreferredSize(new Dimension(478, 440));


    getContentPane().setLayout( new GridBagLayout() );
    getContentPane().add( contentPanel, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );

    // This GridBagLayout replaces the BorderLayout set above, so the GridBagConstraints below take
    // effect.
    contentPanel.setLayout( new GridBagLayout() );
    contentPanel.add( sqlBean, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
    // A vertical weight of 0 keeps the button row at its natural height, so extra height goes to
    // the bean.
    contentPanel.add( buttonPanel, new GridBagConstraints( 0, 1, 1, 1, 1.0, 0.0
        ,GridBagConstraints.SOUTHEAST, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );



    buttonPanel.add(closeButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                        ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 0, 8, 8), 0, 0));

    setCancelButton(closeButton);
  }


  void closeDialog(ActionEvent e) {
    dispose();
  }

  public void show() {
    // Runs before each showing, so the divider returns to 55% however it was left last time.
    sqlBean.setDividerLocation(.55);
    super.show();
  }

  public void setDatabase(Database db) {
    sqlBean.setDatabase(db);
  }



}
