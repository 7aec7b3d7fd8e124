// Stand-in for the maker's NavigationEvent (com.borland.dx.dataset); the source is the data set.
package com.borland.dx.dataset;

public class NavigationEvent extends java.util.EventObject {
  public NavigationEvent(DataSet source) {
    super(source);
  }
}
