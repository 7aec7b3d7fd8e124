/*
 * Builds a copy of an open DataStore under a free temporary prefix, optionally encrypting it with
 * a random key, then swaps names so that the copy takes the original's file names and the
 * original's files move to a second free prefix. A caller constructs the object with a source
 * store, may pick RENAME, COPY or ENCRYPT through setOperation, and then calls execute. execute
 * reports the outcome through message dialogs and its boolean return value. The file sets of both
 * stores come from getDataStoreFiles, which also gathers transaction log files, so each rename
 * covers the logs as well as the main file.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;
import com.borland.datastore.DataStoreConnection;
import com.borland.datastore.TxManager;
import com.borland.dbswing.DBExceptionHandler;

import java.awt.Frame;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Vector;

import javax.swing.JOptionPane;

public class CopyDataStore {

  /**
   * Starts as RENAME; setOperation only replaces it with a value strictly between NONE and
   * OPERATION_LIMIT, that is 1 to 3.
   */
  int operation = RENAME;
  /**
   * The source store; execute shuts it down before renaming its files.
   */
  DataStore store ;
  /**
   * Owner window passed to DBExceptionHandler when a RENAME or ENCRYPT fails.
   */
  Frame parentFrame;
  
 /**
  * Exclusive upper bound for setOperation; NONE at 0 is the exclusive lower bound, so only RENAME,
  * COPY and ENCRYPT are accepted.
  */
 private final static int OPERATION_LIMIT = 4;
 final static int ENCRYPT = 3;
 final static int COPY = 2;
 final static int RENAME = 1;
 private final static int NONE = 0;
 
  /**
   * Returns false as soon as putting newName before any given file's name gives a path that
   * already exists in that file's directory; an empty array gives true. execute checks both of its
   * prefixes against the original store's files, log directories included.
   */
  boolean isNameAvailable(String newName, File originalFiles[] )
  {
    boolean isAvailable = true;
    for( int i = 0; i < originalFiles.length; i++ )
      if( (new File( originalFiles[i].getParent(), newName + originalFiles[i].getName())).exists() )
      {
        isAvailable = false;
        break;
      }
    return isAvailable;
  }
  
  /**
   * Collects the files the filter accepts from the store's directory and from both log
   * directories, with no duplicates. Any exception ends the scan and is passed on, so that no
   * caller renames or deletes only some of the store's files.
   */
  public static File[] getDataStoreFiles( DataStore store)
  {
     Vector files = new Vector();

     try
     {
        DataStoreConnection conn = (DataStoreConnection) store;
        TxManager mgr = null;
         // Add all the stream components
         File storeFile = null, ALogFile = null, BLogFile = null;
         storeFile = new File( conn.getFileName());
         File storeDir = new File( storeFile.getParent());
         // The same filter, built from the store file's name, is applied to the store directory
         // and to both log directories.
         DataStoreFileNameFilter filter = new DataStoreFileNameFilter( storeFile.getName());
         // File.list returns null when the directory cannot be read, so the loop throws and the
         // catch below passes that on.
         String sfNames[] = storeDir.list( filter );
         for( int i = 0; i < sfNames.length; i++ )
         files.addElement( new File( storeFile.getParent(), sfNames[i]) );
                  
         // A store without a TxManager contributes only the files in its own directory.
         if( (mgr = store.getTxManager()) != null )
         {
            // add alog files
            String alogpath = mgr.getALogDir();
            // A null or empty log directory setting is skipped rather than used as a path.
            if( alogpath != null && alogpath.length() > 0 )
              ALogFile = new File( alogpath );
            String blogpath = mgr.getBLogDir();
            if( blogpath != null && blogpath.length() > 0 )
              BLogFile = new File( blogpath );
            
            String names[] = null;
            if( ALogFile != null )
            {
               names = ALogFile.list( filter );
               for( int i = 0; i < names.length; i++ )
               {
                  File aFile = new File( ALogFile.toString(), names[i]);
                  // indexOf compares with File.equals, so when a log directory is written the same
                  // as the store directory or as the other log directory, its files are not added
                  // a second time.
                  if( files.indexOf( aFile ) == -1 )
                    files.addElement( aFile );
               }
            }
            if( BLogFile != null )
            {
               names = BLogFile.list( filter );
               for( int i = 0; i < names.length; i++ )
               {
                  File aFile = new File( BLogFile.toString(), names[i]);
                  if( files.indexOf( aFile ) == -1 )
                    files.addElement( aFile );
               }
            }
         }
      }
      catch( Exception ex)
      {
        throw ex;
      }
      
      // Copies the Vector into an array in the order found: store directory first, then A log,
      // then B log.
      File[] filesFound = new File[files.size()];
      for( int i = 0; i < files.size(); i++ )
        filesFound[i] = (File) files.elementAt(i);
      
      return filesFound;
  }

  /**
   * Returns true only after the copy has been created, filled and both file sets renamed; each
   * failure path shows a message and returns false. The copy is finished and shut down before the
   * original is shut down, so a failure before that point leaves the original's files unrenamed.
   */
  public boolean execute() 
  {
    String movedName = null;
    File secondaryFile = null;
    DataStore dest = null;
    boolean result = false;
    try
    {
      File storeFile = new File(store.getFileName());
      
      File[] originalFiles = getDataStoreFiles( store);
      
      int blockSize = store.getBlockSize();
      
      // find name for new file that is not currently taken
      boolean isNameFound = false;
      String newName = null;
      int suffix = 1;
      // Tries suffix 1, 2, 3 and so on until the formatted prefix clashes with none of the
      // original files; if suffix 1 clashes and 2 is free, newName uses 2 and suffix ends at 3.
      while( ! isNameFound )
      {
        newName = Res.bundle.format(212, new Integer(suffix));
        isNameFound =  isNameAvailable( newName, originalFiles );
        suffix++;
      }
      
       // save log file parameters of source
      TxManager srcMgr = null;
      TxManager destMgr = null;
      // Log settings are copied into a fresh TxManager now, but it is attached only after the
      // streams are copied, so the copy is created and filled without it.
      if( store.getTxManager() != null )
      {
        srcMgr = store.getTxManager();
        destMgr = new TxManager();

        destMgr.setALogDir( srcMgr.getALogDir());
        destMgr.setBLogDir( srcMgr.getBLogDir());
        destMgr.setMaxLogSize( srcMgr.getMaxLogSize());
        destMgr.setCheckFrequency( srcMgr.getCheckFrequency());
        destMgr.setMaxOpenLogs( srcMgr.getMaxOpenLogs());
        destMgr.setRecordStatus( srcMgr.isRecordStatus());
        destMgr.setSoftCommit( srcMgr.isSoftCommit());
      }
      
      // create new file with new name
      dest = new DataStore();
      // The copy sits beside the original main file, named newName followed by the original file
      // name.
      dest.setFileName(storeFile.getParent()
        + File.separatorChar + newName + storeFile.getName());
      dest.setBlockSize(blockSize);
      // credentials are set before the store is created
      String userName, password;
      String fileName = store.getFileName();
      try {
        // The canonical path is the key into the credential store; if it cannot be resolved, the
        // name as set on the store is used.
        fileName = new File(fileName).getCanonicalPath();
      }
      catch (Exception ex) {
      }
      userName = DataStoreExplorerController.credentialStore.getUserName(fileName);
      password = DataStoreExplorerController.credentialStore.getPassword(fileName);
      dest.setUserName(userName);
      dest.setPassword(password);
      
      // Only a COPY of a store reporting version 327680 is given that version; in every other case
      // no version is set on the copy.
      if( store.getVersion() == 327680 && operation == COPY )
      {
        dest.setVersion( 327680);
      }
      
      dest.create();
      dest.shutdown();
      
      // A protected source has its users copied into the reopened copy with the source password;
      // the last argument is true for ENCRYPT and otherwise follows whether the source is
      // encrypted.
      if( store.isProtected() )
      {
        dest.open();
        store.copyUsers( dest, DataStoreExplorerController.credentialStore.getPassword(fileName), (operation == ENCRYPT ? true : store.isEncrypted()) );
      }
      // encrypt the copy with a random key
      if( operation == ENCRYPT )
      {
      
        // The new key is built from 16 bytes drawn from SecureRandom, one character per byte, so
        // no byte is lost in the decoding.
        byte bytes[] = new byte[16];
        SecureRandom rand = new SecureRandom();
        rand.nextBytes( bytes );
        String newKey = new String( bytes, StandardCharsets.ISO_8859_1 );
        
        dest.encrypt( DataStoreExplorerController.credentialStore.getPassword(fileName), newKey, 0 );
        
        
      }
      
      // Uses the same argument order as the streams dialog: empty owner pattern, "*" for tables,
      // empty stream pattern, flags 0 and no output stream.
      store.copyStreams("", "*", dest, "", 0, null);
      dest.shutdown();
      
      if( destMgr != null ) // set destination TxParms
        dest.setTxManager( destMgr );
      
      // Reopened with the log settings attached so that getDataStoreFiles also finds the copy's
      // log files, then shut down again before the renames.
      dest.open();
      File[] newFiles = getDataStoreFiles( dest );
      dest.shutdown();
        
      // new file has been created and populated, now rename the files of both stores
      
      //     generate new name for original
      isNameFound = false;
      String originalName = null;
      suffix = 1;
      // Second free prefix, from pattern 211, for moving the original files aside; suffix restarts
      // at 1.
      while( ! isNameFound )
      {
        originalName = Res.bundle.format(211, new Integer(suffix));
        isNameFound = isNameAvailable( originalName, originalFiles );
        suffix++;
      }
      // shutdown original
      try
      {
        store.shutdown();
      }
      catch( Exception ex )
      {
        DataStoreExplorerController.displayMessage(Res.bundle.getString(22), Res.bundle.getString(213), JOptionPane.WARNING_MESSAGE);
        return false;
      }
      
      //    rename original files
      File[][] moved = new File[originalFiles.length][2];
      boolean fileResult = true;
      int counter = 0;
      File oldFile = null;
      File newFile = null;
      for( int i = 0; i < originalFiles.length; i++ )
      {
        oldFile = originalFiles[i];
        newFile = new File( originalFiles[i].getParent(), originalName+originalFiles[i].getName() );
        fileResult = oldFile.renameTo( newFile );
        if( fileResult == false ) {
          break;
        }
        moved[counter][0] = oldFile;
        moved[counter][1] = newFile;
        counter++;
      }
       
      boolean renameOrigSuccess = fileResult;
    
     
      if( ! renameOrigSuccess )
      {
        DataStoreExplorerController.displayMessage(Res.bundle.getString(22), Res.bundle.getString(214), JOptionPane.WARNING_MESSAGE);
      
        // move back the files renamed so far, stopping at the first failure
        boolean tempResult = true;
        for( int i = 0; i < counter; i++ )
        {
          File temp = new File( moved[i][1].toString() );
          tempResult = tempResult && temp.renameTo( moved[i][0] );
        }
        return false;
      }
      
    
      // path the original store was moved to
             
      movedName = storeFile.getParent()
      + File.separatorChar + originalName + storeFile.getName();
      secondaryFile = new File(movedName);
        
   // rename new files from new name to old name
      int namelength = newName.length();
      
      fileResult = true;
      for( int i = 0; i < newFiles.length; i++ )
      {
        oldFile = newFiles[i];
        newFile = new File( oldFile.getParent(), oldFile.getName().substring( namelength ));
        fileResult = oldFile.renameTo( newFile );
        if( fileResult == false ) {
          break;
        }
      }
      
      boolean renameFilesSucceeded = fileResult;
      
      // By now the original files are already moved aside, so message 328 names the path the
      // original now has.
      if( !renameFilesSucceeded )
      {
        DataStoreExplorerController.displayMessage(Res.bundle.getString(22), 
          Res.bundle.format(  328, secondaryFile.toString()), JOptionPane.WARNING_MESSAGE);
        return false;
      }
      
      result = true;
      
    }
    catch (Exception ex)
    {
      // The half-built copy is let go of, so its files are not left open.
      if( dest != null )
        dest.shutdown();
      // COPY failures show message 215 with the exception text; RENAME and ENCRYPT failures go to
      // DBExceptionHandler with the parent frame.
      if( this.operation == COPY )
        DataStoreExplorerController.displayMessage(Res.bundle.getString(22), 
          Res.bundle.format(  215, ex.toString()), JOptionPane.WARNING_MESSAGE);
      else
        DBExceptionHandler.handleException(null, parentFrame, ex, true);
      result = false;
    }
    
    // One branch matches each value setOperation accepts, and each success message names the moved
    // original.
    if( result )
    {
        String title = null, message = null;
        if( operation == RENAME )
        {
          title = Res.bundle.getString(216);
          message = Res.bundle.format(  219, secondaryFile.toString() );  
        }
        else if( operation == COPY )
        {
          title = Res.bundle.getString(217);
          message = Res.bundle.format(  220, secondaryFile.toString() );  
        }
        else if( operation == ENCRYPT )
        {
          title = Res.bundle.getString(218);
          message = Res.bundle.format(  221, secondaryFile.toString() );  
        }
      
      DataStoreExplorerController.displayMessage(title, 
        message, JOptionPane.WARNING_MESSAGE);
    }
    
    return result;
  }
  
  /**
   * An out-of-range value is ignored and the current operation kept.
   */
  public void setOperation( int op )
  {
    if( op > NONE && op < OPERATION_LIMIT )
      operation = op;
  }
  
  public CopyDataStore( Frame parent, DataStore ds )
  {
    parentFrame = parent;
    store = ds;
  }
}
