/*
 * Shows keys in three columns: key value, the describer's general description and the key's own
 * description. setKeys rebuilds the rows from an array and keeps only keys whose product has a
 * registered describer. It then sorts the rows by KeyDescriberPair's ordering and notifies table
 * listeners.
 */
package com.borland.dbtools.common;

import com.borland.datastore.info.InfoDescriber;
import com.borland.datastore.info.InfoDescriberRegistry;
import com.borland.datastore.info.Key;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.table.AbstractTableModel;

class KeyTableModel
  extends AbstractTableModel
{
  private ArrayList rows = new ArrayList();
  
  private String describeKey(KeyDescriberPair pair)
  {
    return pair.describer.getDescription(pair.key);
  }
  
  public Object getValueAt(int row, int column)
  {
    KeyDescriberPair pair = (KeyDescriberPair)this.rows.get(row);
    switch (column)
    {
    case 0: 
      return pair.key.getKey();
    case 1: 
      return pair.describer.getDescription();
    case 2: 
      return describeKey(pair);
    }
    // A column outside 0 to 2 shows an empty string instead of throwing an error.
    return "";
  }
  
  public String getColumnName(int column)
  {
    switch (column)
    {
    case 0: 
      return Res.bundle.getString(19);
    case 1: 
      return Res.bundle.getString(20);
    case 2: 
      return Res.bundle.getString(21);
    }
    return "";
  }
  
  public int getColumnCount()
  {
    return 3;
  }
  
  public int getRowCount()
  {
    return this.rows == null ? 0 : this.rows.size();
  }
  
  public void setKeys(Key[] keys)
  {
    // Clearing first means each call replaces the previous rows instead of adding to them.
    this.rows.clear();
    int i = 0;
    for (int j = keys.length; i < j; i++)
    {
      Key key = keys[i];
      InfoDescriber describer = InfoDescriberRegistry.getInfoDescriber(key.getProductId());
      // Keys with no describer are dropped, so the row count can be smaller than keys.length.
      if (describer != null) {
        this.rows.add(new KeyDescriberPair(key, describer));
      }
    }
    Collections.sort(this.rows);
    fireTableDataChanged();
  }
}
