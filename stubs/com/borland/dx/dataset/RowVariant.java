// Stand-in for the maker's RowVariant (com.borland.dx.dataset): a Variant that is one value of
// a row.
package com.borland.dx.dataset;

public class RowVariant extends Variant {
}
