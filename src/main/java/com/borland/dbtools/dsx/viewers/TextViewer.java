/*
 * Edits a user-defined DataStore stream as text. open reads the stream first as a serialized
 * String and, if that fails, as plain text in the platform encoding. It then listens to the text
 * area so that any edit sets modified and enables Save and Revert. Save replaces the stream with
 * the text's bytes, and Revert reloads it. close offers to save pending edits, then closes the
 * stream and commits the store.
 */
package com.borland.dbtools.dsx.viewers;

import com.borland.datastore.BlobStream;
import com.borland.datastore.DataStore;
import com.borland.datastore.FileStream;
import com.borland.dbswing.DBExceptionHandler;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbtools.dsx.DataStoreExplorerController;
import com.borland.dbtools.dsx.DirectoryTreeNode;
import com.borland.dbtools.dsx.UserDefinedTreeNode;
import com.borland.dbtools.dsx.Viewer;
import com.borland.dbtools.dsx.ViewerController;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class TextViewer
        extends JPanel
        implements DocumentListener, ActionListener, Viewer
{
   DataStore dataStore;
   JScrollPane scrollPane;
   JdbTextArea textArea;
   /**
    * The file.encoding system property read at construction. It is used both to decode plain-text
    * streams and to encode saved text.
    */
   String encoding;
   String streamName;

   /**
    * Set by any document change after open; only the change from false to true enables the
    * buttons.
    */
   boolean modified;

   JPanel bottomPanel;
   JButton saveButton;
   JButton revertButton;
   JPanel buttonPanel;
   GridLayout buttonGridLayout;
   FlowLayout flowLayout;

   /**
    * Handles both buttons. Save keeps the modified state when it fails, while Revert always resets
    * it after reloading.
    */
   public void actionPerformed(ActionEvent ae) {
           if( ae.getSource()==this.saveButton ) {
                   // A failed save has been reported; the edits stay modified, to be saved again.
                   if( !saveText() )
                           return;
           } else if( ae.getSource()==this.revertButton ) {
                   loadText();
           }
           // This reset must come after loadText, because setText fires document events that set
           // modified again.
           this.revertButton.setEnabled(false);
           this.saveButton.setEnabled(false);
           this.modified = false;
   }

   /**
    * Typing three characters fires three events, but only the first one enables the buttons,
    * because modified is already true for the other two.
    */
   public void textValueChanged() {

           if( !this.modified ) {
                   this.revertButton.setEnabled(true);
                   this.saveButton.setEnabled(true);
           }
           this.modified = true;
   }

   /**
    * Writes the text as plain bytes in the current encoding, never as a serialized String, so a
    * stream first read through serialization is saved back as plain text.
    */
   private boolean saveText() {
           byte bb[];
           try {
                   String text = this.textArea.getText();
                   bb = text.getBytes(encoding);
                   // The old stream is deleted before a new one with the same name is created. Any
                   // exception is reported and makes the method return false.
                   dataStore.deleteStream(streamName);
                   FileStream fs = dataStore.createFileStream(streamName);
                   fs.write(bb,0,bb.length);
                   fs.close();
                   return true;
           } catch (Exception e) {
                   DBExceptionHandler.handleException(null, this, e);
                   return false;
           }
   }

   /**
    * The listener is removed before prompting, so nothing done during close marks the text as
    * modified.
    */
   public void close() {
           textArea.getDocument().removeDocumentListener(this);
           if( this.modified ) {
                   if( DataStoreExplorerController
                           .displayMessage( Res.bundle.getString(1),
                                   Res.bundle.getString(2),
                                   DataStoreExplorerController.QUESTION ) == DataStoreExplorerController.YES ) {
                           saveText();
                   }
                   // Cleared whether the user saves or declines.
                   this.modified = false;
                   this.revertButton.setEnabled(false);
                   this.saveButton.setEnabled(false);
           }
           try {
                   // The field is cleared before the stream is closed, so a second close finds no
                   // store.
                   DataStore ds = this.dataStore;
                   this.dataStore = null;
                   if( ds != null &&
                       ds.isOpen()) {
                           if( ds.getTxManager() != null ) {
                                   // The stream is closed and the store committed only for an open
                                   // store with a transaction manager.
                                   ds.closeStream(streamName);
                                   ds.commit();
                           }
                   }
           } catch (Exception e) {
                   e.printStackTrace();
           }
   }


   /**
    * Sets the text area from the stream, with the caret at the start. If neither reading method
    * works, the text is emptied and a warning shows entry 46.
    */
   protected void loadText() {
           boolean loaded = false;
           FileStream fs = null;
           try {
                   // Try loading text as serialized java string
                   fs = this.dataStore
                                   .openFileStream(this.streamName);
                   // Only a serialized java.lang.String is accepted; any other object or plain
                   // bytes throw, and that exception is swallowed so the plain-text path runs.
                   ObjectInputStream is = createStringInputStream(fs);
                   String text = is.readObject().toString();
                   this.textArea.setText( text );
                   this.textArea.setCaretPosition(0);
                   loaded = true;
           } catch (Exception e) {
                   // load not successful - continue on to load the
                   // text blob as plain text in the current encoding
           } finally {
                   // The stream is closed here before the fallback opens it again from the
                   // beginning.
                   if( fs != null )
                           fs.close();
           }

           if( !loaded ) {
                   try {
                           BlobStream b = this.dataStore
                                   .openFileStream(this.streamName);
                           BufferedReader reader =
                                   new BufferedReader(
                                       new InputStreamReader(b, this.encoding));
                           String line;
                           // The capacity is only a size hint, e.g. 1000 bytes available give room
                           // for 1256 characters.
                           StringBuffer text = new StringBuffer(b.available()+256);
                           // readLine strips line endings and each line gets '\n' back, so "\r\n"
                           // endings become '\n' and text without a final newline gains one.
                           while ((line = reader.readLine()) != null) {
                                   text.append(line);
                                   text.append('\n');
                           }
                           this.textArea.setText(text.toString());
                           this.textArea.setCaretPosition(0);
                           reader.close();
                   } catch (Exception e) {
                           e.printStackTrace();
                           this.textArea.setText("");
                           DataStoreExplorerController
                              .displayMessage( "",
                              Res.bundle.getString(46),
                              JOptionPane.WARNING_MESSAGE );
                   }
           }
   }

   /**
    * Rejects every class descriptor other than String with InvalidClassException before resolving
    * it, so reading any other serialized object fails.
    */
   private static ObjectInputStream createStringInputStream(InputStream in)
           throws IOException {
           return new ObjectInputStream(in) {
                   protected Class resolveClass(ObjectStreamClass desc)
                           throws IOException, ClassNotFoundException {
                           if (!String.class.getName().equals(desc.getName())) {
                                   throw new InvalidClassException(desc.getName());
                           }
                           return super.resolveClass(desc);
                   }
           };
   }

   /**
    * All three kinds of document change are treated alike as an edit.
    */
   public void changedUpdate(DocumentEvent documentEvent) { textValueChanged(); }

   public void removeUpdate(DocumentEvent documentEvent)  { textValueChanged(); }

   public void insertUpdate(DocumentEvent documentEvent)  { textValueChanged(); }


   /**
    * The document listener is attached only after loadText, so loading the text is not counted as
    * an edit.
    */
   public void open(DirectoryTreeNode node, DataStore ds,
                      ViewerController controller)
   {
      try
      {
           this.dataStore = ds;
           // The cast relies on the node kind that isTypeSupported accepts.
           this.streamName = ((UserDefinedTreeNode)node).getDataStoreName();
           loadText();
           this.modified = false;
           this.textArea.getDocument().addDocumentListener(this);
           this.revertButton.setEnabled(false);
           this.saveButton.setEnabled(false);

      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }

   public boolean isTypeSupported(DirectoryTreeNode node)
   {
      if( node instanceof UserDefinedTreeNode)
         return true;
      return false;
   }

   public String getTabName()
   {
      return Res.bundle.getString(45);
   }

   BorderLayout mainLayout = new BorderLayout();

   /**
    * The Revert button reuses entry 44 ("Cancel") as its label. Both buttons start disabled until
    * an edit is made.
    */
   private void buildUi() throws Exception
   {
           this.setLayout(mainLayout);
           this.bottomPanel.setLayout(flowLayout);

           this.saveButton.setEnabled(false);
           this.saveButton.setText(Res.bundle.getString(42));
           this.saveButton.addActionListener(this);

           this.revertButton.addActionListener(this);
           this.revertButton.setEnabled(false);
           this.revertButton.setText(Res.bundle.getString(44));

           // A two-column GridLayout with a 10-pixel gap gives Save and Revert cells of equal
           // size.
           this.buttonGridLayout.setHgap(10);
           this.buttonGridLayout.setColumns(2);
           this.buttonPanel.setLayout(buttonGridLayout);

           this.scrollPane.getViewport().add(textArea, null);
           this.add(scrollPane, BorderLayout.CENTER);
           this.add(bottomPanel, BorderLayout.SOUTH);
           this.bottomPanel.add(buttonPanel, null);
           this.buttonPanel.add(saveButton, null);
           this.buttonPanel.add(revertButton, null);
   }

   /**
    * The encoding is read once here and kept for every load and save of this viewer.
    */
   public TextViewer()
   {
           this.encoding = System.getProperty("file.encoding");

           this.scrollPane = new JScrollPane();
           this.textArea = new JdbTextArea();
           this.modified = false;
           this.bottomPanel = new JPanel();
           this.saveButton = new JButton();
           this.revertButton = new JButton();
           this.buttonPanel = new JPanel();
           this.buttonGridLayout = new GridLayout();
           this.flowLayout =  new FlowLayout();

           // Any exception from buildUi is only printed.
           try    {   this.buildUi();    }
           catch(Exception e) { e.printStackTrace(); }
   }
}
