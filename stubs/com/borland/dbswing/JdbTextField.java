// Stand-in for the maker's text field (com.borland.dbswing), written from its callers: a
// JTextField with a Cut/Copy/Paste popup menu that setEnablePopupMenu turns on or off.
package com.borland.dbswing;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;

public class JdbTextField extends JTextField {
  public JdbTextField() {
    this(null, null, 0);
  }

  public JdbTextField(Document document, String text, int columns) {
    super(document, text, columns);
    setEnablePopupMenu(true);
  }

  public void setEnablePopupMenu(boolean enable) {
    JPopupMenu menu = null;
    if (enable) {
      menu = new JPopupMenu();
      Action[] actions = {new DefaultEditorKit.CutAction(), new DefaultEditorKit.CopyAction(),
          new DefaultEditorKit.PasteAction()};
      String[] names = {"Cut", "Copy", "Paste"};
      for (int i = 0; i < actions.length; i++) {
        actions[i].putValue(Action.NAME, names[i]);
        menu.add(actions[i]);
      }
    }
    setComponentPopupMenu(menu);
  }
}
