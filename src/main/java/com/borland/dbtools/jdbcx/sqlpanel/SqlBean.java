/*
 * Swing split panel for running SQL against one Database, with an editor on top and a result grid
 * below. Execute records the text in a history shared by all instances, splits it into statements
 * and runs them in order. Only a final SELECT is opened as a QueryDataSet and shown in the grid,
 * and every other statement is executed directly. Listener classes forward button clicks to the
 * handler methods. A connection listener attached through setDatabase clears the grid when the
 * connection closes.
 */
package com.borland.dbtools.jdbcx.sqlpanel;

import com.borland.datastore.sql.QueryError;
import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbswing.JdbNavToolBar;
import com.borland.dbswing.JdbTable;
import com.borland.dbswing.TableScrollPane;
import com.borland.dbtools.jdbcx.common.Preferences;
import com.borland.dbtools.jdbcx.dbviewers.ViewerHints;
import com.borland.dx.sql.dataset.ConnectionUpdateAdapter;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.util.StatementTokenizer;
import com.borland.jb.util.ChainedException;
import com.borland.jb.util.ExceptionChain;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class SqlBean extends JSplitPane implements ViewerHints {

  /**
   * Static, so every panel's file chooser reopens at the file last loaded by any panel.
   */
  private static String lastFilePath = "";
  /**
   * True until the first setVisible after the panel is displayable, when the proportional divider
   * position can take effect.
   */
  private boolean dividerPending;
  JButton loadButton;
  JLabel sqlLabel;
  JTextField spareField;
  GridBagLayout spareLayout;
  TitledBorder titledBorder;
  GridBagLayout topLayout;
  JPanel editorPanel;
  GridBagLayout editorLayout;
  GridBagLayout buttonLayout;
  JPanel buttonPanel;
  JdbNavToolBar navToolBar;
  JButton nextButton;
  JButton previousButton;
  JButton executeButton;
  /**
   * Position in sqlHistory of the text shown. It equals sqlHistory.size() after Next moves past
   * the last entry, which shows an empty editor.
   */
  int historyIndex;
  /**
   * Shared by all panels, and entries are never removed.
   */
  static Vector sqlHistory = new Vector();
  ConnectionUpdateAdapter connectionListener;
  Database database;
  BorderLayout borderLayout;
  GridBagLayout bottomLayout;

  JPanel bottomPanel;
  TableScrollPane resultScroll;
  JdbTable resultTable;
  JScrollPane sqlScroll;
  JPanel topPanel;
  JTextArea sqlArea = new JTextArea();

  void loadSqlFile(ActionEvent e) {
    JFileChooser fc = new JFileChooser();
    if (lastFilePath.length() > 0) {
      File lastFile = new File(lastFilePath);
      if (lastFile.getParent() != null) {
        fc.setCurrentDirectory(new File(lastFile.getParent()));
      }
      if (lastFile.exists()) {
        fc.setSelectedFile(lastFile);
      }
    }
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    SqlFileFilter fileFilter = new SqlFileFilter();
    fc.addChoosableFileFilter(fileFilter);
    fc.setFileFilter(fileFilter);
    int returnVal = fc.showOpenDialog(this);
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      lastFilePath = fc.getSelectedFile().toString();
      // The editor is cleared before reading, then filled in chunks of up to 1024 characters. Any
      // read error is ignored, leaving whatever text was read so far.
      try (FileReader reader = new FileReader(lastFilePath)) {
        sqlArea.setText("");
        final char[] buffer = new char[1024];
        while (reader.ready()) {
          final int count = reader.read(buffer);
          sqlArea.append (new String (buffer, 0, count));
        }
      } catch (Exception exc) {
      }
    }
  }

  void onExecuteClicked(ActionEvent e) {
    String sqlText = sqlArea.getText();
    if (sqlText.length() > 0) {
      // Added to history before running, so statements that fail are recorded too.
      addToHistory(sqlText);
      StatementTokenizer tokenizer = new StatementTokenizer();
      tokenizer.setSQLString(sqlText);
      tokenizer.setDatabase(this.database);
      executeStatements(tokenizer);
    }
  }

  private boolean executeStatements(StatementTokenizer tokenizer) {
    boolean error = false, completed = false;
    try {
      // Reads one statement ahead so the loop knows whether the current statement is the last.
      String sql = tokenizer.nextToken();
      // Only a select that is the last statement is opened as a result set
      boolean lastSelect = false;
      while (sql != null) {
        String nextToken = tokenizer.nextToken();
        // For example, "insert ...; select * from t" executes the insert and opens the select. In
        // "select a; select b" the first select is only executed.
        if (nextToken == null && sql.toLowerCase().startsWith("select ")) {
          lastSelect = true;
        }
        // Stops at the first failing statement, and later statements are not run.
        if (!executeOne(sql, lastSelect)) {
          error = true;
          break;
        }
        sql = nextToken;
      }
      completed = true;
    }
    catch (Exception nextEx) {
      error = true;
      // Exceptions reaching here come from the tokenizer or from the loop itself. executeOne
      // handles its own errors.
      JOptionPane.showMessageDialog(this, nextEx.toString(), Res.bundle.getString(11), JOptionPane.ERROR_MESSAGE);
    }
    return !error && completed;
  }

  public void setVisible(boolean visible) {
    super.setVisible(visible);
    // A proportional divider location needs a laid-out size, so it is applied once, on the first
    // visible call after the panel is displayable.
    if (dividerPending && isDisplayable()) {
      setDividerLocation(.55);
      dividerPending = false;
    }
  }

  void updatePreviousState() {
    previousButton.setEnabled(historyIndex > 0);
  }

  void addToHistory(String currentSql) {
    // Exact duplicates are not added again, and in that case historyIndex stays where it was.
    boolean has = false;
    for (int i = 0; i < SqlBean.sqlHistory.size(); i++) {
      if (currentSql.equals((String)SqlBean.sqlHistory.elementAt(i))) {
        has = true;
        break;
      }
    }
    if (!has) {
      SqlBean.sqlHistory.addElement(currentSql);
      historyIndex = SqlBean.sqlHistory.size() - 1;
      updatePreviousState();
    }
  }

  void onNextClicked(ActionEvent e) {
    // The index may reach size(). For example, with three entries at index 2, Next moves to 3 and
    // clears the editor.
    if (historyIndex < sqlHistory.size()) {
      historyIndex++;
    }
    if (historyIndex < sqlHistory.size()) {
      sqlArea.setText((String)sqlHistory.elementAt(historyIndex));
    }
    else {
      sqlArea.setText("");
    }
    updatePreviousState();
  }

  void onPreviousClicked(ActionEvent e) {
    if (historyIndex > 0) {
      historyIndex--;
      sqlArea.setText((String)sqlHistory.elementAt(historyIndex));
      updatePreviousState();
    }
  }

  // Selects the position of a parser error in the SQL text
  void showErrorPosition(Exception e) {
    QueryError qe = null;
    // Walks the exception chain, descending into nested chained exceptions, until it finds a
    // QueryError.
    if (e instanceof ChainedException) {
      ChainedException ce = (ChainedException)e;
      ExceptionChain ec = ce.getExceptionChain();
      while (ec != null) {
        Throwable ex = ec.getException();
        if (ex instanceof QueryError) {
          qe = (QueryError)ex;
          break;
        }
        else if (ex instanceof ChainedException) {
          ec = ((ChainedException)ex).getExceptionChain();
        }
        else {
          ec = ec.getNext();
        }
      }
      if (qe != null) {
        int line = qe.getLineNumber() - 1;
        int col = qe.getColumnNumber() - 1;
        if (line == 0 && col >= 0) {
          sqlArea.setSelectionStart(col);
          sqlArea.setSelectionEnd(col + 1);
        }
      }
    }
    sqlArea.requestFocus();
  }

  boolean executeOne(String sql, boolean lastSelect) {
    final String returnsRowsPrefix = "select ";
    boolean error = false;
    // Hides the previous result first, so a failed or non-SELECT statement leaves no stale grid
    // showing.
    resultTable.setVisible(false);
    // A SELECT is opened as a result set only when it is the final statement, and otherwise it is
    // executed like any other statement.
    if (sql.toLowerCase().startsWith(returnsRowsPrefix) && lastSelect) {
      QueryDataSet qds = new QueryDataSet();
      database.setUseTransactions(Preferences.getUseTransactions());
      try {
        // The live-query preference chooses between the two metadata update settings.
        if (Preferences.getLiveQuery()) {
          qds.setMetaDataUpdate(31);
        }
        else {
          qds.setMetaDataUpdate(0);
        }
        qds.setQuery(new QueryDescriptor(database, sql, null, true, Preferences.getLoadOption()));
        qds.executeQuery();
        // The grid is shown only after executeQuery succeeds.
        resultTable.setVisible(true);
        resultTable.setDataSet(qds);
        navToolBar.setDataSet(qds);
      }
      catch (Exception e) {
        // Exit is disabled before handing the error to the shared handler, so an SQL error cannot
        // offer to close the application.
        DBExceptionHandler.getInstance().setAllowExit(false);
        DBExceptionHandler.handleException(null, this, e, true);
        error = true;
        showErrorPosition(e);
      }
    }
    else {
      try {
        database.executeStatement(sql);
      }
      catch (Exception e) {
        DBExceptionHandler.getInstance().setAllowExit(false);
        DBExceptionHandler.handleException(null, this, e, true);
        error = true;
        showErrorPosition(e);
      }
    }
    return !error;
  }

  private void buildLayout() throws Exception {
    titledBorder = new TitledBorder("");
    this.setOrientation(JSplitPane.VERTICAL_SPLIT);
    this.setTopComponent(topPanel);
    this.setBottomComponent(bottomPanel);
    topPanel.setLayout(topLayout);
    buttonPanel.setLayout(buttonLayout);
    executeButton.setText(Res.bundle.getString(1));
    executeButton.setMnemonic(Res.bundle.getString(2).charAt(0));
    previousButton.setMnemonic(Res.bundle.getString(4).charAt(0));
    previousButton.setText(Res.bundle.getString(3));
    nextButton.setMnemonic(Res.bundle.getString(6).charAt(0));
    nextButton.setText(Res.bundle.getString(5));
    editorPanel.setLayout(editorLayout);
    // A new panel opens on the most recent history entry, which any panel may have added.
    historyIndex = sqlHistory.size() - 1;
    if (historyIndex >= 0) {
      sqlArea.setText((String)SqlBean.sqlHistory.elementAt(historyIndex));
    }
    titledBorder.setTitle(Res.bundle.getString(7));
    sqlLabel.setText(Res.bundle.getString(9));
    sqlLabel.setDisplayedMnemonic(Res.bundle.getString(10).charAt(0));
    sqlLabel.setLabelFor(sqlArea);
    loadButton.setText(Res.bundle.getString(16));
    loadButton.setMnemonic(Res.bundle.getString(17).charAt(0));
    loadButton.addActionListener(new SqlLoadListener(this));
    topPanel.add(editorPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    sqlScroll.getViewport().add(sqlArea, null);
    editorPanel.add(sqlLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 0), 0, 0));

    editorPanel.add(sqlScroll, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(1, 8, 4, 0), 0, 0));
    editorPanel.add(buttonPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(1, 4, 0, 8), 0, 0));
    navToolBar.setFloatable(false);
    bottomPanel.setLayout(bottomLayout);
    bottomPanel.add(navToolBar, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    bottomPanel.add(resultScroll, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 4, 8), 0, 0));
    resultScroll.getViewport().add(resultTable);
    buttonPanel.add(executeButton, new GridBagConstraints(19, 0, 1, 1, 0.5, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    buttonPanel.add(previousButton, new GridBagConstraints(19, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
    buttonPanel.add(nextButton, new GridBagConstraints(19, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
    buttonPanel.add(loadButton, new GridBagConstraints(19, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
    // This empty filler takes all extra vertical weight, keeping the buttons packed at the top of
    // their column.
    buttonPanel.add(new JPanel(), new GridBagConstraints(19, 4, 1, 1, 0.0, 1.0, GridBagConstraints.SOUTH, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    resultTable.setVisible(false);
    previousButton.addActionListener(new SqlPreviousListener(this));
    nextButton.addActionListener(new SqlNextListener(this));
    executeButton.addActionListener(new SqlExecuteListener(this));
    updatePreviousState();
    topPanel.validate();
  }

  public String getTabText() {return Res.bundle.getString(0);}

  public void setDatabase(Database database) {
    // Setting the same database again does nothing. Otherwise the single lazily created listener
    // is moved from the old database to the new one.
    if (database != this.database) {
      if (connectionListener == null) {
        connectionListener = new SqlConnectionCloseAdapter(this);
      }
      if (this.database != null) {
        this.database.removeConnectionUpdateListener(connectionListener);
      }
      this.database = database;
      if (this.database != null) {
        this.database.addConnectionUpdateListener(connectionListener);
      }
    }
  }

  /**
   * Components are created before buildLayout, which uses them all. A layout failure is only
   * printed, leaving a partly built panel.
   */
  public SqlBean() {
    topPanel = new JPanel();
    sqlScroll = new JScrollPane();
    resultTable = new JdbTable();
    resultScroll = new TableScrollPane();
    bottomPanel = new JPanel();
    bottomLayout = new GridBagLayout();
    borderLayout = new BorderLayout();
    database = null;
    connectionListener = null;
    historyIndex = -1;
    executeButton = new JButton();
    previousButton = new JButton();
    nextButton = new JButton();
    navToolBar = new JdbNavToolBar();
    buttonPanel = new JPanel();
    buttonLayout = new GridBagLayout();
    editorLayout = new GridBagLayout();
    editorPanel = new JPanel();
    topLayout = new GridBagLayout();
    spareLayout = new GridBagLayout();
    spareField = new JTextField();
    sqlLabel = new JLabel();
    loadButton = new JButton();
    dividerPending = true;
    try {
      buildLayout();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
