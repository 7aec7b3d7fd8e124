package com.borland.datastore.sql;

import com.borland.datastore.Cursor;

/**
 *A full outer join uses the left and right outer join properties combines
 * to allow reporting both matching and nonmatching rows for tables on both sides of
 * the join operator. Returns rows from the left handside table that match rows in the
 * right handside table, unmatched rows from the left table, and unmatched rows
 * from the right table.
 */
public class SqlFullOuterJoinCursor extends SqlLeftOuterJoinCursor{

   /**
    * Field bytes come from the left cursor when its key is not greater than the right key, and
    * from the right cursor when it is not smaller. On a match both cursors provide. A side that
    * has ended never provides, and the other side then always does.
    */
   public void provideFieldBytes(int currentRow, int ord) {
      if(!leftEnd && (rightEnd || compareResult <= 0)) cursors[0].provideFieldBytes(currentRow, ord);
      if(!rightEnd && (leftEnd || compareResult >= 0)) cursors[1].provideFieldBytes(currentRow, ord);
    }


/**
 * The key pairs are compared as in the inner join. An exhausted side sorts after the other side:
 * leftEnd gives 1 and rightEnd gives -1, so the remaining side's rows come out null-padded.
 */
int compareJoinKeys(){
  if (leftEnd )return 1;
  if (rightEnd )return -1;
  return super.compareJoinKeys();
}

public boolean next(){
  // Once the left side is exhausted, each remaining right row is emitted with the left columns
  // null.
  if (leftEnd ) {
    if (!cursors[1].next()){
      rightEnd = true;
      return false;
    }
    else{
      loadANullRow();
      return true;
    }
  }
  if (rightEnd ) {
    if (!cursors[0].next()){
      leftEnd = true;
      return false;
    }
    else{
      loadBNullRow();
      return true;
    }
  }
  compareResult = compareJoinKeys();
  if(compareResult > 0  ){
    if (!advanceRight()) {
      loadBNullRow();
      rightEnd = true;
      return true;
    }
  }
  else if(compareResult == 0 ){
    // As in the inner join the right side advances on equal keys, and markPosition keeps the first
    // right row of the group. When the group ends the right side, a next left row with its key is
    // joined with it again and any other left row is null-padded.
    if(markPosition == -1) markPosition = position1;
    if (!advanceRight()) {
      cursors[1].findPosition(position1 = markPosition);
      if (!cursors[0].next()) return false;
      if (compareJoinKeys() != 0) {
        rightEnd = true;
        loadBNullRow();
        return true;
      }
    }
  }else if (!cursors[0].next() ) {
      loadANullRow();
      leftEnd = true;
      return true;
  }

  while(true){
    int saveResult = compareResult;
    compareResult = compareJoinKeys();
    if(compareResult < 0){
     // A smaller left key right after a match means this left row was already output joined. It is
     // skipped instead of being emitted null-padded, and the next left row may join the group again.
     if (saveResult == 0){
        if (!cursors[0].next()){
          leftEnd = true;
          loadANullRow();
          return true;
        }
        replayGroup();
     }
     else{
        loadBNullRow();
        return true;
     }
    }
    else if(compareResult == 0  ){
      loadAandBRow();
      return true;
    }else{
      // A larger left key that did not follow a match means the right row matched nothing, so it
      // is emitted with the left columns null.
      if (saveResult != 0){
        loadANullRow();
        return true;
      }
      if (!cursors[1].next()) {
          rightEnd = true;
          return next();
      }
    }
  }
}

public boolean first(){

  // The flags record which sides are empty. If only one side has rows, the rows of that side are
  // emitted null-padded.
  leftEnd = !cursors[0].first();
  rightEnd = !cursors[1].first();
  position1 = position0 = 0;
  markPosition = -1;

  // both tables of zero rows
  if(leftEnd && rightEnd) return false;

  // set things up values at zero or at eof
  if (rightEnd){
    loadBNullRow();
    return true;
  }
  if (leftEnd ){
    loadANullRow();
    return true;
  }

  compareResult = compareJoinKeys();
  if(compareResult < 0 ){
    loadBNullRow();
    return true;
  }else if(compareResult == 0 ){
    loadAandBRow();
    return true;
  }else {
    loadANullRow();
    return true;
  }
}

public SqlFullOuterJoinCursor(TableObj[] tables, Cursor[] cursors,
                              AST[] leftJoinOrdinals, AST[] rightJoinOrdinals,
                              QueryContext c) {
    super(tables, cursors, c);
    initJoinUsing(leftJoinOrdinals, rightJoinOrdinals);
    initOuterJoin();
  }

}
