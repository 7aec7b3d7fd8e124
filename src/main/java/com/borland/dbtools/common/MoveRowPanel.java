/*
 * A pair of Up/Down buttons that move the current row of a DataSet one place backward or forward.
 * The panel registers as a navigation listener on the data set it is given. Every cursor move then
 * re-runs updateButtons, so Up is disabled on the first row and Down on the last or when there are
 * no rows. setDataSet moves that listener from the old data set to the new one; setjdbTable
 * supplies the table that moveRow reads.
 */
package com.borland.dbtools.common;

import com.borland.dbswing.JdbTable;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

public class MoveRowPanel
    extends JPanel
    implements NavigationListener {
    JdbTable table;
    DataSet dataSet;

    /**
     * The move goes through dataSet.moveRow with +1 or -1. The result is added to the table's
     * selected row but not used further. Any exception, including a null table or data set, is
     * only printed to standard output.
     */
    void moveRow(boolean next) {
        try {
            int row = table.getSelectedRow() + dataSet.moveRow(
                next ?
                1 :
                -1);
        } catch (Exception e) {
            System.out.println(e);

        }
    }

    void movePrevious(ActionEvent ae) {
        moveRow(false);
    }

    void moveNext(ActionEvent ae) {
        moveRow(true);
    }

    GridBagLayout layout = new GridBagLayout();
    JButton nextButton = new JButton();
    JButton previousButton = new JButton();

    void initComponents() throws Exception {
        // Resource entries 39–42 are "Up", "U", "Down" and "D": each button's text, then a
        // mnemonic taken from the first character of the next entry.
        previousButton.setText(Res.bundle.getString(39));
      previousButton.setMnemonic(Res.bundle.getString(40).charAt(0));
      previousButton.addActionListener(new MoveRowPanelPreviousListener(this));
      this.setLayout(layout);
        nextButton.setText(Res.bundle.getString(41));
      nextButton.setMnemonic(Res.bundle.getString(42).charAt(0));
      nextButton.addActionListener(new MoveRowPanelNextListener(this));
      this.add(previousButton,
               new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.NONE,
                                      new Insets(0, 0, 0, 5), 0, 0));
      this.add(nextButton,
               new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.NONE,
                                      new Insets(0, 5, 0, 0), 0, 0));
        // The buttons start disabled here, because no data set is set yet.
        updateButtons();
    }

    /**
     * Previous needs a cursor not on the first row. Next also needs at least one row, so an empty
     * data set disables both. A thrown exception leaves the buttons as they were.
     */
    void updateButtons() {
        try {
          previousButton.setEnabled(dataSet != null &&
            !dataSet.atFirst());
        nextButton.setEnabled(dataSet != null &&
          dataSet.getRowCount() > 0 && !dataSet.atLast());
        } catch (Exception e) {}
    }

    /**
     * Every cursor move in the data set, from these buttons or elsewhere, refreshes the enabled
     * state.
     */
    public void navigated(NavigationEvent ne) {
        updateButtons();
    }

    public void setjdbTable(JdbTable table) {
        this.table = table;
    }

    /**
     * The listener is removed from the old data set before the new one is stored, so events come
     * only from the current one. Null detaches the panel and disables both buttons.
     */
    public void setDataSet(DataSet dataSet) {
        if (this.dataSet != null)
            this.dataSet.removeNavigationListener(this);
        this.dataSet = dataSet;
        if (this.dataSet != null)
            this.dataSet.addNavigationListener(this);
        updateButtons();
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    public MoveRowPanel() {
        try {
            initComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
