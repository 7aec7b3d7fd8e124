/*
 * Collects a JDBC URL for an ODBC data source by opening an ODBCUrlDialog over whichever owner
 * window was supplied, then exposes the outcome through isOK and getUrl. Callers set a frame or
 * dialog first, call show, and read the result afterwards; without an owner, show reports failure
 * and opens nothing.
 */
package com.borland.dbtools.jdbcx.dialogs;

import com.borland.dx.sql.metadata.MetaData;

import java.awt.Dialog;
import java.awt.Frame;

/**
 * Use UrlBuilder to get user input for JDBC url to an ODBC data source.
 * This class calls ODBCUrlDialog, the ODBC Sources dialog.
 **/

public class ODBCSourcesDialog implements UrlBuilder {
    String   url;
    boolean  ok;
    ODBCUrlDialog chooser;
    Frame  ownerFrame  = null;
    Dialog ownerDialog = null;

    public boolean isAvailable() {
        // Reports availability only when MetaData.getURLs yields at least one element.
        return MetaData.getURLs().hasMoreElements();
    }

    public void show() {
        ok = true;
        // An owner dialog takes precedence over an owner frame when both are set.
        if (ownerDialog != null) {
            chooser = new ODBCUrlDialog(ownerDialog, Res.bundle.getString(14));
            chooser.setLocationRelativeTo(ownerDialog);
        } else if (ownerFrame != null) {
            chooser = new ODBCUrlDialog(ownerFrame, Res.bundle.getString(14));
            chooser.setLocationRelativeTo(ownerFrame);
        }
        else
            ok = false;

        if (ok)  {
            chooser.show();
            ok = chooser.isOK();
            url = (ok ? chooser.getURL() : "");
        }

        // The chooser is dropped after each call, so every show builds a fresh dialog.
        chooser = null;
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

    public ODBCSourcesDialog() {
        ownerFrame = null;
        ok = false;
        url = "";
    }

  }
