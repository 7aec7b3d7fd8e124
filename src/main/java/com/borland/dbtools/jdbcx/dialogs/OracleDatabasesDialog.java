/*
 * Collects a JDBC URL for an Oracle database: show reads database names from ReadTnsNames, passes
 * them to a new OracleUrlDialog placed over the supplied owner window, and stores whether the user
 * confirmed plus the resulting URL for isOK and getUrl. An owner dialog takes precedence over an
 * owner frame; with neither, ok ends false and nothing is shown.
 */
package com.borland.dbtools.jdbcx.dialogs;

import com.borland.dbtools.jdbcx.common.ReadTnsNames;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * Use UrlBuilder to get user input for JDBC url to an Oracle database.
 * This class calls OracleUrlDialog.
 **/

public class OracleDatabasesDialog implements UrlBuilder {
    String   url;
    boolean  ok;
    OracleUrlDialog chooser;
    Frame  ownerFrame  = null;
    Dialog ownerDialog = null;

    public boolean isAvailable() {
        // Always returns true, so callers offer this builder whatever the environment holds.
        return true;
    }

    public void show() {
        ok = true;
        // The database list is read on every call, even when no owner is set and the dialog never
        // opens.
        String dbs[] = ReadTnsNames.getOracleDatabases();

        if (ownerDialog != null) {
            chooser = new OracleUrlDialog(ownerDialog, Res.bundle.getString(31), dbs);
            chooser.setLocationRelativeTo(ownerDialog);
        } else if (ownerFrame != null) {
            chooser = new OracleUrlDialog(ownerFrame, Res.bundle.getString(31), dbs);
            chooser.setLocationRelativeTo(ownerFrame);
        }
        else
            ok = false;

        // The chooser stays referenced after this call, though the next show replaces it with a
        // new one.
        if (ok)  {
            chooser.show();
            ok = chooser.isOK();
            url = (ok ? chooser.getURL() : "");
        }
    }

    public boolean isOK() {
        return ok;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFrame(Frame frame) {
        ownerFrame = frame;
    }

    public void setDialog(Dialog dialog) {
        ownerDialog = dialog;
    }

    public OracleDatabasesDialog() {
        ownerFrame = null;
        ok = false;
        url = "";
    }

  }
