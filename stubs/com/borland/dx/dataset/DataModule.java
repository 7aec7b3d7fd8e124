// Stand-in for the maker's DataModule (com.borland.dx.dataset): the mark of a class that holds
// a program's data sets.
package com.borland.dx.dataset;

public interface DataModule {
}
