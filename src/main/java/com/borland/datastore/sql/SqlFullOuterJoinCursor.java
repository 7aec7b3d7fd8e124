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
    * has ended never provides.
    */
   public void provideFieldBytes(int currentRow, int ord) {
      if(!leftEnd && compareResult <= 0 ) cursors[0].provideFieldBytes(currentRow, ord);
      if(!rightEnd && compareResult >= 0) cursors[1].provideFieldBytes(currentRow, ord);
    }


/**
 * Only the first key pair is compared. An exhausted side sorts after the other side: leftEnd gives
 * 1 and rightEnd gives -1, so the remaining side's rows come out null-padded.
 */
int compareJoinKeys(){
  if (leftEnd )return 1;
  if (rightEnd )return -1;
  return cursors[0].getValue(leftJoinOrdinals[0] ).compareTo(cursors[1].getValue(rightJoinOrdinals[0] ));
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
    if (!cursors[1].next()) {
      loadBNullRow();
      rightEnd = true;
      return true;
    }
  }
  else if(compareResult == 0 ){
    if (!cursors[0].next()) {
      leftEnd = true;
      if (!cursors[1].next() ) return false;
      else{
        loadANullRow();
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
     // skipped instead of being emitted null-padded.
     if (saveResult == 0){
        if (!cursors[0].next()){
          leftEnd = true;
          return next();
        }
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
