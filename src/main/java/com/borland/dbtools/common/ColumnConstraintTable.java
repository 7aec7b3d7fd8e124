/*
 * A data-aware grid that decides per cell whether editing is allowed and which editor to use,
 * asking its TableDefinitionPanel through static helpers. Precision and scale cells depend on the
 * row's data type. Type cells and constraint cells with fixed choices get the panel's shared combo
 * editor, loaded with the matching list.
 */
package com.borland.dbtools.common;

import com.borland.dbswing.JdbTable;

import javax.swing.DefaultComboBoxModel;
import javax.swing.table.TableCellEditor;

class ColumnConstraintTable extends JdbTable{
	  final TableDefinitionPanel panel ;

	  ColumnConstraintTable(TableDefinitionPanel tableDefinitionPanel)
	  {
		  panel=tableDefinitionPanel;

	  }
	  public boolean isCellEditable(int row,int col) {
		  String colName=getColumnName(col);
		  boolean ret=true;
		  // If no column carries the type header, column 0 is used, so the type is read from the
		  // first column.
		  int typeCol=0;
		  for(int i=0;i<getColumnCount();i++)
			  if(getColumnName(i).equals(TableDefinitionPanel.typeHeader)) {
				  typeCol=i;
				  break;
			  }
		  Object obj=getValueAt(row,typeCol);
		  String value= obj==null ? "" : obj.toString();

		  // Only precision and scale cells depend on the type; every other column stays editable.
		  // An unknown or empty type counts as supporting both, so these cells stay editable.
		  if(colName.equals(TableDefinitionPanel.precisionHeader))
		        ret = TableDefinitionPanel.hasPrecisionOf(panel, value);
		      else if(colName.equals(TableDefinitionPanel.scaleHeader))
		        ret = TableDefinitionPanel.hasScaleOf(panel, value);
		      return ret;
	  }

	  public TableCellEditor getCellEditor(int row,int col) {
		    String name = this.getColumnName(col);
		    if(name.equals(TableDefinitionPanel.typeHeader)) {
		      String[] dataTypes = TableDefinitionPanel.dataTypeNamesOf(panel);
		      if (dataTypes != null) {
		        if (dataTypes.length > 0) {
		          // One combo box serves all these cells. Its model is replaced on each request,
		          // so the list always matches the cell being edited.
		          panel.editorComboBox.removeAllItems();
		          panel.editorComboBox.setModel(new DefaultComboBoxModel(dataTypes));
		          panel.editorComboBox.setEditable(panel.isEditableDataTypes());
		          return panel.typeCellEditor;
		        }
		      }
		    }
		    else{
		      // Constraint columns are matched by name; a constraint without choices falls through
		      // to the default editor.
		      ColumnConstraint cc = TableDefinitionPanel.constraintOf(panel, this.getColumnName(col));
		      if(cc != null) {
		        if(cc.getChoices() != null) {
		          panel.editorComboBox.removeAllItems();
		          panel.editorComboBox.setModel(new DefaultComboBoxModel(cc.getChoices()));
		          panel.editorComboBox.setEditable(panel.isEditableColumnConstraints());
		          return panel.typeCellEditor;
		        }
		      }
		    }
		    // Cells with no type list or no constraint choices fall back to the editor JdbTable
		    // would pick for the column.
		    return super.getCellEditor(row,col);
		  }
}
