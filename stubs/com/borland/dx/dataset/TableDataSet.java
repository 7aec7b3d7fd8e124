// Stand-in for the maker's TableDataSet (com.borland.dx.dataset): a StorageDataSet whose rows
// are its own (in memory, or a store's table).
package com.borland.dx.dataset;

public class TableDataSet extends StorageDataSet {
}
