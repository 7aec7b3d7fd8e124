package com.borland.datastore.sql;

import com.borland.datastore.Cursor;
import com.borland.datastore.SqlCrossProductCursor;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.RowVariant;
import com.borland.dx.dataset.SortDescriptor;

/**
 * with inner join both left and right side rows must be present
 * in order for rows to be present in the result set.
 */
public class SqlInnerJoinCursor extends SqlCrossProductCursor {
  int[] leftJoinOrdinals = null;
  int[] rightJoinOrdinals = null;
  int[] leftOnlyOrdinals = null;
  int[] rightOnlyOrdinals = null;
  QueryContext context;
  int columnCount0 = 0;
  int columnCount1 = 0;
  RowVariant[] rightRows = null;
  RowVariant[] leftRows = null;
  ColumnObj[] columnObjs;
  TableObj tables[];
  int markPosition = -1;
  int position1;
  int position0;

  /**
   * Shifts a right-table column past the left columns so its ordinal indexes the combined row.
   * Returns false for columns of any other table.
   */
  boolean adjustRightOrdinal(AST nd){
    ColumnObj co = ((ColumnObj)nd.value2);
    if (co.tableno == tables[1].tableno ){
      co.cursorOrdinal += columnCount0;
      return true;
    }
    return false;
  }

  /**
   * adjust column ordinals and actual column values for second cursor
   * to account for the presence of the first cursor
   */
  public void adjustColumnOrdinals(){
    // For example, with 3 left columns, right column 0 becomes ordinal 3.
    ColumnObj[] hisColumns = tables[1].columns;
    for(int i=0; i<columnCount1; i++){
      hisColumns[i].cursorOrdinal += columnCount0;
    }
  }

  /**
   * Numbers the columns that are present (nonzero state) of both tables
   * consecutively.
   */
  public void renumberColumnsPresent(){
    // Columns in state 0 get no new ordinal and keep their old one. For example, left states
    // {1,0,1} and right {1} give left ordinals 0 and 1 and right ordinal 2.
    ColumnObj[] myColumns  = tables[0].columns;
    int colCount = 0;
    for(int i=0; i<columnCount0; i++){
      if (myColumns[i].state != 0){
        myColumns[i].cursorOrdinal = colCount++;
      }
    }
    ColumnObj[] hisColumns  = tables[1].columns;
    for(int i=0; i<columnCount1; i++){
      if (hisColumns[i].state != 0){
        hisColumns[i].cursorOrdinal = colCount++;
      }
    }
  }

  /**
   * this clears the column states of both tables
   */
  public void clearColumnsPresent(){

    ColumnObj[] hisColumns  = tables[1].columns;
    for(int i=0; i<columnCount1; i++){
      hisColumns[i].state = 0;
    }

    ColumnObj[] myColumns  = tables[0].columns;
    for(int i=0; i<columnCount0; i++){
      myColumns[i].state = 0;
    }
  }




  boolean containsTable(int tableno){
    for(int i=0; i<tables.length; i++){
      if (tableno == tables[i].tableno)return true;
    }
    return false;
  }


  /**
   * Given a list of parse tree nodes for the select list,
   * rearrange the elements of the joined tables in it: at the place of the
   * first such element come the left join columns, followed by the left columns
   * not in the join and then the right columns not in the join.
   * All other elements keep their order.
   * @param nd the parse tree node of the star element
   */
  public void filterStarSelectItems(AST nd){
    AST[] oldNds = nd.args;
    // Without join keys this is a cross product, and the list is left unchanged.
    if(leftJoinOrdinals == null)return;

    int newCount = leftJoinOrdinals.length;
    if (leftOnlyOrdinals != null )newCount += leftOnlyOrdinals.length;
    if (rightOnlyOrdinals != null )newCount += rightOnlyOrdinals.length;

    // All column nodes of both tables are replaced by newCount nodes, because the right key
    // columns are dropped. For example, 3 left and 2 right columns with one key give newCount
    // 1+2+1 = 4 in place of 5.
    AST[] newNds = new AST[oldNds.length - columnCount0 - columnCount1 + newCount];
    int extraIdx = -1;

    for(int i=0, j=0; i<oldNds.length; i++){
      // The first argument of every item is taken to hold a ColumnObj.
      ColumnObj co = (ColumnObj)oldNds[i].args[0].value2;
      if (isInJoin(co.tableno)){
          // The first item of either joined table reserves newCount slots at that position.
          if (extraIdx == -1){
            extraIdx = j;
            j += newCount;
          }
      }
      else newNds[j++] = oldNds[i];
    }
    int z = extraIdx;
    for(int i=0; i<leftJoinOrdinals.length; i++)newNds[z++] = oldNds[leftJoinOrdinals[i]];
    if(leftOnlyOrdinals!= null)
      for(int i=0; i<leftOnlyOrdinals.length; i++)newNds[z++] = oldNds[leftOnlyOrdinals[i]];

    if(rightOnlyOrdinals!= null){
      // When the key ordinals are distinct, start equals columnCount0, so right column z is read
      // from position columnCount0 + z.
      int start = leftJoinOrdinals.length + (leftOnlyOrdinals != null ? leftOnlyOrdinals.length : 0);
      for(int i=0; i<rightOnlyOrdinals.length; i++)
        newNds[z++] = oldNds[rightOnlyOrdinals[i]+start];
    }
    nd.args = newNds;
  }


  public boolean isInJoin(int tableNo){
    return tableNo == tables[0].tableno || tableNo == tables[1].tableno;
  }


  
  /**
   * This is the size of the cross product of the two inputs.
   */
  public int getRowCount(){
    return cursors[0].getRowCount() * cursors[1].getRowCount();
  }



  /**
   * This is a merge over inputs sorted on the keys. markPosition remembers the first right row of
   * the current matching group, so the group can be replayed for the next left row with an equal
   * key.
   */
  public boolean next(){
    // the degenerate case is when this is is really a cartisian product
    if(leftJoinOrdinals == null )return super.next();
    int compareResult = compareJoinKeys();
    if( compareResult < 0){
      markPosition = -1;
      if(!advanceLeft())return false;
    }
    else if(compareResult == 0){
      if(markPosition == -1)
        markPosition = position1;
      // When the right side ends inside a group, it is rewound to the group start before the left
      // side advances.
      if(!advanceRight()){
        position1 = markPosition;
        cursors[1].findPosition(position1);
        if(!advanceLeft())return false;
      }
    }
    else {
      markPosition = -1;
      if(!advanceRight())return false;
    }
    while(true){
      compareResult = compareJoinKeys();
      if( compareResult < 0){
          // When the left key falls below the right key, the right side is rewound to the marked
          // group first. The next left row may repeat the key.
          if(markPosition != -1){
            cursors[1].findPosition(markPosition);
            position1 = markPosition;
            markPosition = -1;
          }
          if(!advanceLeft())return false;
      }
      else if(compareResult == 0  )return true;
          else if(!advanceRight()) return false;
    }
  }

  /**
   * The position counters must move with every next(), because findPosition rewinds by these
   * indexes.
   */
  boolean advanceRight(){
    position1++;
    return cursors[1].next();
  }
  boolean advanceLeft(){
    position0++;
    return cursors[0].next();
  }

  public boolean first(){
   // If either side is empty there are no rows.
   if( cursors[0].first() && cursors[1].first() ) {
     position1 = position0 = 0;
     markPosition = 0;
     if(leftJoinOrdinals== null)return true;
     if (compareJoinKeys() == 0) return true;
     else return next();
   }
   return false;
  }



  /**
   * The comparison is lexicographic over the key pairs. The first pair that differs decides.
   */
  int compareJoinKeys(){
    for (int i = 0; i<leftJoinOrdinals.length; i++){
      int compareResult = cursors[0].getValue(leftJoinOrdinals[i] ).compareTo(cursors[1].getValue(rightJoinOrdinals[i] ));
      if (compareResult != 0) return compareResult;
    }
    return 0;
  }



  /**
   * Initialize this joinCursor with the two component cursors.  The join keys
   * are defined by the contents of the left and right Column[] arrays.
   *
   * @param left Column[]
   * @param right Column[]
   * @param leftOrdinals list of ordinals into left Column array specifying
   *  join keys
   * @param rightOrdinals list of ordinals into right Column array specifying
   *  join keys
   */
  public void initFromColumns(Column[] left, Column[] right, int[] leftOrdinals, int[] rightOrdinals){

    // Both inputs are wrapped in sort cursors on their key ordinals. The merge in next() depends
    // on this ordering.
    SortDescriptor sd = new SortDescriptor(null, null, null, false, false, null);
     cursors[0] = context.cursorFactory.createSortCursor(cursors[0], left, left, sd, leftOrdinals, null, false, false, true);
     cursors[1] = context.cursorFactory.createSortCursor(cursors[1], right, right, sd, rightOrdinals, null, false, false, true);
     super.init(cursors);
  }




  /**
   * Use the parseTree nodes to determine the ordinals to use in the sort.
   * @param left AST[]
   * @param right AST[]
   */
  public void initJoinUsing(AST[] left, AST[] right){
    markPosition = -1;
    Column[] leftColumns = cursors[0].getColumns();
    Column[] rightColumns = cursors[1].getColumns();
    columnCount0 = leftColumns.length;
    columnCount1 = rightColumns.length;

    // Without key lists the cursor is initialised as a plain cross product.
    if (left == null ) {
      super.init(cursors);
      return;
    }

    // Every ordinal starts out as "only". Key ordinals are then marked -1 and removed from the
    // count.
    int[] leftOnly = new int[leftColumns.length];
    for(int i=0; i<leftOnly.length; i++)leftOnly[i] = i;
    int leftOnlyCount = leftOnly.length;
    int[] rightOnly = new int[rightColumns.length];
    for(int i=0; i<rightOnly.length; i++)rightOnly[i] = i;
    int rightOnlyCount = rightOnly.length;

    
    leftJoinOrdinals = new int[left.length];
    rightJoinOrdinals = new int[right.length];

    for(int i=0; i<left.length; i++){
      AST nd0 = left[i];
      AST nd1 = right[i];
      // Only pairs where both nodes carry tag 80 are recorded as keys.
      if( nd0.tag == 80 && nd1.tag == 80){
        leftJoinOrdinals[i] = nd0.intValue2;
        leftOnly[nd0.intValue2] = -1;
        --leftOnlyCount;
        rightJoinOrdinals[i] = nd1.intValue2;
        rightOnly[nd1.intValue2] = -1;
        --rightOnlyCount;
      }
    }
    if (leftOnlyCount > 0){
      leftOnlyOrdinals = new int[leftOnlyCount];
      for(int i=0, j=0; i<leftOnly.length; i++)
      if (leftOnly[i] != -1)leftOnlyOrdinals[j++] = leftOnly[i];
    }else leftOnlyOrdinals = null;
    if (rightOnlyCount > 0){
      rightOnlyOrdinals = new int[rightOnlyCount];
      for(int i=0, j=0; i<rightOnly.length; i++)
      if (rightOnly[i] != -1)rightOnlyOrdinals[j++] = rightOnly[i];
    }else rightOnlyOrdinals = null;

    initFromColumns(leftColumns, rightColumns,  leftJoinOrdinals, rightJoinOrdinals);
  }

  public SqlInnerJoinCursor(TableObj[] tables, Cursor[] cursors, AST[] leftJoinOrdinals,
                            AST[] rightJoinOrdinals, QueryContext c){
    this.tables = tables;
    this.context = c;
    super.cursors = cursors;
    // This runs after tables, context and cursors are set, because initFromColumns uses context's
    // cursor factory.
    initJoinUsing(leftJoinOrdinals, rightJoinOrdinals);
    markPosition = -1;
  }



  public SqlInnerJoinCursor(TableObj[] tables, Cursor[] cursors, QueryContext c){
     this.tables = tables;
     this.context = c;
     super.cursors = cursors;
     markPosition = -1;
   }
public SqlInnerJoinCursor() {}

}
