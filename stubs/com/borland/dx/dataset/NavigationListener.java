// Stand-in for the maker's NavigationListener (com.borland.dx.dataset): told when the current
// row of a data set changes.
package com.borland.dx.dataset;

public interface NavigationListener extends java.util.EventListener {
  void navigated(NavigationEvent event);
}
