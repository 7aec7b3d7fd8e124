/*
 * Holds the two tables, their cursors and the join arguments so that a join cursor can be built
 * from them later. It reports itself as join data through isJoinData.
 */
package com.borland.datastore.sql;

import com.borland.datastore.Cursor;

public class SqlJoinData extends SqlInnerJoinCursor{

  AST joinCondition;
  AST leftUsing = null;
  AST rightUsing = null;
  boolean swapped;
  int joinType;
  int joinIndex;
  TableObj[] joinTables = new TableObj[2];  // the binary order in which the join is done

  public boolean isJoinData(){return true;}

  /**
   * Only stores the arguments. The inherited no-argument constructor runs, so no sorting or key
   * setup happens here.
   */
  public SqlJoinData(TableObj t0, TableObj t1, Cursor[] cursors, AST cond, AST leftAst,
      AST rightAst, int joinIndex, int joinType, QueryContext c, boolean swapped) {
    joinTables[0] = t0;
    joinTables[1] = t1;
    super.cursors  =cursors;
    joinCondition= cond;
    leftUsing = leftAst;
    rightUsing = rightAst;
    this.joinIndex = joinIndex;
    this.joinType = joinType;
    this.context = c;
    this.swapped = swapped;
  }
}
