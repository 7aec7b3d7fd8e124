package com.borland.dbtools.jdbcx.metadata;

import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbswing.DBUtilities;
import com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.dbtools.jdbcx.dialogs.EditDatabaseDialog;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * A node of the explorer tree. Its user object is a UrlInfo (the root), a DatabaseInfo, a
 * TableGroupInfo, a TableInfo, a ProcedureGroupInfo, a ProcedureInfo, one of their parts, or an
 * array of parts under a group text. Children are built from the user object: at once for the
 * cheap ones, when first expanded for tables and procedures, whose details need the database.
 */
public class MetaDataTreeNode extends DefaultMutableTreeNode {
  MetaDataProvider provider;
  String text;
  boolean childrenLoaded;

  public MetaDataTreeNode(MetaDataProvider provider, Object userObject, String text) {
    super(userObject);
    this.provider = provider;
    this.text = text;
  }

  public String toString() {
    return text != null ? text : super.toString();
  }

  public boolean isUrlNode() {
    return getUserObject() instanceof UrlInfo;
  }

  public boolean isDatabaseNode() {
    return getUserObject() instanceof DatabaseInfo;
  }

  public boolean isTableNode() {
    return getUserObject() instanceof TableInfo;
  }

  boolean isLateLoaded() {
    return isTableNode() || getUserObject() instanceof ProcedureInfo;
  }

  /** Tables and procedures not yet expanded are shown as having children. */
  public boolean isLeaf() {
    return (childrenLoaded || !isLateLoaded()) && getChildCount() == 0;
  }

  MetaDataTreeNode addChild(Object userObject, String text) {
    MetaDataTreeNode child = new MetaDataTreeNode(provider, userObject, text);
    add(child);
    if (!child.isLateLoaded())
      child.loadChildren();
    return child;
  }

  void addChildren(Object[] userObjects) {
    for (int i = 0; i < userObjects.length; i++)
      addChild(userObjects[i], null);
  }

  /**
   * Builds the children once. A closed database has none until it is opened.
   */
  void loadChildren() {
    if (childrenLoaded)
      return;
    childrenLoaded = true;
    Object o = getUserObject();
    if (o instanceof UrlInfo) {
      addChildren(((UrlInfo)o).getDatabases());
    } else if (o instanceof DatabaseInfo) {
      DatabaseInfo db = (DatabaseInfo)o;
      childrenLoaded = db.isOpen();
      if (db.isOpen()) {
        addChildren(db.getTableGroups());
        addChild(db.getProcedureGroupInfo(), null);
      }
    } else if (o instanceof TableGroupInfo) {
      addChildren(((TableGroupInfo)o).getTableInfos().toArray());
    } else if (o instanceof TableInfo) {
      TableInfo table = (TableInfo)o;
      table.waitUntilLoaded();
      addChild(table.getFields(), Res.bundle.getString(10));
      addChild(table.getIndexes(), Res.bundle.getString(11));
      if (table.getPrimaryKey() != null)
        addChild(new PrimaryKeyGroup(table.getPrimaryKey()), null);
      addChild(table.getForeignKeys(), Res.bundle.getString(12));
    } else if (o instanceof ProcedureGroupInfo) {
      ProcedureGroupInfo group = (ProcedureGroupInfo)o;
      for (int i = 0; i < group.getProcInfosSize(); i++)
        addChild(group.getProcInfo(i), null);
    } else if (o instanceof ProcedureInfo) {
      addChildren(((ProcedureInfo)o).getParameters());
    } else if (o instanceof Object[]) {
      addChildren((Object[])o);
    }
  }

  /** Builds the children again from the user object and redraws them. */
  void reloadChildren() {
    removeAllChildren();
    childrenLoaded = false;
    if (!isLateLoaded() || isTableNode() && ((TableInfo)getUserObject()).isLoaded())
      loadChildren();
    provider.getTreeModel().nodeStructureChanged(this);
  }

  /** Connects the database of this node, asking for a login as needed. */
  public void openAction() {
    if (!isDatabaseNode())
      return;
    DatabaseInfo db = (DatabaseInfo)getUserObject();
    db.setStatusMessage(Res.bundle.getString(3));
    provider.getTreeModel().nodeChanged(this);
    db.openDatabase(provider.getTree(), db.getUserName(), null, null, provider.getTree());
    db.clearStatusMessage();
    reloadChildren();
    provider.getTree().expandPath(new TreePath(getPath()));
    provider.reselect(this);
  }

  public void closeAction() {
    if (!isDatabaseNode())
      return;
    provider.closeViewers();
    ((DatabaseInfo)getUserObject()).closeDatabase();
    reloadChildren();
    provider.reselect(this);
  }

  /**
   * Defines a new database URL with the edit dialog; on OK it is registered and added to the tree.
   */
  public void newAction() {
    DatabaseInfo db = DatabaseInfo.getSampleDatabaseInfo();
    db.startEditingNewDatabase();
    EditDatabaseDialog dialog = new EditDatabaseDialog(DBUtilities.getFrame(provider.getTree()), Res.bundle.getString(49), db);
    dialog.setLocationRelativeTo(provider.getTree());
    dialog.show();
    if (!dialog.isOK())
      return;
    db.commitEdit();
    UrlInfo urls = (UrlInfo)provider.root.getUserObject();
    DatabaseInfo[] databases = new DatabaseInfo[urls.getDatabases().length + 1];
    System.arraycopy(urls.getDatabases(), 0, databases, 0, databases.length - 1);
    databases[databases.length - 1] = db;
    urls.assignDatabases(databases);
    MetaDataTreeNode node = provider.root.addChild(db, null);
    provider.getTreeModel().nodesWereInserted(provider.root, new int[] {provider.root.getIndex(node)});
    provider.addSelectedNode(db);
  }

  /**
   * A database URL is closed and dropped from the registry; a table is dropped from its
   * database, which is then read again.
   */
  public void deleteAction(boolean confirm) {
    if (!isDatabaseNode() && !isTableNode())
      return;
    if (confirm && JOptionPane.showConfirmDialog(provider.getTree(), Res.bundle.format(50, toString()),
        Res.bundle.getString(51), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
      return;
    provider.closeViewers();
    if (isDatabaseNode()) {
      DatabaseInfo db = (DatabaseInfo)getUserObject();
      db.closeDatabase();
      DatabaseRegistry.dropDatabase(db);
      UrlInfo urls = (UrlInfo)provider.root.getUserObject();
      Vector databases = new Vector(Arrays.asList(urls.getDatabases()));
      databases.removeElement(db);
      urls.assignDatabases((DatabaseInfo[])databases.toArray(new DatabaseInfo[databases.size()]));
      provider.getTreeModel().removeNodeFromParent(this);
      provider.addSelectedNode(urls);
    } else {
      TableInfo table = (TableInfo)getUserObject();
      try {
        table.getDatabaseInfo().getDatabase().executeStatement("DROP TABLE " + table.getQualifiedCatalogSchemaTableName());
      } catch (Exception e) {
        DBExceptionHandler.handleException(null, provider.getTree(), e, true);
        return;
      }
      provider.addSelectedNode(table.getDatabaseInfo());
      provider.findNode(provider.root, table.getDatabaseInfo()).refreshAction();
    }
  }

  /** Reads the node's object again from the database, and its children with it. */
  public void refreshAction() {
    Object o = getUserObject();
    if (o instanceof RefreshMetaData && ((RefreshMetaData)o).isOKToRefresh()) {
      ((RefreshMetaData)o).refresh();
      reloadChildren();
    }
    provider.refreshComponent(this, 0);
  }
}
