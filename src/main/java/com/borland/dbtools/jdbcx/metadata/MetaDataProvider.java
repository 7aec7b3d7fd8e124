/*
 * Builds the explorer tree from a root node that holds a UrlInfo, whose database children are
 * loaded at once; deeper children are built on demand by the tree-will-expand listener. Each
 * selected node's user object is mapped to viewer components that are created once and only
 * refilled. Apply and Cancel act on the selected node's pending edit and on the data tab's query
 * rows. The database viewer and GridEditFirer are the two sources that report a begun edit. The
 * constructor needs bean.getTree() to already return the tree, and shutDown releases the data tab
 * before it closes each database.
 */
package com.borland.dbtools.jdbcx.metadata;

import com.borland.dbtools.jdbcx.JdbcFrame;
import com.borland.dbtools.jdbcx.common.ExplorerBean;
import com.borland.dbtools.jdbcx.common.ExplorerModel;
import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbtools.jdbcx.dbviewers.BeginEditEvent;
import com.borland.dbtools.jdbcx.dbviewers.BeginEditEventFirer;
import com.borland.dbtools.jdbcx.dbviewers.BeginEditEventListener;
import com.borland.dbtools.jdbcx.dbviewers.DatabaseViewer;
import com.borland.dbtools.jdbcx.dbviewers.FieldGroupViewerModel;
import com.borland.dbtools.jdbcx.dbviewers.FieldViewerModel;
import com.borland.dbtools.jdbcx.dbviewers.ForeignKeyViewerModel;
import com.borland.dbtools.jdbcx.dbviewers.IndexViewerModel;
import com.borland.dbtools.jdbcx.dbviewers.PrimaryKeyGroupViewer;
import com.borland.dbtools.jdbcx.dbviewers.ProcParamGroupViewer;
import com.borland.dbtools.jdbcx.dbviewers.ProcedureGroupViewer;
import com.borland.dbtools.jdbcx.dbviewers.ProcedureParamViewerModel;
import com.borland.dbtools.jdbcx.dbviewers.ProcedureTextViewer;
import com.borland.dbtools.jdbcx.dbviewers.ProcedureViewerModel;
import com.borland.dbtools.jdbcx.dbviewers.TableDataViewer;
import com.borland.dbtools.jdbcx.dbviewers.TableGroupViewer;
import com.borland.dbtools.jdbcx.dbviewers.TableModelViewer;

import com.borland.dbtools.jdbcx.sqlpanel.SqlBean;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.EditAdapter;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The explorer's model: the tree of database URLs and what they hold, and the viewers shown for
 * each kind of node. Viewers are made once and refilled for each selected node.
 */
public class MetaDataProvider implements ExplorerModel, TreeWillExpandListener {
  /**
   * The owning explorer bean, which supplies the JTree and the current selection.
   */
  ExplorerBean bean;
  MetaDataTreeNode root;
  DefaultTreeModel treeModel;
  /**
   * Holds the edit-event sources returned by getBeginEditEventFirers; they are added in the
   * constructor.
   */
  Vector beginEditEventFirers = new Vector();

  TableGroupViewer tableGroupViewer = new TableGroupViewer(this);
  /**
   * Created in the constructor rather than here, because it needs the enclosing frame's blob
   * viewer.
   */
  TableDataViewer tableDataViewer;
  DatabaseViewer databaseViewer = new DatabaseViewer();
  SqlBean sqlBean = new SqlBean();
  GridEditFirer gridEditFirer = new GridEditFirer();
  /**
   * Shared by column, index, foreign key, procedure and parameter nodes; only its model is
   * replaced for each selection.
   */
  TableModelViewer definitionViewer = new TableModelViewer(0, false);
  TableModelViewer summaryViewer = new TableModelViewer(25, true);
  PrimaryKeyGroupViewer primaryKeyGroupViewer = new PrimaryKeyGroupViewer();
  ProcedureGroupViewer procedureGroupViewer = new ProcedureGroupViewer();
  ProcedureTextViewer procedureTextViewer = new ProcedureTextViewer();
  ProcParamGroupViewer procParamGroupViewer = new ProcParamGroupViewer();

  /**
   * @param bean the bean that shows this model; when it sits in a JdbcFrame, the data viewer
   * feeds the frame's blob viewer
   * @param mode passed as 1 by the frame
   */
  public MetaDataProvider(ExplorerBean bean, int mode) {
    this.bean = bean;
    // Returns null while the bean is not inside a JdbcFrame; the data viewer then gets no blob
    // viewer.
    JdbcFrame frame = (JdbcFrame)SwingUtilities.getAncestorOfClass(JdbcFrame.class, bean);
    tableDataViewer = new TableDataViewer(frame == null ? null : frame.getBlobViewer());
    beginEditEventFirers.addElement(databaseViewer);
    beginEditEventFirers.addElement(gridEditFirer);
    // The root loads its children at once, so the list of databases exists before the tree model
    // wraps the root.
    root = new MetaDataTreeNode(this, new UrlInfo(), null);
    root.loadChildren();
    treeModel = new DefaultTreeModel(root);
    // Registering here lets treeWillExpand build a node's children just before the node opens.
    bean.getTree().addTreeWillExpandListener(this);
  }

  public DefaultTreeModel getTreeModel() {
    return treeModel;
  }

  JTree getTree() {
    return bean.getTree();
  }

  public DatabaseInfo[] getDatabases() {
    return ((UrlInfo)root.getUserObject()).getDatabases();
  }

  public BeginEditEventFirer[] getBeginEditEventFirers() {
    // Copies into a new array, so callers cannot change the internal list.
    BeginEditEventFirer[] rv = new BeginEditEventFirer[beginEditEventFirers.size()];
    beginEditEventFirers.copyInto(rv);
    return rv;
  }

  /**
   * loadChildren returns at once if the children are already built, so repeated expansions cost
   * nothing. A closed database leaves its loaded flag false, so it tries again on the next
   * expansion.
   */
  public void treeWillExpand(TreeExpansionEvent e) {
    ((MetaDataTreeNode)e.getPath().getLastPathComponent()).loadChildren();
  }

  public void treeWillCollapse(TreeExpansionEvent e) {
  }

  /** The selected node, when exactly one is. */
  MetaDataTreeNode getSelectedNode() {
    // Returns null when nothing is selected or more than one node is selected; applyAction and
    // cancelAction then skip the node's edit.
    TreeNode[] nodes = bean.getSelectedNodes();
    return nodes.length == 1 ? (MetaDataTreeNode)nodes[0] : null;
  }

  void showSelection() {
    bean.showViewers();
  }

  /**
   * Selects the node anew, so that everything that follows the selection (the status bar, the
   * menus, the viewers) shows its new state.
   */
  void reselect(MetaDataTreeNode node) {
    // The selection is cleared first because setting the same path again would change nothing and
    // so fire no selection event; clearing it forces listeners to refresh.
    getTree().clearSelection();
    getTree().setSelectionPath(new TreePath(node.getPath()));
  }

  /** Lets go of the rows shown in the data tab. */
  void closeViewers() {
    tableDataViewer.clearQueryDataSet();
  }

  public Component[] getViewers(TreeNode node) {
    // Each branch refills a shared viewer and returns the viewers for that kind of node. For a
    // DatabaseInfo, a closed database gets only the database viewer, while an open one also gets
    // the SQL bean pointed at its Database. Unknown user objects get an empty array.
    Object o = ((MetaDataTreeNode)node).getUserObject();
    if (o instanceof DatabaseInfo) {
      DatabaseInfo db = (DatabaseInfo)o;
      databaseViewer.setDatabase(db);
      if (!db.isOpen())
        return new Component[] {databaseViewer};
      sqlBean.setDatabase(db.getDatabase());
      return new Component[] {databaseViewer, sqlBean};
    } else if (o instanceof TableGroupInfo) {
      tableGroupViewer.setTableGroupInfo((TableGroupInfo)o);
      return new Component[] {tableGroupViewer};
    } else if (o instanceof TableInfo) {
      tableDataViewer.setTable((TableInfo)o, true);
      // Moves the edit listener from the previous table's rows to these rows, so that only edits
      // to the rows now shown fire begin-edit events.
      gridEditFirer.watch(tableDataViewer.getQueryDataSet());
      return new Component[] {tableDataViewer};
    } else if (o instanceof ColumnInfo[]) {
      summaryViewer.setModel(new FieldGroupViewerModel((ColumnInfo[])o));
      return new Component[] {summaryViewer};
    } else if (o instanceof ColumnInfo) {
      definitionViewer.setModel(new FieldViewerModel((ColumnInfo)o));
    } else if (o instanceof IndexInfo) {
      definitionViewer.setModel(new IndexViewerModel((IndexInfo)o));
    } else if (o instanceof ForeignKey) {
      definitionViewer.setModel(new ForeignKeyViewerModel((ForeignKey)o));
    } else if (o instanceof PrimaryKeyGroup) {
      primaryKeyGroupViewer.setPrimaryKeyGroup((PrimaryKeyGroup)o);
      return new Component[] {primaryKeyGroupViewer};
    } else if (o instanceof ProcedureGroupInfo) {
      procedureGroupViewer.setProcedureGroupInfo((ProcedureGroupInfo)o);
      return new Component[] {procedureGroupViewer};
    } else if (o instanceof ProcedureInfo) {
      ProcedureInfo procedure = (ProcedureInfo)o;
      definitionViewer.setModel(new ProcedureViewerModel(procedure));
      procedureTextViewer.setProcedure(procedure);
      procParamGroupViewer.setProcedureInfo(procedure);
      return new Component[] {definitionViewer, procedureTextViewer, procParamGroupViewer};
    } else if (o instanceof ProcedureParameterInfo) {
      definitionViewer.setModel(new ProcedureParamViewerModel((ProcedureParameterInfo)o));
    } else {
      return new Component[0];
    }
    // Reached from the ColumnInfo, IndexInfo, ForeignKey and ProcedureParameterInfo branches,
    // which all show only the definition viewer.
    return new Component[] {definitionViewer};
  }

  /**
   * The URL count for the root; for a database its URL and whether it is connected; for any
   * other node the database URL and the path below it.
   */
  public String getStatusbarMessage(TreeNode treeNode) {
    MetaDataTreeNode node = (MetaDataTreeNode)treeNode;
    if (node == null)
      return " ";
    if (node.isUrlNode())
      return Res.bundle.format(32, Integer.valueOf(getDatabases().length));
    // Index 0 of the path is the root's UrlInfo and index 1 is the database, because every child
    // of the root is a DatabaseInfo node.
    Object[] path = node.getUserObjectPath();
    DatabaseInfo db = (DatabaseInfo)path[1];
    if (node.isDatabaseNode()) {
      return db.isOpen() ? Res.bundle.format(35, db.getURL(), db.getDatabaseProductName() + " " +
                                             db.getDatabaseProductVersion()) :
          Res.bundle.format(33, db.getURL());
    }
    // nodes[0] is the root and nodes[1] the database, so the text starts at index 2. For example,
    // a node at depth 4 below root, database, A and B gives "A / B".
    TreeNode[] nodes = node.getPath();
    String rv = nodes[2].toString();
    for (int i = 3; i < nodes.length; i++)
      rv += " / " + nodes[i];
    return Res.bundle.format(36, db.getURL(), rv);
  }

  public boolean addSelectedNode(Object userObject) {
    // Matching is by identity and covers only children already built, so parts of a table that has
    // never been expanded are not found.
    MetaDataTreeNode node = findNode(root, userObject);
    if (node == null)
      return false;
    TreePath path = new TreePath(node.getPath());
    getTree().setSelectionPath(path);
    getTree().scrollPathToVisible(path);
    return true;
  }

  /**
   * Searches depth-first in child order and returns the first match.
   */
  MetaDataTreeNode findNode(MetaDataTreeNode node, Object userObject) {
    if (node.getUserObject() == userObject)
      return node;
    for (int i = 0; i < node.getChildCount(); i++) {
      MetaDataTreeNode found = findNode((MetaDataTreeNode)node.getChildAt(i), userObject);
      if (found != null)
        return found;
    }
    return null;
  }

  /** Selects the table of this name below the node, after Create Table. */
  public void selectTableNode(MetaDataTreeNode parent, String tableName) {
    // The parent's user object must implement GetDatabase, or this cast fails.
    DatabaseInfo db = ((GetDatabase)parent.getUserObject()).getDatabaseInfo();
    TableInfo table = db.getTableInfo(tableName);
    if (table != null)
      addSelectedNode(table);
  }

  /** Keeps the pending edit of the selected node and saves the data tab's row edits. */
  public void applyAction() {
    MetaDataTreeNode node = getSelectedNode();
    // The node's edit is committed before the rows are saved. A failed save is reported through
    // the exception handler, with the bean as owner, and is not rethrown.
    if (node != null && node.getUserObject() instanceof DataEdit)
      ((DataEdit)node.getUserObject()).commitEdit();
    QueryDataSet data = tableDataViewer.getQueryDataSet();
    if (data != null && data.isOpen()) {
      try {
        data.saveChanges();
      } catch (Exception e) {
        DBExceptionHandler.handleException(data, bean, e, true);
      }
    }
  }

  /** Drops the pending edit of the selected node and the data tab's rows, read again when shown. */
  public void cancelAction() {
    MetaDataTreeNode node = getSelectedNode();
    if (node != null && node.getUserObject() instanceof DataEdit)
      ((DataEdit)node.getUserObject()).rollbackEdit();
    // Dropping the rows makes the data tab query the table again the next time it is shown.
    tableDataViewer.clearQueryDataSet();
  }

  /**
   * Shows the node's viewers again, read anew: a table's rows are queried again.
   */
  public void refreshComponent(MetaDataTreeNode node, int tabIndex) {
    // Only table nodes drop their rows; every other node is just shown again.
    if (node.isTableNode())
      tableDataViewer.clearQueryDataSet();
    showSelection();
  }

  /** Announces the edits of the data tab's rows, so that Apply and Cancel follow them. */
  class GridEditFirer extends EditAdapter implements BeginEditEventFirer {
    Vector listeners = new Vector();
    DataSet dataSet;

    public void addBeginEditEventListener(BeginEditEventListener listener) {
      listeners.addElement(listener);
    }

    /**
     * Detaches from the previous data set first, so that only one data set reports edits at a
     * time. A null argument just stops watching.
     */
    void watch(DataSet dataSet) {
      if (this.dataSet != null)
        this.dataSet.removeEditListener(this);
      this.dataSet = dataSet;
      if (dataSet != null)
        dataSet.addEditListener(this);
    }

    /**
     * Every insert, update or delete sends a new event to each listener, in the order the
     * listeners were added.
     */
    void fire() {
      for (int i = 0; i < listeners.size(); i++)
        ((BeginEditEventListener)listeners.elementAt(i)).editingBegan(new BeginEditEvent(this));
    }

    public void inserted(DataSet dataSet) {
      fire();
    }

    public void updated(DataSet dataSet) {
      fire();
    }

    public void deleted(DataSet dataSet) {
      fire();
    }
  }

  /** Closes every open database. */
  public void shutDown() {
    // The data tab's rows are released before the databases close underneath them.
    closeViewers();
    DatabaseInfo[] databases = getDatabases();
    for (int i = 0; i < databases.length; i++)
      databases[i].closeDatabase();
  }
}
