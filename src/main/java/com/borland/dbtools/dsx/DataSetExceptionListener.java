/*
 * Shows each dataset exception's message as a warning through
 * DataStoreExplorerController.displayMessage, titled with bundle string 22; the Frame passed to
 * the constructor is not kept.
 */
package com.borland.dbtools.dsx;

import com.borland.dx.dataset.ExceptionEvent;
import com.borland.dx.dataset.ExceptionListener;

import java.awt.Frame;

import javax.swing.JOptionPane;

/*package*/
class DataSetExceptionListener implements ExceptionListener {

    /**
     * Interface ExceptionListener implementation.
     */
    public void exception( ExceptionEvent e ) {
        DataStoreExplorerController.displayMessage(
          Res.bundle.getString( 22 ),
          e.getException().getMessage(), JOptionPane.WARNING_MESSAGE );
    }

    public DataSetExceptionListener( Frame parent ) {
    }
}
