/*
 * Builds the cursor that joins two tables. createJoinData packs both cursors and the join
 * arguments into a SqlJoinData. createJoinCursor(SqlJoinData) later unpacks them into the main
 * factory, which picks the cursor class from the key lists and the join type.
 */
package com.borland.datastore.sql;

import com.borland.datastore.Cursor;

public class SqlJoins {
  public static SqlInnerJoinCursor createJoinCursor(TableObj[] tables, Cursor[] cursors,
                                             AST joinCondition, AST left, AST right, int joinIndex, int joinType,
                                             QueryContext c){

     AST[] leftJoinOrdinals = null;
     AST[] rightJoinOrdinals = null;
     // When left is given, right must be too, because right.args is read without a check.
     if (left != null){
       leftJoinOrdinals = left.args;
       rightJoinOrdinals = right.args;
     }
     // Without key lists any join type becomes a keyless inner join, whose next falls back to the
     // cross product.
     if (leftJoinOrdinals == null){
       return new SqlInnerJoinCursor(tables, cursors, null,null,c);
     }else{
         // Join type codes map 1 to inner, 2 to left outer, 3 to full outer and 4 to right outer.
         switch(joinType){
           case 2:
                return new SqlLeftOuterJoinCursor(tables, cursors, leftJoinOrdinals, rightJoinOrdinals, c);
           case 4:
                             return new SqlRightOuterJoinCursor(tables, cursors, leftJoinOrdinals, rightJoinOrdinals, c);
           case 3:
                             return new SqlFullOuterJoinCursor(tables, cursors, leftJoinOrdinals, rightJoinOrdinals, c);
           case 1:
                             return new SqlInnerJoinCursor(tables, cursors, leftJoinOrdinals, rightJoinOrdinals, c);
         }
     }
     // Any other join type code with keys yields null.
     return null;
   }

  /**
   * The tables come from joinTables, the order in which the binary join is done.
   */
  public static SqlInnerJoinCursor createJoinCursor(SqlJoinData data){
    return SqlJoins.createJoinCursor( data.joinTables, data.cursors, data.joinCondition, data.leftUsing,
                              data.rightUsing, data.joinIndex, data.joinType, data.context);
  }

  public static SqlJoinData createJoinData(TableObj t0, TableObj t1, Cursor c0, Cursor c1,
                     AST joinCondition, AST left, AST right, int joinIndex,
                     int joinType, QueryContext context, boolean swapped){
     // cursors[0] becomes the left side of the join and cursors[1] the right side.
     Cursor[] cursors = new Cursor[2];
     cursors[0] = c0;
     cursors[1] = c1;
     return new SqlJoinData(t0,t1,cursors, joinCondition, left, right, joinIndex, joinType, context, swapped);
   }

}
