// Stand-in for the maker's ExceptionListener (com.borland.dx.dataset).
package com.borland.dx.dataset;

public interface ExceptionListener extends java.util.EventListener {
  void exception(ExceptionEvent event);
}
