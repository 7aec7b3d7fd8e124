// Stand-in for the maker's search field (com.borland.dbswing), written from its callers: as the
// user types, the bound DataSet moves to the first row whose value in the current column (the one
// last selected in a grid over it, else the first shown column) starts with the text, ignoring
// case; Enter moves to the next such row.
package com.borland.dbswing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import java.awt.Toolkit;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class JdbNavField extends JTextField implements DocumentListener {
  private DataSet dataSet;

  public JdbNavField() {
    getDocument().addDocumentListener(this);
    addActionListener(e -> find(dataSet == null ? 0 : dataSet.getRow() + 1));
  }

  public void setDataSet(DataSet ds) {
    dataSet = ds;
  }

  public void insertUpdate(DocumentEvent e) { find(0); }
  public void removeUpdate(DocumentEvent e) { find(0); }
  public void changedUpdate(DocumentEvent e) {}

  private void find(int from) {
    DataSet ds = dataSet;
    String text = getText().toLowerCase();
    if (ds == null || !ds.isOpen() || text.length() == 0)
      return;
    String name = JdbTable.currentColumn.get(ds);
    int col = name != null && ds.hasColumn(name) ? ds.ordinalOf(name) : -1;
    for (int i = 0; i < ds.getColumnCount() && col < 0; i++) {
      Column c = ds.getColumn(i);
      col = !c.isHidden() && c.getVisible() != 0 ? i : -1;
    }
    for (int r = from; col >= 0 && r < ds.getRowCount(); r++) {
      Object v = ds.valueAt(r, col);
      if (v != null && v.toString().toLowerCase().startsWith(text)) {
        try {
          ds.goToRow(r);
        } catch (RuntimeException x) {
          DBExceptionHandler.handleException(ds, this, x);
        }
        return;
      }
    }
    Toolkit.getDefaultToolkit().beep();
  }
}
