// Stand-in for the maker's ColumnChangeListener (com.borland.dx.dataset): told of each value set
// in a column of a data set; validate runs before the value is stored, changed after.
package com.borland.dx.dataset;

public interface ColumnChangeListener extends java.util.EventListener {
  void validate(DataSet dataSet, Column column, Variant value) throws Exception;
  void changed(DataSet dataSet, Column column, Variant value);
}
