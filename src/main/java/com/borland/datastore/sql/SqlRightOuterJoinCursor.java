package com.borland.datastore.sql;

import com.borland.datastore.Cursor;

/**
 * This mirrors the left outer join: every right row is emitted, and unmatched ones get null left
 * columns.
 */
public class SqlRightOuterJoinCursor  extends  SqlLeftOuterJoinCursor{
public boolean next(){

  if (leftEnd ) {
    if (!cursors[1].next())
      return false;
    else{
      loadANullRow();
      return true;
    }
  }
  compareResult = compareJoinKeys();
  if(compareResult < 0 ){
    if (!cursors[0].next()) {
      loadANullRow();
      leftEnd = true;
      return true;
    }
  }
  else if(compareResult == 0 ){
    // On equal keys the right side advances, and the loop looks for its next match or mismatch.
    // markPosition keeps the first right row of the group; when the group ends the right side, a
    // next left row with its key is joined with it again.
    if(markPosition == -1) markPosition = position1;
    if (!advanceRight()) {
      cursors[1].findPosition(position1 = markPosition);
      if (!cursors[0].next() || compareJoinKeys() != 0) return false;
    }
  }else if (!advanceRight() ) return false;
  while(true){
    compareResult = compareJoinKeys();
    // A right key below the left key has no match.
    if(compareResult > 0){
       loadANullRow();
       return true;
    }
    else if(compareResult == 0  ){
      loadAandBRow();
      return true;
    }else{
      if (!cursors[0].next()) {
          leftEnd = true;
          loadANullRow();
          return true;
      }
      // A left row that was joined may be followed by one with the same key.
      if (markPosition != -1) replayGroup();
    }
  }
}

public boolean first(){

  leftEnd = false;
  position1 = position0 = 0;
  markPosition = -1;
  // If the right side is empty there are no rows.
  if (!cursors[1].first() )return false;

  // there are no rows on the left side
  if (!cursors[0].first()){
    leftEnd = true;
    // A compareResult of 1 marks the left side as behind, matching the null-padded output.
    compareResult = 1;
    loadANullRow();
    return true;
  }

  compareResult = compareJoinKeys();
  if(compareResult > 0 ){
    loadANullRow();
    return true;
  }else if(compareResult == 0 ){
    loadAandBRow();
    return true;
  }else{
    return next();
  }
}

public SqlRightOuterJoinCursor(TableObj[] tables, Cursor[] cursors,
                               AST[] leftJoinOrdinals, AST[] rightJoinOrdinals,
                               QueryContext c) {
  super(tables, cursors, c);
  initJoinUsing(leftJoinOrdinals, rightJoinOrdinals);
  initOuterJoin();
}

}
