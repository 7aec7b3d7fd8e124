/*
 * A JTable over fixed array data that refuses editing in every cell.
 */
package com.borland.dbtools.common;

import javax.swing.JTable;

class NonEditableTable extends JTable
{
  NonEditableTable(Object[][] data, Object[] columnNames){
    super(data, columnNames);
  }
  public boolean isCellEditable(int row,int col) { return false; }
}
