// Stand-in for the maker's DataChangeListener (com.borland.dx.dataset): postRow is called before
// a row is posted (an exception stops the post), dataChanged after the rows changed.
package com.borland.dx.dataset;

public interface DataChangeListener extends java.util.EventListener {
  void postRow(DataChangeEvent event) throws Exception;
  void dataChanged(DataChangeEvent event);
}
