// Stand-in for the maker's exception handler (com.borland.dbswing), written from its callers:
// shows the exception's message in an error dialog owned by the given component's window (modal
// unless modal is false). While exit is allowed the dialog also offers Exit, which ends the
// program.
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;
import java.awt.Component;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class DBExceptionHandler {
  private static final DBExceptionHandler instance = new DBExceptionHandler();
  private boolean allowExit = true;

  public static DBExceptionHandler getInstance() {
    return instance;
  }

  public void setAllowExit(boolean allowExit) {
    this.allowExit = allowExit;
  }

  public static void handleException(DataSet dataSet, Component owner, Exception e) {
    handleException(dataSet, owner, e, true);
  }

  public static void handleException(DataSet dataSet, Component owner, Exception e, boolean modal) {
    String message = e.getMessage() != null ? e.getMessage() : e.toString();
    Object[] options = instance.allowExit ? new Object[] {"OK", "Exit"} : new Object[] {"OK"};
    JOptionPane pane = new JOptionPane(DBUtilities.getWrappedText(message),
        JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, null, options, options[0]);
    pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, ev -> {
      if ("Exit".equals(ev.getNewValue()))
        System.exit(1);
    });
    JDialog dialog = pane.createDialog(owner, "Error");
    dialog.setModal(modal);
    dialog.setVisible(true);
  }
}
