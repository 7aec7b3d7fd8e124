/*
 * Scroll pane holding a text area that shows a procedure's source text, or a placeholder from the
 * bundle when that text is empty. Each setProcedure call replaces the whole content.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import com.borland.dbtools.jdbcx.metadata.ProcedureInfo;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ProcedureTextViewer extends JScrollPane implements ViewerHints {

    JTextArea textArea = new JTextArea();

    private void initTextArea() throws Exception {
        this.getViewport().add(textArea, null);
    }

    public String getTabText() {
        return Res.bundle.getString(48);
    }


    public void setProcedure(ProcedureInfo procedure) {
        // A text of length 0 shows resource string 47 instead. getText() must not return null,
        // since length() is called on it.
        textArea.setText(procedure.getText().length() > 0 ? procedure.getText() : Res.bundle.getString(47));
    }


    /**
     * Constructor of the panel
     */
    public ProcedureTextViewer() {
        try {
            initTextArea();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
