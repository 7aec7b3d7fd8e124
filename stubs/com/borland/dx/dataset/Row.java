// Part of the data set stand-in (com.borland.dx.dataset): one stored row, its values in column
// order and its internal id (the store's row id for a store-backed data set).
package com.borland.dx.dataset;

final class Row {
  Object[] v;
  long id;

  Row(Object[] v, long id) {
    this.v = v;
    this.id = id;
  }
}
