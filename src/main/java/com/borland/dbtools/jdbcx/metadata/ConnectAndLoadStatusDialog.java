/*
 * Connects to a database and loads its metadata behind a modal progress dialog. Showing the dialog
 * blocks the caller; the windowOpened event starts a worker thread that opens the connection, runs
 * LoadDatabase on that thread, stores any error and then disposes the dialog on the event thread,
 * which lets show return. Cancel sets canceled and disposes at once while the worker may still be
 * running, so a caller that sees isCanceled can call shutDown to wait for it. error and canceled
 * are volatile because the worker and the event thread both touch them.
 */
package com.borland.dbtools.jdbcx.metadata;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Modal dialog that connects to a database and loads its tables on a thread of its own while it
 * shows. It closes itself when the load ends; Cancel closes it at once.
 */
public class ConnectAndLoadStatusDialog extends JDialog {
  DatabaseInfo databaseInfo;
  JLabel messageLabel = new JLabel();
  JProgressBar progressBar = new JProgressBar();
  JButton cancelButton = new JButton();
  Thread worker;
  volatile Exception error;
  volatile boolean canceled;

  public ConnectAndLoadStatusDialog(Frame owner, DatabaseInfo databaseInfo) {
    super(owner, Res.bundle.getString(0), true);
    this.databaseInfo = databaseInfo;
    initComponents();
  }

  public ConnectAndLoadStatusDialog(Dialog owner, DatabaseInfo databaseInfo) {
    super(owner, Res.bundle.getString(0), true);
    this.databaseInfo = databaseInfo;
    initComponents();
  }

  private void initComponents() {
    messageLabel.setText(Res.bundle.format(1, databaseInfo.getURL()));
    // Indeterminate, since the load reports no count to measure progress by.
    progressBar.setIndeterminate(true);
    cancelButton.setText(Res.bundle.getString(2));
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        canceled = true;
        dispose();
      }
    });
    JPanel panel = new JPanel(new BorderLayout(0, 8));
    panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
    panel.add(messageLabel, BorderLayout.NORTH);
    panel.add(progressBar, BorderLayout.CENTER);
    JPanel buttons = new JPanel();
    buttons.add(cancelButton);
    panel.add(buttons, BorderLayout.SOUTH);
    getContentPane().add(panel);
    // The title-bar close does nothing, so only Cancel or the end of the load can close the
    // dialog.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      // Loading starts once the dialog is on screen rather than in the constructor, so the
      // worker's dispose cannot come before the modal show has begun.
      public void windowOpened(WindowEvent e) {
        startLoading();
      }
    });
    pack();
  }

  void startLoading() {
    worker = new Thread() {
      public void run() {
        try {
          databaseInfo.openConnection();
          LoadDatabase loader = new LoadDatabase(databaseInfo);
          // run is called directly rather than start, so the load happens on this worker thread
          // and its error is ready as soon as run returns.
          loader.run();
          error = loader.getError();
        } catch (Exception e) {
          error = e;
        }
        // dispose is posted to the event thread; it ends the modal show when the load finishes,
        // after Cancel has already closed the window it has nothing left to close.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            dispose();
          }
        });
      }
    };
    worker.start();
  }

  /** @return null if the connection and load went well */
  public String getErrorMessage() {
    if (error == null)
      return null;
    // Some exceptions carry no message; toString then supplies at least the class name.
    return error.getMessage() != null ? error.getMessage() : error.toString();
  }

  public Exception getError() {
    return error;
  }

  public boolean isCanceled() {
    return canceled;
  }

  /**
   * Waits for the load to end, so that a canceled connection can be closed by the caller.
   */
  public void shutDown() {
    dispose();
    try {
      // worker stays null until the window has opened, and then there is no thread to wait for.
      if (worker != null)
        worker.join();
    } catch (InterruptedException e) {}
  }
}
