package com.borland.datastore.sql;

import com.borland.datastore.Cursor;
import com.borland.datastore.SqlHelp;
import com.borland.dx.dataset.Variant;

/**
 * Every left row is emitted. A left row with no matching right key gets null right columns.
 */
public class SqlLeftOuterJoinCursor  extends  SqlInnerJoinCursor  {
  Variant[] rightValues;
  Variant[] leftValues;
  boolean leftEnd;
  boolean rightEnd;

  int compareResult;

  public int getRowCount(){
    return cursors[0].getRowCount() * Math.max(1, cursors[1].getRowCount());

  }

public boolean next(){

  // Once the right side ends, every remaining left row is null-padded.
  if (rightEnd ) {
    if (!advanceLeft()) return false;
    else{
      loadBNullRow();
      return true;
    }
  }
  compareResult = compareJoinKeys();
  if(compareResult > 0  ){
    // If the right side runs out while the left key is larger, the current left row has no match
    // and is emitted null-padded.
    if (!advanceRight()) {
      loadBNullRow();
      rightEnd = true;
      return true;
    }
  }
  else if(compareResult == 0 ){
    // As in the inner join the right side advances on equal keys, and at its end it goes back to
    // the first right row of the group for the next left row.
    if(markPosition == -1) markPosition = position1;
    if (!advanceRight()) {
      cursors[1].findPosition(position1 = markPosition);
      if (!advanceLeft()) return false;
    }
  }else if (!cursors[0].next() ) return false;
  while(true){
    compareResult = compareJoinKeys();
    // A left key below the right key has no match, unless the left row was joined with the group
    // before the right row: then the next left row may join that group again.
    if(compareResult < 0){
       if (markPosition == -1) {
         loadBNullRow();
         return true;
       }
       if (!advanceLeft()) return false;
       replayGroup();
    }
    else if(compareResult == 0  ){
      loadAandBRow();
      return true;
    }else{
      if (!advanceRight()) {
          rightEnd = true;
          loadBNullRow();
          return true;
      }
    }
  }
}

public boolean first(){

  rightEnd = false;
  position1 = position0 = 0;
  markPosition = -1;

  // there are no rows on the left side
  if (!cursors[0].first() )return false;

  // there are no rows on the right side
  if (!cursors[1].first()){
    // With an empty right side, every left row is null-padded.
    rightEnd = true;
    compareResult = -1;
    loadBNullRow();
    return true;
  }

  compareResult = compareJoinKeys();
  if(compareResult < 0 ){
    markPosition = -1;
    loadBNullRow();
    return true;
  }else if(compareResult == 0 ){
    if(markPosition == -1) markPosition = position1;
    loadAandBRow();
    return true;
  }else{
    markPosition = -1;
    return next();
  }
}


  /**
   * The left side has just advanced past a row joined with the right rows from markPosition up to
   * the current one. A left row with the same key goes back to markPosition to be joined with them
   * again; any other stays at the current right row, and the mark is cleared.
   */
  void replayGroup(){
    int groupEnd = position1;
    cursors[1].findPosition(markPosition);
    if (compareJoinKeys() == 0) position1 = markPosition;
    else{
      cursors[1].findPosition(groupEnd);
      markPosition = -1;
    }
  }

  public Variant[] values = null;
  /**
   * Left columns go to their own ordinals, and right-only column z goes to columnCount0 + z. Right
   * key columns are not written because they equal the left keys.
   */
  protected void loadAandBRow(){

    SqlHelp.getCursorValues(cursors[0],leftValues);
    SqlHelp.getCursorValues(cursors[1], rightValues);

    for(int i=0; i<leftJoinOrdinals.length; i++){
      int z = leftJoinOrdinals[i];
          values[z] = leftValues[z];
    }
    if(leftOnlyOrdinals != null)
      for(int i=0; i<leftOnlyOrdinals.length; i++){
        int z = leftOnlyOrdinals[i];
        values[z] = leftValues[z];
      }

    if(rightOnlyOrdinals != null)
      for(int i=0; i<rightOnlyOrdinals.length; i++){
      int z = rightOnlyOrdinals[i];
      values[columnCount0 + z] = rightValues[z];
      }

    SqlHelp.setJoinValues(this, values, values.length);
  }

  public Variant[] aNullValues = null;
  /**
   * The left key slots take the right key values, so key columns show the right row's key. The
   * other left slots keep whatever aNullValues already holds.
   */
  protected void loadANullRow(){
    SqlHelp.getCursorValues(cursors[1], rightValues);
    for(int i=0; i<leftJoinOrdinals.length; i++)
      aNullValues[leftJoinOrdinals[i]] = rightValues[rightJoinOrdinals[i]];

    if(rightOnlyOrdinals != null)
      for(int i=0; i<rightOnlyOrdinals.length; i++){
        int z = rightOnlyOrdinals[i];
        aNullValues[columnCount0 + z] = rightValues[z];
      }
    SqlHelp.setJoinValues(this, aNullValues, aNullValues.length);
  }

  public Variant[] bNullValues = null;
  /**
   * Right-only slots of bNullValues are never written here.
   */
  protected void loadBNullRow(){
    SqlHelp.getCursorValues(cursors[0],leftValues);
    for(int i=0; i<leftJoinOrdinals.length; i++)
      bNullValues[leftJoinOrdinals[i]] = leftValues[leftJoinOrdinals[i]];

    if(leftOnlyOrdinals != null)
      for(int i=0; i<leftOnlyOrdinals.length; i++){
        int z = leftOnlyOrdinals[i];
        bNullValues[z] = leftValues[z];
      }
    SqlHelp.setJoinValues(this, bNullValues, bNullValues.length);
  }

  public void initOuterJoin(){
    // just want the values initialized
    SqlHelp.initCalcElementsAndValues(this, columns, context.calcContext);
    SqlHelp.setJoinValues(this, values, columns.length);

    leftValues = new Variant[ columnCount0];
    for(int i=0; i<columnCount0; i++){
      leftValues[i] = new Variant( columns[i].getDataType() );
    }
    rightValues = new Variant[ columnCount1];
    for(int i=0; i<columnCount1; i++){
      // Right column i is typed after combined column columnCount0 + i.
      rightValues[i] = new Variant( columns[i + columnCount0].getDataType() );
    }
  }

  /**
   * This name differs from initJoinUsing, so it does not override it. Subclasses that call
   * initJoinUsing call initOuterJoin themselves.
   */
  public void initOuterJoinUsing(AST[] left, AST[] right){
    super.initJoinUsing(left, right);
    initOuterJoin();
  }

public SqlLeftOuterJoinCursor(TableObj[] tables, Cursor[] cursors,
                              AST[] leftJoinOrdinals, AST[] rightJoinOrdinals,
                              QueryContext c) {
  super(tables, cursors, c);
  aNullValues = bNullValues = leftValues = rightValues = null;
  initOuterJoinUsing(leftJoinOrdinals, rightJoinOrdinals);
}



public SqlLeftOuterJoinCursor(TableObj[] tables, Cursor[] cursors, QueryContext c) {
  super(tables, cursors, c);
  aNullValues = bNullValues = leftValues = rightValues = null;

}

}
