package com.borland.datastore.sql;

/**
 * A node of a parsed query. Tag 80 is a column reference (value2 its ColumnObj, intValue2 its
 * ordinal in its own side's cursor); tags 56 to 60 are the aggregates AVG, SUM, MIN, MAX and
 * COUNT (intValue2 the ordinal of the result in the source cursor). A select item holds its
 * expression in args[0] and its name in value; a node without arguments and of no other tag
 * is a literal, its value in value.
 */
public class AST {
  int tag;
  AST[] args;
  Object value;
  Object value2;
  int intValue;
  int intValue2;
  Object origin;  // where the node stands in the query text
}
