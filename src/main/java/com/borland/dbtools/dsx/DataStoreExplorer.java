/*
 * Starts the DataStore explorer from the command line. main checks the arguments (an optional data
 * store file, a -ui= look-and-feel switch and an -h= help directory), sets the look and feel and
 * the help base, then builds the explorer on the event dispatch thread and opens the named store.
 * The constructor creates the main frame and a controller and attaches the two; show centres the
 * frame on screen.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.JDataStoreInfo;
import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbswing.IntlSwingSupport;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class DataStoreExplorer {

  DataStoreExplorerFrame mainWindow;

  /**
   * Defaults to the system look and feel; a valid -ui= switch replaces it.
   */
  private static String lookAndFeelClass = UIManager.getSystemLookAndFeelClassName();
  private static String helpBase = null;
  private static String dataStoreName = null;

  DataStoreExplorerController controller;

  public static void main(String[] args) {
    // Any argument that does not parse prints the usage text and exits with status 0.
    if (!parseArguments(args)) {
      printUsage();
      System.exit(0);
    } else {
      try {

        new IntlSwingSupport();

        UIManager.setLookAndFeel(lookAndFeelClass);

        try {
          // A NoClassDefFoundError means the help viewer class could not be loaded; help is then
          // turned off, as it is when the path cannot be resolved.
          if (helpBase != null) {
            helpBase = new File(helpBase).getCanonicalPath();
          }
          com.borland.primetime.help.viewer.HelpSystem.setDefaultHelpBase(helpBase);
        } catch (NoClassDefFoundError ex) {
          helpBase = null;
        } catch (IOException ex) {
          helpBase = null;
        }

        boolean enableHelp = false;
        // Help is enabled only when the help base names an existing directory.
        if (helpBase != null && helpBase.length() > 0) {
          File f = new File(helpBase);
          enableHelp = f.isDirectory() && f.exists();
        }

        // The windows are built on the event dispatch thread: the tree's renderer waits for that
        // thread, which would block on a window being built on this one.
        final boolean help = enableHelp;
        SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
            DataStoreExplorer re = new DataStoreExplorer();
            re.setEnableHelp(help);
            re.setDataStore(dataStoreName);
            re.setShutDownOnExit(true);
            re.show();
          }
        });

      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

  }

  private static void printUsage() {
    System.out.println(Res.bundle.getString(24));
  }

  /**
   * Switches may start with "-" or "/", so "-ui=metal" and "/ui=metal" both select Metal, and
   * "-h=docs" sets helpBase to "docs". Unknown switches are skipped. The first plain argument is
   * the data store name and a second one fails. An empty argument makes charAt throw, which the
   * catch turns into false.
   */
  private static boolean parseArguments(String[] args) {

    try {

      for (int i = 0; i < args.length; i++) {
        String argument = args[i];

        char first = argument.charAt(0);
        if (first == '-' || first == '/') {

          if (argument.length() <= 1) {
            return false;
          }

          String commandString = argument.substring(1);

          if (commandString.startsWith("ui=")) {
            if (commandString.length() <= 2) {
              return false;
            }

            // "-ui=" alone passes the length check, but the empty name matches no choice and fails
            // here.
            String uiString = commandString.substring(3);
            if (uiString.equals("windows")) {
              lookAndFeelClass = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
            } else if (uiString.equals("motif")) {
              lookAndFeelClass = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
            } else if (uiString.equals("metal")) {
              lookAndFeelClass = "javax.swing.plaf.metal.MetalLookAndFeel";
            } else {
              return false;
            }

          } else if (commandString.startsWith("h=")) {
            if (commandString.length() <= 2) {
              return false;
            }

            helpBase = commandString.substring(2);

          } else if (commandString.startsWith("?")) {
            return false;
          } else {
            continue;
          }
        } else if (argument.equals("?")) {
          return false;

        } else if (dataStoreName == null) {
          dataStoreName = argument;
        } else {
          return false;
        }

      }

      return true;

    } catch (Exception ex) {
      return false;
    }

  }

  /**
   * Centres the frame, reduced to the screen size where needed: for a 1024x768 screen and an
   * 800x600 frame the corner is at (112, 84).
   */
  public void show() {
    if (mainWindow != null) {
      mainWindow.validate();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = mainWindow.getSize();
      if (frameSize.height > screenSize.height) {
        frameSize.height = screenSize.height;
      }
      if (frameSize.width > screenSize.width) {
        frameSize.width = screenSize.width;
      }
      mainWindow.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
      mainWindow.setVisible(true);
    }

  }

  /**
   * Opens the named file through the controller; null is ignored and an open failure is only
   * printed.
   */
  public void setDataStore(String dataStore) {
    if (dataStore != null) {
      try {
        this.controller.openDataStoreFile(dataStore, false);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  public void setEnableHelp(boolean b) {
    com.borland.dbtools.common.Help.setEnableHelp(b);
  }

  public void setShutDownOnExit(boolean shutDown) {
    this.controller.setShutDownOnExit(shutDown);
  }

  public DataStoreExplorer() {

    // Exit through DBExceptionHandler is turned off here, before any window exists.
    JDataStoreInfo.isLicensed(false);
    DBExceptionHandler.getInstance().setAllowExit(false);

    // Locales are loaded before any window is created, ahead of the dialogs that read them through
    // DataStoreMetaData.getLocales.
    DataStoreMetaData.loadLocales();

    this.mainWindow = new DataStoreExplorerFrame();

    this.controller = new DataStoreExplorerController();
    this.controller.attachFrame(this.mainWindow);
  }

}
