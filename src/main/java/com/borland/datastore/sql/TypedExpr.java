package com.borland.datastore.sql;

/**
 * An expression node with the Variant type and the scale of its result.
 */
public class TypedExpr extends AST {
  int dataType;
  int scale;
}
