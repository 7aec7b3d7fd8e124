// Stand-in for the maker's DataStoreConnection (com.borland.datastore): a connection to a store,
// which here is one SQLite file (org.xerial sqlite-jdbc) at the store's file name. Inside it:
// - each live table stream is an SQLite table of the same name (quoted, so "/SYS/USERS" works);
//   a deleted one is renamed "_ds_del_<id>" until packed, so that it can be undeleted;
// - _ds_streams(id, name, type, state, deltime, modtime, data, meta) lists every stream: tables
//   (type -32768, meta = column definitions), file streams (8192, data = the bytes) and indexes
//   (-16377, name = their table's, meta = key columns; the SQLite index is "_ds_idx_<id>");
//   state 4 and deltime mark a deleted stream;
// - _ds_info(key, value): blocksize, version, txmanager, encrypted, key;
// - /SYS/USERS(NAME, RIGHTS, PASSWORD = SHA-256 of name and password): the users; a store with
//   users is protected. Rights bits: 1 startup, 2 administrator, 8 write, 0x10 create, 0x20 drop,
//   0x40 rename.
// No cipher: encrypt only marks the store and keeps the key.
package com.borland.datastore;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetStore;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.function.ObjLongConsumer;
import java.util.regex.Pattern;

import org.sqlite.SQLiteConfig;

public class DataStoreConnection implements DataSetStore {
  static final short TABLE = -32768, FILE = 8192, INDEX = -16377, DELETED = 4;
  static final int STARTUP = 1, ADMIN = 2, WRITE = 8, CREATE = 0x10, DROP = 0x20, RENAME = 0x40,
      ALL_RIGHTS = 0x7B;
  static final String USERS = "/SYS/USERS";
  private static final String[] DIR = {"StoreName", "Type", "State", "DelTime", "Id", "Length",
      "BlobLength", "ModTime"};
  private static final int[] DIR_TYPES = {Variant.STRING, Variant.SHORT, Variant.SHORT,
      Variant.LONG, Variant.INT, Variant.LONG, Variant.LONG, Variant.TIMESTAMP};
  private static final String[] SQL_TYPES = {null, null, null, "SMALLINT", "INTEGER", "BIGINT",
      "FLOAT", "DOUBLE", "DECIMAL", "DATE", "TIME", "BOOLEAN", "TIMESTAMP", "BLOB", null, null,
      "VARCHAR", "JAVA_OBJECT"};
  private static final List<DataStoreConnection> OPEN = new ArrayList<>();

  private String fileName, userName = "", password = "";
  private boolean readOnly, syncing, again;
  private TableDataSet directory;
  private final Map<String, FileStream> streams = new HashMap<>();
  Connection db;
  TxManager tx;

  public String getFileName() { return fileName; }

  /** A name without an extension gets the store extension ".jds". */
  public void setFileName(String name) {
    fileName = name == null || new File(name).getName().contains(".") ? name : name + ".jds";
  }

  public String getUserName() { return userName; }
  public void setUserName(String name) { userName = name == null ? "" : name; }
  public void setPassword(String password) { this.password = password == null ? "" : password; }
  public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }

  /** Opened read-only, or the file may not be written. */
  public boolean isReadOnly() {
    File f = fileName == null ? null : new File(fileName);
    return readOnly || f != null && f.exists() && !f.canWrite();
  }

  public boolean isOpen() { return db != null; }

  public void open() {
    connect(false);
  }

  /** Opens the file (create: a new one), checking the user when the store has users. */
  void connect(boolean create) {
    if (db != null)
      return;
    if (fileName == null)
      throw new DataSetException("No store file name");
    if (new File(fileName).exists() == create)
      throw new DataSetException("The store " + fileName + (create ? " already exists" : " does not exist"));
    try {
      db = login(fileName, userName, password, readOnly && !create);
      tx = TxManager.parse(info("txmanager"));
      db.setAutoCommit(tx == null || readOnly);
    } catch (SQLException | RuntimeException e) {
      close();
      throw e instanceof DataSetException ? (DataSetException)e : fail(e);
    }
    synchronized (OPEN) {
      OPEN.add(this);
    }
    status("Opened");
  }

  /** An SQLite connection to the store file, after checking user and password if it has users. */
  public static Connection login(String file, String user, String password, boolean readOnly) throws SQLException {
    SQLiteConfig config = new SQLiteConfig();
    config.setReadOnly(readOnly);
    Connection c = config.createConnection("jdbc:sqlite:" + file);
    try {
      if (!readOnly) {
        try (Statement s = c.createStatement()) {
          s.execute("CREATE TABLE IF NOT EXISTS _ds_info (key TEXT PRIMARY KEY, value TEXT)");
          s.execute("CREATE TABLE IF NOT EXISTS _ds_streams (id INTEGER PRIMARY KEY AUTOINCREMENT, "
              + "name TEXT NOT NULL, type INTEGER NOT NULL, state INTEGER NOT NULL DEFAULT 0, "
              + "deltime INTEGER NOT NULL DEFAULT 0, modtime INTEGER, data BLOB, meta TEXT)");
        }
      }
      check(c, file, user, password);
      return c;
    } catch (SQLException e) {
      c.close();
      throw e;
    }
  }

  private static void check(Connection c, String file, String user, String password) throws SQLException {
    if (hasTable(c, USERS) && count(c, USERS) > 0) {
      Object[] u = user(c, user);
      if (u == null || !hash(user, password).equals(u[1]))
        throw new SQLException("Invalid user name or password for " + file);
      if (Boolean.parseBoolean(info(c, "encrypted")) && ((Integer)u[0] & STARTUP) == 0)
        throw new SQLException("User " + user + " may not start up the encrypted store " + file);
    }
  }

  /**
   * For the driver: after the user check, a connection through the store this program has open on
   * file, or null when none is. It keeps the store's commit mode, and closing it commits the store
   * instead of closing it.
   */
  public static Connection shared(String file, String user, String password) throws SQLException {
    for (DataStoreConnection s : openConnections())
      if (sameFile(s.fileName, file)) {
        check(s.db, file, user, password);
        return (Connection)Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] {Connection.class}, (proxy, method, args) -> {
          if (method.getName().equals("close"))
            s.commit();
          else if (!method.getName().equals("setAutoCommit"))
            try {
              return method.invoke(s.db, args);
            } catch (InvocationTargetException e) {
              throw e.getCause();
            }
          return null;
        });
      }
    return null;
  }

  /** Writes open file streams, commits and closes this connection. */
  public void close() {
    if (db == null)
      return;
    for (FileStream s : new ArrayList<>(streams.values()))
      s.close();
    status("Closed");
    try {
      try {
        if (!db.getAutoCommit())
          db.commit();
      } finally {
        db.close();
      }
    } catch (SQLException e) {
      throw fail(e);
    } finally {
      db = null;
      synchronized (OPEN) {
        OPEN.remove(this);
      }
    }
  }

  public void commit() {
    try {
      if (db != null && !db.getAutoCommit()) {
        db.commit();
        status("Committed");
      }
    } catch (SQLException e) {
      throw fail(e);
    }
    sync();
  }

  Connection db() {
    if (db == null)
      open();
    return db;
  }

  /** Appends an event to the status log when the TxManager records status. */
  void status(String event) {
    if (tx == null || !tx.isRecordStatus())
      return;
    String base = fileName.toLowerCase().endsWith(".jds") ? fileName.substring(0, fileName.length() - 4) : fileName;
    try (FileWriter w = new FileWriter(base + "_STATUS_0000000000", true)) {
      w.write(new Timestamp(System.currentTimeMillis()) + " " + event + " " + fileName + " " + userName + "\n");
    } catch (IOException e) {
      // the status log is a record only; the store goes on without it
    }
  }

  // Info, users, rights

  String info(String key) {
    try {
      return info(db(), key);
    } catch (SQLException e) {
      throw fail(e);
    }
  }

  private static String info(Connection c, String key) throws SQLException {
    if (!hasTable(c, "_ds_info"))
      return null;
    List<Object[]> r = query(c, "SELECT value FROM _ds_info WHERE key=?", key);
    return r.isEmpty() ? null : (String)r.get(0)[0];
  }

  void info(String key, String value) {
    if (value == null)
      exec("DELETE FROM _ds_info WHERE key=?", key);
    else
      exec("INSERT OR REPLACE INTO _ds_info (key, value) VALUES (?, ?)", key, value);
  }

  /** The store has users. */
  public boolean isProtected() {
    try {
      // A closed store is looked at without logging in, so that an open can ask for a user.
      if (db == null && fileName != null && new File(fileName).isFile()) {
        SQLiteConfig config = new SQLiteConfig();
        config.setReadOnly(true);
        try (Connection c = config.createConnection("jdbc:sqlite:" + fileName)) {
          return hasTable(c, USERS) && count(c, USERS) > 0;
        }
      }
      return hasTable(db(), USERS) && count(db, USERS) > 0;
    } catch (SQLException e) {
      throw fail(e);
    }
  }

  /** The rights bits of the connected user; all of them when the store has no users. */
  public int getRights() {
    if (!isProtected())
      return ALL_RIGHTS;
    try {
      Object[] u = user(db, userName);
      return u == null ? 0 : (Integer)u[0];
    } catch (SQLException e) {
      throw fail(e);
    }
  }

  private void need(int right, String what) {
    if ((getRights() & right) == 0)
      throw new DataSetException("User " + userName + " has no right to " + what);
  }

  /** When the store has users: password must be the connected administrator's. */
  private void checkAdmin(String password) {
    if (!isProtected())
      return;
    try {
      Object[] u = user(db, userName);
      if (u == null || !hash(userName, password).equals(u[1]))
        throw new DataSetException("Invalid password for user " + userName);
      if (((Integer)u[0] & ADMIN) == 0)
        throw new DataSetException("User " + userName + " is not an administrator");
    } catch (SQLException e) {
      throw fail(e);
    }
  }

  /** {rights, password hash} of a user, or null. */
  private static Object[] user(Connection c, String name) throws SQLException {
    List<Object[]> r = query(c, "SELECT RIGHTS, PASSWORD FROM " + q(USERS) + " WHERE NAME=?", name);
    return r.isEmpty() ? null : new Object[] {((Number)r.get(0)[0]).intValue(), r.get(0)[1]};
  }

  static String hash(String user, String password) {
    try {
      byte[] h = MessageDigest.getInstance("SHA-256").digest((user + "\0" + (password == null ? "" : password)).getBytes(StandardCharsets.UTF_8));
      StringBuilder b = new StringBuilder();
      for (byte x : h)
        b.append(String.format("%02x", x));
      return b.toString();
    } catch (java.security.NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private void createUsers() {
    if (!tableExists(USERS)) {
      Column pw = new Column("PASSWORD", "PASSWORD", Variant.STRING);
      pw.setHidden(true);
      createTable(USERS, new Column[] {new Column("NAME", "NAME", Variant.STRING),
          new Column("RIGHTS", "RIGHTS", Variant.INT), pw}, null, false);
    }
  }

  /** Adds a user. The first user of a store makes it protected and becomes this connection's user. */
  public void addUser(String password, String user, String userPassword, int rights) {
    checkAdmin(password);
    if (user == null || user.length() == 0)
      throw new DataSetException("A user needs a name");
    boolean first = !isProtected();
    createUsers();
    try {
      if (user(db, user) != null)
        throw new DataSetException("The user " + user + " already exists");
    } catch (SQLException e) {
      throw fail(e);
    }
    exec("INSERT INTO " + q(USERS) + " (NAME, RIGHTS, PASSWORD) VALUES (?, ?, ?)", user, rights, hash(user, userPassword));
    if (first) {
      userName = user;
      this.password = userPassword == null ? "" : userPassword;
    }
    changed();
  }

  /** Sets a user's rights; giving startup rights takes that user's own password. */
  public void changeRights(String password, String user, String userPassword, int rights) {
    checkAdmin(password);
    try {
      Object[] u = user(db, user);
      if (u == null)
        throw new DataSetException("No user " + user);
      if ((rights & STARTUP) != 0 && ((Integer)u[0] & STARTUP) == 0 && !hash(user, userPassword).equals(u[1]))
        throw new DataSetException("Startup rights for " + user + " need that user's password");
    } catch (SQLException e) {
      throw fail(e);
    }
    exec("UPDATE " + q(USERS) + " SET RIGHTS=? WHERE NAME=?", rights, user);
    changed();
  }

  public void removeUser(String password, String user) {
    checkAdmin(password);
    if (!isProtected() || exec("DELETE FROM " + q(USERS) + " WHERE NAME=?", user) == 0)
      throw new DataSetException("No user " + user);
    changed();
  }

  /** Changes the connected user's password. */
  public void changePassword(String oldPassword, String newPassword) {
    try {
      Object[] u = isProtected() ? user(db, userName) : null;
      if (u == null)
        throw new DataSetException("The store " + fileName + " has no user " + userName);
      if (!hash(userName, oldPassword).equals(u[1]))
        throw new DataSetException("Invalid password for user " + userName);
    } catch (SQLException e) {
      throw fail(e);
    }
    exec("UPDATE " + q(USERS) + " SET PASSWORD=? WHERE NAME=?", hash(userName, newPassword), userName);
    password = newPassword == null ? "" : newPassword;
  }

  /** Copies the users missing in dest; with encrypted, dest becomes encrypted with this store's key. */
  public void copyUsers(DataStoreConnection dest, String password, boolean encrypted) {
    checkAdmin(password);
    dest.db();
    dest.createUsers();
    try {
      for (Object[] u : query(db, "SELECT NAME, RIGHTS, PASSWORD FROM " + q(USERS)))
        if (user(dest.db, (String)u[0]) == null)
          dest.exec("INSERT INTO " + q(USERS) + " (NAME, RIGHTS, PASSWORD) VALUES (?, ?, ?)", u);
    } catch (SQLException e) {
      throw fail(e);
    }
    if (encrypted) {
      dest.info("encrypted", "true");
      dest.info("key", info("key"));
    }
    dest.changed();
  }

  /** Marks the store encrypted and keeps the key (no cipher is applied). */
  public void encrypt(String password, String key, int options) {
    checkAdmin(password);
    info("encrypted", "true");
    info("key", Base64.getEncoder().encodeToString(key.getBytes(StandardCharsets.UTF_8)));
  }

  // Streams

  public boolean tableExists(String name) {
    try {
      return hasTable(db(), name);
    } catch (SQLException e) {
      throw fail(e);
    }
  }

  /** {id, type} of the live table or file stream name, or null. */
  private Object[] live(String name) {
    List<Object[]> r = query("SELECT id, type FROM _ds_streams WHERE name=? AND state=0 AND type IN (?, ?)", name, TABLE, FILE);
    return r.isEmpty() ? null : r.get(0);
  }

  private Object[] liveOrFail(String name) {
    Object[] s = live(name);
    if (s == null)
      throw new DataSetException("The store " + fileName + " has no stream " + name);
    return s;
  }

  public FileStream createFileStream(String name) {
    need(CREATE, "create streams");
    Object[] s = live(name);
    if (s != null && ((Number)s[1]).shortValue() != FILE)
      throw new DataSetException("A table named " + name + " exists");
    if (s == null)
      exec("INSERT INTO _ds_streams (name, type, modtime, data) VALUES (?, ?, ?, ?)", name, FILE, System.currentTimeMillis(), new byte[0]);
    else
      saveFile(name, new byte[0]);
    FileStream f = new FileStream(this, name, new byte[0]);
    streams.put(name, f);
    changed();
    return f;
  }

  public FileStream openFileStream(String name) {
    List<Object[]> r = query("SELECT data FROM _ds_streams WHERE name=? AND state=0 AND type=?", name, FILE);
    if (r.isEmpty())
      throw new DataSetException("The store " + fileName + " has no file stream " + name);
    FileStream f = new FileStream(this, name, r.get(0)[0] == null ? new byte[0] : (byte[])r.get(0)[0]);
    streams.put(name, f);
    return f;
  }

  public void closeStream(String name) {
    FileStream f = streams.get(name);
    if (f != null)
      f.close();
  }

  void released(FileStream f, String name) {
    streams.remove(name, f);
  }

  void saveFile(String name, byte[] data) {
    need(WRITE, "write streams");
    if (exec("UPDATE _ds_streams SET data=?, modtime=? WHERE name=? AND state=0 AND type=?", data, System.currentTimeMillis(), name, FILE) == 0)
      throw new DataSetException("The file stream " + name + " was deleted");
    changed();
  }

  /** Marks a stream (a table with its indexes) deleted; it keeps state 4 until packed. */
  public void deleteStream(String name) {
    need(DROP, "delete streams");
    Object[] s = liveOrFail(name);
    atomic(() -> {
      if (((Number)s[1]).shortValue() == TABLE)
        exec("ALTER TABLE " + q(name) + " RENAME TO " + q("_ds_del_" + s[0]));
      exec("UPDATE _ds_streams SET state=?, deltime=? WHERE name=? AND state=0", DELETED, System.currentTimeMillis(), name);
    });
    changed();
  }

  /** Brings back the deleted stream of a directory row (its Id), with its indexes. */
  public void undeleteStream(ReadRow directoryRow) {
    need(CREATE, "undelete streams");
    List<Object[]> r = query("SELECT id, name, type, deltime FROM _ds_streams WHERE id=? AND state=?", directoryRow.getInt("Id"), DELETED);
    if (r.isEmpty())
      throw new DataSetException("No deleted stream " + directoryRow.getString("StoreName"));
    Object[] s = r.get(0);
    if (live((String)s[1]) != null)
      throw new DataSetException("A stream named " + s[1] + " exists");
    atomic(() -> {
      if (((Number)s[2]).shortValue() == TABLE)
        exec("ALTER TABLE " + q("_ds_del_" + s[0]) + " RENAME TO " + q((String)s[1]));
      exec("UPDATE _ds_streams SET state=0, deltime=0 WHERE name=? AND state=? AND deltime=?", s[1], DELETED, s[3]);
    });
    changed();
  }

  public void renameStream(String oldName, String newName) {
    need(RENAME, "rename streams");
    Object[] s = liveOrFail(oldName);
    if (live(newName) != null || tableExists(newName))
      throw new DataSetException("A stream named " + newName + " exists");
    atomic(() -> {
      if (((Number)s[1]).shortValue() == TABLE)
        exec("ALTER TABLE " + q(oldName) + " RENAME TO " + q(newName));
      exec("UPDATE _ds_streams SET name=? WHERE name=? AND state=0", newName, oldName);
    });
    changed();
  }

  /**
   * Copies the live streams whose names start with sourceDir and whose rest matches pattern (* and
   * ?) into dest as destDir + rest (tables with rows and indexes, file streams). options: 1
   * overwrite, 2 case sensitive, 4 ignore errors (printed to out, which may be null). The users
   * table is left out (see copyUsers). dest is opened, or created when its file is missing.
   */
  public void copyStreams(String sourceDir, String pattern, DataStoreConnection dest, String destDir, int options, PrintStream out) {
    register();
    // A writable open connection to dest's file takes the copy: a second SQLite connection would
    // wait for that one's transaction.
    if (!dest.isOpen())
      for (DataStoreConnection c : openConnections())
        if (!c.isReadOnly() && sameFile(c.fileName, dest.fileName))
          dest = c;
    if (!dest.isOpen())
      dest.connect(!new File(dest.getFileName()).exists());
    boolean cs = (options & 2) != 0;
    String src = sourceDir == null ? "" : sourceDir;
    Pattern p = Pattern.compile(glob(pattern == null || pattern.isEmpty() ? "*" : pattern), cs ? 0 : Pattern.CASE_INSENSITIVE);
    for (Object[] s : query("SELECT id, name, type, data, meta FROM _ds_streams WHERE state=0 AND type IN (?, ?) ORDER BY name", TABLE, FILE)) {
      String name = (String)s[1];
      boolean in = cs ? name.startsWith(src) : name.toLowerCase().startsWith(src.toLowerCase());
      if (!in || name.equals(USERS) || !p.matcher(name.substring(src.length())).matches())
        continue;
      String to = (destDir == null ? "" : destDir) + name.substring(src.length());
      try {
        if (dest.live(to) != null) {
          if ((options & 1) == 0)
            throw new DataSetException("The stream " + to + " exists in " + dest.getFileName());
          dest.deleteStream(to);
        }
        if (out != null)
          out.println("Copying " + name + " to " + to);
        if (((Number)s[2]).shortValue() == FILE)
          copyFile(dest, to, (byte[])s[3]);
        else
          copyTable(name, dest, to, parse((String)s[4]));
      } catch (DataSetException e) {
        if ((options & 4) == 0)
          throw e;
        if (out != null)
          out.println("Error copying " + name + ": " + e.getMessage());
      }
    }
    dest.changed();
  }

  private static void copyFile(DataStoreConnection dest, String to, byte[] data) {
    dest.need(CREATE, "create streams");
    dest.exec("INSERT INTO _ds_streams (name, type, modtime, data) VALUES (?, ?, ?, ?)", to, FILE, System.currentTimeMillis(), data == null ? new byte[0] : data);
  }

  private void copyTable(String name, DataStoreConnection dest, String to, Properties meta) {
    dest.need(CREATE, "create tables");
    Column[] cols = columns(name);
    List<Object[]> indexes = query("SELECT meta FROM _ds_streams WHERE name=? AND state=0 AND type=?", name, INDEX);
    dest.atomic(() -> {
      dest.createTable(to, cols, locale(meta), meta != null && Boolean.parseBoolean(meta.getProperty("resolvable")));
      StringBuilder names = new StringBuilder(), marks = new StringBuilder();
      for (int i = 0; i < cols.length; i++) {
        names.append(i > 0 ? ", " : "").append(q(cols[i].getColumnName()));
        marks.append(i > 0 ? ", ?" : "?");
      }
      for (Object[] row : query("SELECT " + names + " FROM " + q(name)))
        dest.exec("INSERT INTO " + q(to) + " (" + names + ") VALUES (" + marks + ")", row);
      for (Object[] i : indexes)
        dest.addIndex(to, parse((String)i[0]));
    });
  }

  private static String glob(String pattern) {
    StringBuilder b = new StringBuilder();
    for (char c : pattern.toCharArray())
      b.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote("" + c));
    return b.toString();
  }

  // Tables: the data set store hook

  /** Creates the SQLite table and its directory entry. */
  void createTable(String name, Column[] cols, Locale locale, boolean resolvable) {
    if (live(name) != null)
      throw new DataSetException("A stream named " + name + " exists");
    ddl(name, cols);
    entry(name, cols, locale, resolvable);
  }

  /** The directory entry of a table, with its column definitions. */
  private void entry(String name, Column[] cols, Locale locale, boolean resolvable) {
    Properties m = new Properties();
    m.setProperty("resolvable", "" + resolvable);
    if (locale != null)
      m.setProperty("locale", locale.toLanguageTag());
    m.setProperty("columns", "" + cols.length);
    for (int i = 0; i < cols.length; i++)
      putColumn(m, "c" + i + ".", cols[i]);
    exec("INSERT INTO _ds_streams (name, type, modtime, meta) VALUES (?, ?, ?, ?)", name, TABLE, System.currentTimeMillis(), format(m));
  }

  private void ddl(String table, Column[] cols) {
    StringBuilder b = new StringBuilder("CREATE TABLE " + q(table) + " (");
    for (int i = 0; i < cols.length; i++) {
      int t = cols[i].getDataType();
      b.append(i > 0 ? ", " : "").append(q(cols[i].getColumnName())).append(' ')
          .append(t > 0 && t < SQL_TYPES.length && SQL_TYPES[t] != null ? SQL_TYPES[t] : "VARCHAR");
    }
    exec(b.append(')').toString());
  }

  public void load(StorageDataSet ds, ObjLongConsumer<Object[]> row) {
    String name = ds.getStoreName();
    if (!tableExists(name)) {
      if (ds.getColumnCount() == 0)
        throw new DataSetException("The store " + fileName + " has no table " + name);
      need(CREATE, "create tables");
      atomic(() -> createTable(name, ds.getColumns(), ds.getLocale(), ds.isResolvable()));
      changed();
    }
    Column[] tc = columns(name);
    if (ds.getColumnCount() == 0) {
      Properties m = tableMeta(name);
      ds.setColumns(tc);
      ds.setLocale(locale(m));
      ds.setResolvable(m != null && Boolean.parseBoolean(m.getProperty("resolvable")));
    }
    Column[] dc = ds.getColumns();
    StringBuilder sql = new StringBuilder("SELECT rowid");
    int[] at = new int[dc.length];
    int n = 1;
    for (int i = 0; i < dc.length; i++) {
      at[i] = -1;
      for (Column c : tc)
        if (c.getColumnName().equalsIgnoreCase(dc[i].getColumnName())) {
          sql.append(", ").append(q(c.getColumnName()));
          at[i] = ++n;
        }
    }
    try (PreparedStatement s = db().prepareStatement(sql.append(" FROM ").append(q(name)).toString());
        ResultSet r = s.executeQuery()) {
      while (r.next()) {
        Object[] v = new Object[dc.length];
        for (int i = 0; i < dc.length; i++)
          v[i] = at[i] < 0 ? null : fromSql(r.getObject(at[i]), dc[i].getDataType());
        row.accept(v, r.getLong(1));
      }
    } catch (SQLException e) {
      throw fail(e);
    }
  }

  public long write(StorageDataSet ds, long id, Object[] values) {
    need(WRITE, "change tables");
    String t = q(ds.getStoreName());
    try {
      if (values == null) {
        exec("DELETE FROM " + t + " WHERE rowid=?", id);
      } else {
        List<String> names = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        Column[] dc = ds.getColumns();
        for (String c : names(ds.getStoreName()))
          for (int i = 0; i < dc.length; i++)
            if (c.equalsIgnoreCase(dc[i].getColumnName())) {
              names.add(q(c));
              args.add(toSql(values[i]));
            }
        if (id == 0) {
          exec(names.isEmpty() ? "INSERT INTO " + t + " DEFAULT VALUES" : "INSERT INTO " + t + " ("
              + String.join(", ", names) + ") VALUES (" + String.join(", ", java.util.Collections.nCopies(names.size(), "?")) + ")", args.toArray());
          id = ((Number)query("SELECT last_insert_rowid()").get(0)[0]).longValue();
        } else if (!names.isEmpty()) {
          args.add(id);
          exec("UPDATE " + t + " SET " + String.join("=?, ", names) + "=? WHERE rowid=?", args.toArray());
        }
      }
      exec("UPDATE _ds_streams SET modtime=? WHERE name=? AND state=0 AND type=?", System.currentTimeMillis(), ds.getStoreName(), TABLE);
      return id;
    } catch (IOException e) {
      throw new DataSetException(e.getMessage(), e);
    }
  }

  /** Replaces the table by one with the data set's columns holding rows; keeps the indexes that still fit. */
  public void restructure(StorageDataSet ds, List<Object[]> rows) {
    need(CREATE, "restructure tables");
    String name = ds.getStoreName();
    Column[] cols = ds.getColumns();
    atomic(() -> {
      List<Object[]> indexes = query("SELECT id, meta FROM _ds_streams WHERE name=? AND state=0 AND type=?", name, INDEX);
      exec("DROP TABLE IF EXISTS _ds_new");
      ddl("_ds_new", cols);
      StringBuilder names = new StringBuilder(), marks = new StringBuilder();
      for (int i = 0; i < cols.length; i++) {
        names.append(i > 0 ? ", " : "").append(q(cols[i].getColumnName()));
        marks.append(i > 0 ? ", ?" : "?");
      }
      for (Object[] r : rows) {
        Object[] v = new Object[r.length];
        for (int i = 0; i < v.length; i++)
          v[i] = toSql(r[i]);
        exec("INSERT INTO _ds_new (" + names + ") VALUES (" + marks + ")", v);
      }
      exec("DROP TABLE " + q(name));
      exec("ALTER TABLE _ds_new RENAME TO " + q(name));
      exec("DELETE FROM _ds_streams WHERE name=? AND state=0 AND type IN (?, ?)", name, TABLE, INDEX);
      entry(name, cols, ds.getLocale(), ds.isResolvable());
      for (Object[] i : indexes) {
        try {
          addIndex(name, parse((String)i[1]));
        } catch (DataSetException e) {
          // an index on a dropped column goes with it
        }
      }
    });
    changed();
  }

  /** Creates the named index of sort on the table, unless the table has an index of that name. */
  public void index(StorageDataSet ds, SortDescriptor sort) {
    need(CREATE, "create indexes");
    String table = ds.getStoreName();
    for (Object[] i : query("SELECT meta FROM _ds_streams WHERE name=? AND state=0 AND type=?", table, INDEX))
      if (sort.getIndexName().equalsIgnoreCase(parse((String)i[0]).getProperty("indexName")))
        return;
    Properties m = new Properties();
    m.setProperty("indexName", sort.getIndexName());
    m.setProperty("options", "" + sort.getOptions());
    if (sort.getLocaleName() != null)
      m.setProperty("locale", sort.getLocaleName());
    String[] keys = sort.getKeys();
    m.setProperty("keys", "" + keys.length);
    for (int i = 0; i < keys.length; i++) {
      m.setProperty("key" + i, keys[i]);
      m.setProperty("desc" + i, "" + sort.isDescending(i));
    }
    atomic(() -> addIndex(table, m));
    changed();
  }

  /** The directory entry and the SQLite index (options: 1 case insensitive, 2 unique, 0x10 sort as inserted). */
  private void addIndex(String table, Properties m) {
    Column[] cols = columns(table);
    for (int i = 0; i < Integer.parseInt(m.getProperty("keys", "0")); i++) {
      boolean found = false;
      for (Column c : cols)
        found |= c.getColumnName().equalsIgnoreCase(m.getProperty("key" + i));
      if (!found)
        throw new DataSetException("The table " + table + " has no column " + m.getProperty("key" + i));
    }
    exec("INSERT INTO _ds_streams (name, type, modtime, meta) VALUES (?, ?, ?, ?)", table, INDEX, System.currentTimeMillis(), format(m));
    long id = ((Number)query("SELECT last_insert_rowid()").get(0)[0]).longValue();
    int n = Integer.parseInt(m.getProperty("keys", "0")), options = Integer.parseInt(m.getProperty("options", "0"));
    if (n == 0)
      return;
    StringBuilder b = new StringBuilder("CREATE " + ((options & 2) != 0 ? "UNIQUE " : "") + "INDEX " + q("_ds_idx_" + id) + " ON " + q(table) + " (");
    for (int i = 0; i < n; i++)
      b.append(i > 0 ? ", " : "").append(q(m.getProperty("key" + i))).append((options & 1) != 0 ? " COLLATE NOCASE" : "")
          .append(Boolean.parseBoolean(m.getProperty("desc" + i)) ? " DESC" : "");
    exec(b.append(')').toString());
  }

  /** The table's columns: SQLite's, with the kept definitions where there are some. */
  Column[] columns(String table) {
    Properties m = tableMeta(table);
    List<Column> out = new ArrayList<>();
    for (Object[] c : query("SELECT name, type FROM pragma_table_info(?)", table)) {
      Column col = null;
      for (int i = 0; m != null && i < Integer.parseInt(m.getProperty("columns", "0")); i++)
        if (((String)c[0]).equalsIgnoreCase(m.getProperty("c" + i + ".name")))
          col = getColumn(m, "c" + i + ".");
      out.add(col != null ? col : new Column((String)c[0], (String)c[0], typeOf((String)c[1])));
    }
    return out.toArray(new Column[0]);
  }

  /** The names of the table's SQLite columns. */
  private List<String> names(String table) {
    List<String> names = new ArrayList<>();
    for (Object[] c : query("SELECT name FROM pragma_table_info(?)", table))
      names.add((String)c[0]);
    return names;
  }

  private Properties tableMeta(String table) {
    List<Object[]> r = query("SELECT meta FROM _ds_streams WHERE name=? AND state=0 AND type=?", table, TABLE);
    return r.isEmpty() ? null : parse((String)r.get(0)[0]);
  }

  private static int typeOf(String decl) {
    String d = decl == null ? "" : decl.toUpperCase();
    String[][] map = {{"BIGINT", "5"}, {"SMALLINT", "3"}, {"TINYINT", "3"}, {"INT", "4"}, {"BOOL", "11"},
        {"TIMESTAMP", "12"}, {"DATETIME", "12"}, {"DATE", "9"}, {"TIME", "10"}, {"DEC", "8"}, {"NUMERIC", "8"},
        {"DOUB", "7"}, {"REAL", "7"}, {"FLOAT", "6"}, {"BLOB", "13"}, {"BINARY", "13"}, {"OBJECT", "17"}};
    for (String[] m : map)
      if (d.contains(m[0]))
        return Integer.parseInt(m[1]);
    return Variant.STRING;
  }

  private static void putColumn(Properties m, String p, Column c) {
    m.setProperty(p + "name", c.getColumnName());
    m.setProperty(p + "caption", c.getCaption());
    m.setProperty(p + "type", "" + c.getDataType());
    m.setProperty(p + "precision", "" + c.getPrecision());
    m.setProperty(p + "scale", "" + c.getScale());
    m.setProperty(p + "maxInline", "" + c.getMaxInline());
    m.setProperty(p + "flags", c.isHidden() + "," + c.isRequired() + "," + c.isFixedPrecision());
    if (c.getJavaClass() != null)
      m.setProperty(p + "javaClass", c.getJavaClass());
    if (c.getDefault() != null)
      m.setProperty(p + "default", c.getDefault());
    if (c.getDefaultValue() != null && !c.getDefaultValue().isNull())
      m.setProperty(p + "defaultValue", c.getDefaultValue().getObject().toString());
    if (c.getLocale() != null)
      m.setProperty(p + "locale", c.getLocale().toLanguageTag());
  }

  private static Column getColumn(Properties m, String p) {
    int type = Integer.parseInt(m.getProperty(p + "type"));
    Column c = new Column(m.getProperty(p + "name"), m.getProperty(p + "caption"), type);
    c.setPrecision(Integer.parseInt(m.getProperty(p + "precision")));
    c.setScale(Integer.parseInt(m.getProperty(p + "scale")));
    c.setMaxInline(Integer.parseInt(m.getProperty(p + "maxInline")));
    String[] f = m.getProperty(p + "flags").split(",");
    c.setHidden(Boolean.parseBoolean(f[0]));
    c.setRequired(Boolean.parseBoolean(f[1]));
    c.setFixedPrecision(Boolean.parseBoolean(f[2]));
    c.setJavaClass(m.getProperty(p + "javaClass"));
    c.setDefault(m.getProperty(p + "default"));
    if (m.getProperty(p + "defaultValue") != null) {
      Variant v = new Variant();
      v.setAsObject(m.getProperty(p + "defaultValue"), type);
      c.setDefaultValue(v);
    }
    if (m.getProperty(p + "locale") != null)
      c.setLocale(Locale.forLanguageTag(m.getProperty(p + "locale")));
    return c;
  }

  private static Locale locale(Properties m) {
    return m == null || m.getProperty("locale") == null ? null : Locale.forLanguageTag(m.getProperty("locale"));
  }

  private static String format(Properties m) {
    StringWriter w = new StringWriter();
    try {
      m.store(w, null);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return w.toString();
  }

  private static Properties parse(String text) {
    Properties m = new Properties();
    try {
      if (text != null)
        m.load(new StringReader(text));
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return m;
  }

  /** A value as SQLite keeps it: numbers, text (dates, decimals), bytes (binary, serialized objects). */
  static Object toSql(Object v) throws IOException {
    if (v instanceof Boolean)
      return (Boolean)v ? 1 : 0;
    if (v instanceof java.util.Date)
      return v.toString();
    if (v instanceof BigDecimal)
      return ((BigDecimal)v).toPlainString();
    if (v instanceof InputStream)
      return ((InputStream)v).readAllBytes();
    if (v == null || v instanceof Number || v instanceof String || v instanceof byte[])
      return v;
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    try (ObjectOutputStream o = new ObjectOutputStream(b)) {
      o.writeObject(v);
    }
    return b.toByteArray();
  }

  static Object fromSql(Object o, int type) {
    if (o == null)
      return null;
    if (type == Variant.OBJECT && o instanceof byte[]) {
      try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream((byte[])o))) {
        return in.readObject();
      } catch (IOException | ClassNotFoundException e) {
        throw new DataSetException("Cannot read a stored object: " + e, e);
      }
    }
    if (type == Variant.INPUTSTREAM)
      return o instanceof String ? ((String)o).getBytes(StandardCharsets.UTF_8) : o;
    if (o instanceof Number && (type == Variant.DATE || type == Variant.TIME || type == Variant.TIMESTAMP))
      o = new Timestamp(((Number)o).longValue());
    return Variant.convert(o, type);
  }

  // The directory

  /** The directory of the streams, kept up to date while the store is open (one per connection). */
  public StorageDataSet openDirectory() {
    db();
    if (directory == null) {
      Column[] cols = new Column[DIR.length];
      for (int i = 0; i < cols.length; i++)
        cols[i] = new Column(DIR[i], DIR[i], DIR_TYPES[i]);
      directory = new TableDataSet();
      directory.setColumns(cols);
      directory.open();
    }
    sync();
    return directory;
  }

  /** Lists the SQLite tables made outside the store (through SQL) and drops those SQL dropped. */
  private void register() {
    if (isReadOnly())
      return;
    List<String> tables = new ArrayList<>(), known = new ArrayList<>();
    for (Object[] t : query("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite!_%' ESCAPE '!' AND name NOT LIKE '!_ds!_%' ESCAPE '!'"))
      tables.add((String)t[0]);
    for (Object[] t : query("SELECT name FROM _ds_streams WHERE state=0 AND type=?", TABLE))
      known.add((String)t[0]);
    for (String t : tables)
      if (!known.contains(t))
        exec("INSERT INTO _ds_streams (name, type, modtime) VALUES (?, ?, ?)", t, TABLE, System.currentTimeMillis());
    for (String t : known)
      if (!tables.contains(t))
        exec("DELETE FROM _ds_streams WHERE name=? AND state=0 AND type IN (?, ?)", t, TABLE, INDEX);
  }

  /** The directory rows: StoreName, Type, State, DelTime, Id, Length, BlobLength, ModTime. */
  private List<Object[]> directoryRows() {
    register();
    List<Object[]> rows = new ArrayList<>();
    for (Object[] s : query("SELECT id, name, type, state, deltime, modtime, length(data) FROM _ds_streams ORDER BY name, type")) {
      short type = ((Number)s[2]).shortValue(), state = ((Number)s[3]).shortValue();
      long[] size = {0, 0};
      if (type == FILE)
        size[0] = size[1] = s[6] == null ? 0 : ((Number)s[6]).longValue();
      else if (type == TABLE)
        size = size(state == DELETED ? "_ds_del_" + s[0] : (String)s[1]);
      rows.add(new Object[] {s[1], type, state, ((Number)s[4]).longValue(), ((Number)s[0]).intValue(),
          size[0], size[1], s[5] == null ? null : new Timestamp(((Number)s[5]).longValue())});
    }
    return rows;
  }

  /** {bytes, bytes in binary values} of a table. */
  private long[] size(String table) {
    StringBuilder all = new StringBuilder("0"), blobs = new StringBuilder("0");
    for (String c : names(table)) {
      all.append(" + total(length(").append(q(c)).append("))");
      blobs.append(" + total(CASE WHEN typeof(").append(q(c)).append(")='blob' THEN length(").append(q(c)).append(") END)");
    }
    Object[] r = query("SELECT " + all + ", " + blobs + " FROM " + q(table)).get(0);
    return new long[] {((Number)r[0]).longValue(), ((Number)r[1]).longValue()};
  }

  /** Brings the directory data set in line with the file; changes reach its views' listeners. */
  private void sync() {
    if (directory == null || db == null)
      return;
    if (syncing) {
      again = true;
      return;
    }
    syncing = true;
    try {
      do {
        again = false;
        Map<String, Object[]> want = new LinkedHashMap<>();
        for (Object[] r : directoryRows())
          want.put("#" + r[4] + (r[4].equals(0) ? r[0] : ""), r);
        TableDataSet d = directory;
        for (int i = d.getRowCount() - 1; i >= 0; i--) {
          d.goToRow(i);
          Object[] w = want.remove("#" + d.getInt("Id") + (d.getInt("Id") == 0 ? d.getString("StoreName") : ""));
          if (w == null)
            d.deleteRow();
          else if (!same(d, w))
            put(d, w);
        }
        for (Object[] w : want.values()) {
          d.last();
          d.insertRow(false);
          put(d, w);
        }
      } while (again);
    } finally {
      syncing = false;
    }
  }

  private static boolean same(TableDataSet d, Object[] w) {
    for (int k = 0; k < DIR.length; k++)
      if (!Objects.equals(d.getObject(DIR[k]), w[k]))
        return false;
    return true;
  }

  private static void put(TableDataSet d, Object[] w) {
    for (int k = 0; k < DIR.length; k++)
      d.setObject(DIR[k], w[k]);
    d.post();
  }

  /** Updates the directories of every open connection to this store's file. */
  void changed() {
    List<DataStoreConnection> all;
    synchronized (OPEN) {
      all = new ArrayList<>(OPEN);
    }
    for (DataStoreConnection c : all)
      if (c == this || sameFile(c.fileName, fileName))
        c.sync();
  }

  static boolean sameFile(String a, String b) {
    try {
      return new File(a).getCanonicalPath().equals(new File(b).getCanonicalPath());
    } catch (IOException e) {
      return new File(a).getAbsolutePath().equals(new File(b).getAbsolutePath());
    }
  }

  static List<DataStoreConnection> openConnections() {
    synchronized (OPEN) {
      return new ArrayList<>(OPEN);
    }
  }

  // Verifying

  /** Reads back every stream, printing what it checks; returns the errors found (at most maxErrors). */
  int verify(PrintStream out, int maxErrors) {
    int errors = 0;
    for (Object[] r : query("PRAGMA integrity_check"))
      if (!"ok".equals(r[0]) && errors < maxErrors) {
        out.println("Error: " + r[0]);
        errors++;
      }
    for (Object[] s : query("SELECT id, name, type, state, data, meta FROM _ds_streams ORDER BY name, type")) {
      if (errors >= maxErrors)
        break;
      short type = ((Number)s[2]).shortValue();
      boolean deleted = ((Number)s[3]).shortValue() == DELETED;
      String what = (type == TABLE ? "Table " : type == FILE ? "File " : "Index of ") + s[1] + (deleted ? " (deleted)" : "");
      try {
        if (type == FILE) {
          out.println(what + ": " + (s[4] == null ? 0 : ((byte[])s[4]).length) + " bytes");
        } else if (type == TABLE) {
          String table = deleted ? "_ds_del_" + s[0] : (String)s[1];
          Column[] cols = deleted ? new Column[0] : columns(table);
          int rows = 0;
          for (Object[] row : query("SELECT * FROM " + q(table))) {
            for (int i = 0; i < cols.length && i < row.length; i++)
              fromSql(row[i], cols[i].getDataType());
            rows++;
          }
          out.println(what + ": " + rows + " rows");
        } else if (type == INDEX && Integer.parseInt(parse((String)s[5]).getProperty("keys", "0")) > 0) {
          if (!hasIndex("_ds_idx_" + s[0]))
            throw new DataSetException("the index is missing");
          out.println(what + ": " + parse((String)s[5]).getProperty("indexName"));
        }
      } catch (RuntimeException e) {
        out.println("Error: " + what + ": " + e.getMessage());
        errors++;
      }
    }
    return errors;
  }

  private boolean hasIndex(String name) {
    return !query("SELECT name FROM sqlite_master WHERE type='index' AND name=?", name).isEmpty();
  }

  /** The properties of the stream on the view's current directory row (an index: its keys). */
  public StreamProperties getStreamProperties(DataSetView view) {
    List<Object[]> r = query("SELECT name, type, meta FROM _ds_streams WHERE id=?", view.getInt("Id"));
    if (r.isEmpty())
      throw new DataSetException("No stream " + view.getString("StoreName"));
    Properties m = parse((String)r.get(0)[2]);
    if (((Number)r.get(0)[1]).shortValue() != INDEX)
      return new StreamProperties(columns((String)r.get(0)[0]), null, null, 0);
    int n = Integer.parseInt(m.getProperty("keys", "0"));
    Column[] table = columns((String)r.get(0)[0]), cols = new Column[n + 1];
    boolean[] desc = new boolean[n];
    for (int i = 0; i < n; i++) {
      String key = m.getProperty("key" + i);
      cols[i] = new Column(key, key, Variant.STRING);
      for (Column c : table)
        if (c.getColumnName().equalsIgnoreCase(key))
          cols[i] = c;
      desc[i] = Boolean.parseBoolean(m.getProperty("desc" + i));
    }
    cols[n] = new Column("InternalRow", "InternalRow", Variant.LONG);
    return new StreamProperties(cols, desc, m.getProperty("indexName"), Integer.parseInt(m.getProperty("options", "0")));
  }

  // SQL helpers

  static String q(String identifier) {
    return "\"" + identifier.replace("\"", "\"\"") + "\"";
  }

  private static boolean hasTable(Connection c, String name) throws SQLException {
    return !query(c, "SELECT name FROM sqlite_master WHERE type='table' AND name=?", name).isEmpty();
  }

  private static long count(Connection c, String table) throws SQLException {
    return ((Number)query(c, "SELECT COUNT(*) FROM " + q(table)).get(0)[0]).longValue();
  }

  private static List<Object[]> query(Connection c, String sql, Object... args) throws SQLException {
    try (PreparedStatement s = c.prepareStatement(sql)) {
      for (int i = 0; i < args.length; i++)
        s.setObject(i + 1, args[i]);
      List<Object[]> rows = new ArrayList<>();
      try (ResultSet r = s.executeQuery()) {
        int n = r.getMetaData().getColumnCount();
        while (r.next()) {
          Object[] row = new Object[n];
          for (int i = 0; i < n; i++)
            row[i] = r.getObject(i + 1);
          rows.add(row);
        }
      }
      return rows;
    }
  }

  List<Object[]> query(String sql, Object... args) {
    try {
      return query(db(), sql, args);
    } catch (SQLException e) {
      throw fail(e);
    }
  }

  int exec(String sql, Object... args) {
    try (PreparedStatement s = db().prepareStatement(sql)) {
      for (int i = 0; i < args.length; i++)
        s.setObject(i + 1, args[i]);
      return s.executeUpdate();
    } catch (SQLException e) {
      throw fail(e);
    }
  }

  interface Work {
    void run() throws IOException;
  }

  /** Runs work as one transaction (inside the open one on a transactional store). */
  void atomic(Work work) {
    try {
      boolean auto = db().getAutoCommit();
      db.setAutoCommit(false);
      try {
        work.run();
        if (auto)
          db.commit();
      } catch (RuntimeException | IOException e) {
        if (auto)
          db.rollback();
        throw e instanceof RuntimeException ? (RuntimeException)e : new DataSetException(e.getMessage(), e);
      } finally {
        db.setAutoCommit(auto);
      }
    } catch (SQLException e) {
      throw fail(e);
    }
  }

  static DataSetException fail(Exception e) {
    return new DataSetException(e.getMessage(), e);
  }
}
