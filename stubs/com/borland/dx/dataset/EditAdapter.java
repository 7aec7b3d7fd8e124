// Stand-in for the maker's EditAdapter (com.borland.dx.dataset): told after a row is inserted
// (insertRow), added (a new row posted), updated (an existing row posted) or deleted.
package com.borland.dx.dataset;

public class EditAdapter implements java.util.EventListener {
  public void inserted(DataSet dataSet) {}
  public void added(DataSet dataSet) {}
  public void updated(DataSet dataSet) {}
  public void deleted(DataSet dataSet) {}
}
