/*
 * Shows context help for the database tools: callers pass a component and one of the TOPIC_ index
 * constants to invoke. On the first call while help is enabled, invoke opens two zipped help books
 * and fills the shared static topics table with one ZipHelpTopic per constant, and later calls
 * reuse that table. The chosen topic is then shown through HelpInvoker in a way that depends on
 * whether the component is a dialog, a frame or something else. If the help classes cannot be
 * loaded, help is switched off and every later call shows an information message instead.
 */
package com.borland.dbtools.common;

import com.borland.primetime.help.ZipHelpBook;
import com.borland.primetime.help.ZipHelpTopic;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * 
 * A class used to invoke the help tool
 */
public class Help {
 
  /**
   * Holds one ZipHelpTopic per TOPIC_ constant, indexed by that constant's value; slots stay null
   * until the first invoke fills them, so the length of 34 must stay above the largest constant,
   * 33.
   */
  private static Object[] topics = new Object[34];

    /**
     * Each TOPIC_ value is an index into topics and the selectedTopic argument of invoke; a new
     * constant needs a slot within the array length and an assignment in invoke's loading block,
     * or invoke hands a null topic to HelpInvoker.
     */
    public final static int TOPIC_ChooseExistingConnection = 33;
    public final static int TOPIC_DataStoreServer = 32;
    public final static int TOPIC_DataStoreExplorerAddLicense = 31;
    public final static int TOPIC_DataStoreExplorerChangePassword = 30;
    public final static int TOPIC_DataStoreExplorerCreateAdmin = 29;
    public final static int TOPIC_DataStoreExplorerEditUser = 28;
    public final static int TOPIC_DataStoreExplorerAddUser = 27;
    public final static int TOPIC_DataStoreExplorerAdminUsers = 26;
    public final static int TOPIC_DataStoreExplorerCreateTable = 25;
    public final static int TOPIC_DataStoreExplorerCreateIndex = 24;
    public final static int TOPIC_DataStoreExplorerSqlEdit = 23;
    public final static int TOPIC_DataStoreExplorerConnection = 22;
    public final static int TOPIC_DataStoreExplorerImportTable = 21;
    public final static int TOPIC_DataStoreExplorerOptions = 20;
    public final static int TOPIC_DataStoreExplorerImportFile = 17;
    public final static int TOPIC_DataStoreExplorerImportText = 16;
    public final static int TOPIC_DataStoreExplorerCopy = 15;
    public final static int TOPIC_DataStoreExplorerTxManager = 14;
    public final static int TOPIC_DataStoreExplorerNewDataStore = 13;
    public final static int TOPIC_DataStoreExplorer = 12;
    public final static int TOPIC_GJDBCExplorerCreateTable = 11;
    public final static int TOPIC_GJDBCExplorerExtProp = 10;
    public final static int TOPIC_GJDBCExplorerOtherSources = 9;
    public final static int TOPIC_GJDBCExplorerDataStore = 8;
    public final static int TOPIC_GJDBCExplorerODBC = 7;
    public final static int TOPIC_GJDBCExplorerInterclient = 6;
    public final static int TOPIC_GJDBCExplorerOracle = 5;
    public final static int TOPIC_GJDBCExplorerRemoteDataGateway = 4;
    public final static int TOPIC_GJDBCExplorerLocalDataGateway = 3;
    public final static int TOPIC_GJDBCExplorerNewUrl = 2;
    public final static int TOPIC_GJDBCExplorerOptions = 1;
    public final static int TOPIC_GJDBCExplorer = 0;

    /**
     * Set to true before the first load attempt, so the topic table is built at most once per
     * class load, even when that attempt fails.
     */
    static boolean helpLoaded = false;
    /**
     * Cleared by setEnableHelp(false), which invoke itself calls when the help classes are
     * missing; while false, invoke only shows an information message.
     */
    static boolean helpEnabled = true;

    /**
     * Every entry of the topic table is built through this helper; the file string is a path
     * inside the book and may carry an anchor after '#'.
     */
    private static ZipHelpTopic newTopic(ZipHelpBook b, String file) {
        return new ZipHelpTopic(b, file);
    }

    /**
     * Creates a help book for the named archive; invoke opens two of them, once.
     */
    private static ZipHelpBook openBook(String name) {
        return new ZipHelpBook(name);
    }

    /**
     * call this method to show the help tool
     * @param comp a Component
     * @param selectedTopic int representing a constant
     */
    public static void invoke(Component comp, int selectedTopic) {
        // selectedTopic must lie in 0..33, or the array access further down throws
        // ArrayIndexOutOfBoundsException.
        if (helpEnabled) {
            if (!helpLoaded) {
                // Setting the flag first means a NoClassDefFoundError below does not cause another
                // load attempt on later calls.
                helpLoaded = true;
                try {
                    // Only TOPIC_GJDBCExplorer is taken from the second book; every other topic
                    // comes from the first.
                    ZipHelpBook b = openBook("jb_ui.jar");
                    ZipHelpBook db = openBook("jb_dadg.jar");
                    topics[TOPIC_GJDBCExplorer]                 = newTopic(db, "database/jdbcexplorer.html");
                    topics[TOPIC_GJDBCExplorerOptions]          = newTopic(b, "ui/dialogs/dlg_jdbc_options.html");
                    topics[TOPIC_GJDBCExplorerNewUrl]           = newTopic(b, "ui/dialogs/dlg_newdatabase.html");
                    topics[TOPIC_GJDBCExplorerLocalDataGateway] = newTopic(b, "ui/dialogs/dlg_newdatabase.html#localdatagatewaysources");
                    topics[TOPIC_GJDBCExplorerRemoteDataGateway]= newTopic(b, "ui/dialogs/dlg_newdatabase.html#remotedatagatewaysources");
                    topics[TOPIC_GJDBCExplorerOracle]           = newTopic(b, "ui/dialogs/dlg_newdatabase.html#oraclesources");
                    topics[TOPIC_GJDBCExplorerInterclient]      = newTopic(b, "ui/dialogs/dlg_newdatabase.html#interclientsources");
                    topics[TOPIC_GJDBCExplorerODBC]             = newTopic(b, "ui/dialogs/dlg_newdatabase.html#odbcsources");
                    topics[TOPIC_GJDBCExplorerDataStore]        = newTopic(b, "ui/dialogs/dlg_newdatabase.html#datastoresources");
                    topics[TOPIC_GJDBCExplorerOtherSources]     = newTopic(b, "ui/dialogs/dlg_newdatabase.html#othersources");
                    topics[TOPIC_GJDBCExplorerExtProp]          = newTopic(b, "ui/dialogs/dlg_db_extprop.html");
                    topics[TOPIC_GJDBCExplorerCreateTable]      = newTopic(b, "ui/dialogs/dlg_jdbc_create_table.html");
                    //DSX
                    topics[TOPIC_DataStoreExplorer]             = newTopic(b, "ui/menus/m_dsx.html");
                    topics[TOPIC_DataStoreExplorerNewDataStore] = newTopic(b, "ui/dialogs/dlg_dsx_new.html");
                    topics[TOPIC_DataStoreExplorerTxManager]    = newTopic(b, "ui/dialogs/dlg_dsx_tx_properties.html");
                    topics[TOPIC_DataStoreExplorerCopy]         = newTopic(b, "ui/dialogs/dlg_dsx_copy.html");
                    topics[TOPIC_DataStoreExplorerImportText]   = newTopic(b, "ui/dialogs/dlg_dsx_import_text.html");
                    topics[TOPIC_DataStoreExplorerImportFile]   = newTopic(b, "ui/dialogs/dlg_dsx_import_file.html");
                    topics[TOPIC_DataStoreExplorerOptions]      = newTopic(b, "ui/dialogs/dlg_dsx_options.html");
                    topics[TOPIC_DataStoreExplorerImportTable]  = newTopic(b, "ui/dialogs/dlg_dsx_import_table.html");
                    topics[TOPIC_DataStoreExplorerConnection]   = newTopic(b, "ui/dialogs/dlg_dsx_connection.html");
                    topics[TOPIC_DataStoreExplorerSqlEdit]      = newTopic(b, "ui/dialogs/dlg_dsx_sql_edit.html");
                    topics[TOPIC_DataStoreExplorerCreateIndex]  = newTopic(b, "ui/dialogs/dlg_datastore_create_index.html");
                    topics[TOPIC_DataStoreExplorerCreateTable]  = newTopic(b, "ui/dialogs/dlg_datastore_create_table.html");
                    topics[TOPIC_DataStoreExplorerAdminUsers]   = newTopic(b, "ui/dialogs/dlg_dsx_admin_users.html");
                    topics[TOPIC_DataStoreExplorerAddUser]      = newTopic(b, "ui/dialogs/dlg_dsx_add_user.html");
                    topics[TOPIC_DataStoreExplorerEditUser]     = newTopic(b, "ui/dialogs/dlg_dsx_edit_user.html");
                    topics[TOPIC_DataStoreExplorerCreateAdmin]  = newTopic(b, "ui/dialogs/dlg_dsx_create_admin.html");
                    topics[TOPIC_DataStoreExplorerChangePassword] = newTopic(b, "ui/dialogs/dlg_dsx_change_password.html");
                    topics[TOPIC_DataStoreExplorerAddLicense]   = newTopic(b, "ui/dialogs/dlg_dsx_add_license.html");
                    topics[TOPIC_DataStoreServer]               = newTopic(b,"ui/menus/m_dss.html");
                    topics[TOPIC_ChooseExistingConnection]      = newTopic(b,"dlg_selectdatabase.html");
                } catch (NoClassDefFoundError e) {
                    setEnableHelp(false); // help classes are not available
                    invoke(comp, selectedTopic); // shows that help is not available
                    // Without this return, control would fall through to the display step even
                    // though the recursive call has already shown the message.
                    return;
                }
            }
            // A slot that was never assigned yields null here, and that null is passed on to
            // HelpInvoker.
            ZipHelpTopic topic = (ZipHelpTopic)topics[selectedTopic];
            // Dialogs get the topic shown relative to that dialog and frames use the plain
            // display; any other component, including a null comp, takes the last branch because
            // instanceof is false for null.
            if(comp instanceof JDialog) {
                HelpInvoker.showTopicInDialog(topic, (JDialog)comp);
            } else if(comp instanceof JFrame) {
                HelpInvoker.showTopic(topic);
            } else {
                HelpInvoker.showTopicForComponent(topic, comp);
            }
        } else {
            // Reached only while help is disabled; the message and its title come from resource
            // strings 30 and 25, with comp as the parent.
            JOptionPane.showMessageDialog( comp, Res.bundle.getString(30), Res.bundle.getString(25), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * call this method to enable/disable helps
     * @param enable boolean
     */
    public static void setEnableHelp(boolean enable) {
        // Only flips the flag: helpLoaded stays true, so enabling help again after a failed load
        // does not start another load attempt.
        helpEnabled = enable;
    }
}
