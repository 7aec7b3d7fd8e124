/*
 * Runs the SQL cursor layer over small in-memory tables: join cursors of every join type,
 * expression cursors used as filters and select lists, and grouping with aggregates. Fixtures and
 * renderers come from CursorExample (table, join, person, pay, keys, column, groupInput, totals,
 * rows), and results are compared as text with one line per row and values separated by spaces.
 * Every check goes through assertRows, so each cursor must also give the same rows when read a
 * second time. The shared QueryContext is passed to each cursor. providers builds its own context
 * whose factory leaves the input unsorted.
 */
package com.borland.datastore.sql;

import static com.borland.datastore.sql.CursorExample.*;
import static org.junit.Assert.assertEquals;

import com.borland.datastore.Cursor;
import com.borland.datastore.CursorFactory;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;

import org.junit.Test;

public class SqlCursorsTest {
  /**
   * JUnit makes a new instance for each test, so each test gets a fresh context.
   */
  private final QueryContext c = new QueryContext();

  /** Reads the rows twice: a second first() starts over. */
  private static void assertRows(String expected, Cursor cursor) {
    assertEquals(expected, rows(cursor));
    assertEquals(expected, rows(cursor));
  }

  /**
   * A two-column INT table named T with columns K and V. A null in the rows becomes a null value,
   * as the aggregate test relies on.
   */
  private static Cursor pairs(Object[][] rows) {
    return table("T", new String[] {"K", "V"}, new int[] {Variant.INT, Variant.INT}, rows);
  }

  /** Key 1 twice on both sides, 2 and 5 only left, 3 only right, 4 on both (twice left). */
  private SqlInnerJoinCursor withDuplicates(int joinType) {
    Cursor left = pairs(new Object[][] {{1, 10}, {1, 11}, {2, 20}, {4, 40}, {4, 41}, {5, 50}});
    Cursor right = pairs(new Object[][] {{1, 7}, {1, 8}, {3, 9}, {4, 6}});
    return SqlJoins.createJoinCursor(null, new Cursor[] {left, right}, null, keys(0), keys(0), 0,
                                     joinType, c);
  }

  /**
   * Key 1 occurs twice on each side, giving 2 x 2 = 4 rows ordered by left row, then right row. In
   * outer joins the key shows in the left key position and the right K column reads null.
   */
  private static final String ONES = "1 10 null 7\n1 10 null 8\n1 11 null 7\n1 11 null 8\n";
  /**
   * Both left rows with key 4 pair with the single right row that has key 4.
   */
  private static final String FOURS = "4 40 null 6\n4 41 null 6\n";

  /**
   * Bob's null amount is a null in pay's row, not a missing match, since his PAID is true.
   */
  private static final String MATCHED = "1 Ann Oslo null 100 true\n2 Bob Rome null null true\n"
      + "3 Cy Oslo null 250 true\n";

  @Test
  public void crossProduct() {
    StringBuilder expected = new StringBuilder();
    // Join type 0 pairs each of the 4 person rows with each of the 4 pay rows, 16 rows in all.
    // They come in the fixtures' stored order with the left row outermost, not in key order.
    for (String p : new String[] {"4 Dan Rome", "1 Ann Oslo", "3 Cy Oslo", "2 Bob Rome"})
      for (String q : new String[] {"5 500 false", "3 250 true", "1 100 true", "2 null true"})
        expected.append(p).append(' ').append(q).append('\n');
    assertRows(expected.toString(), join(0, c));
  }

  @Test
  public void innerJoin() {
    // Dan (4) and pay's 5 are dropped because each key is on one side only; matched rows keep both
    // key columns.
    String expected = "1 Ann Oslo 1 100 true\n2 Bob Rome 2 null true\n3 Cy Oslo 3 250 true\n";
    assertRows(expected, join(1, c));
    // The same join, its arguments kept for later.
    SqlJoinData data = SqlJoins.createJoinData(null, null, person(), pay(), null, keys(0),
                                               keys(0), 0, 1, c, false);
    assertRows(expected, SqlJoins.createJoinCursor(data));
  }

  @Test
  public void leftOuterJoin() {
    // The left join keeps unmatched left keys 2 and 5 with null right columns and drops right-only
    // key 3; rows come in key order 1, 2, 4, 5.
    assertRows(MATCHED + "4 Dan Rome null null null\n", join(2, c));
    assertRows(ONES + "2 20 null null\n" + FOURS + "5 50 null null\n", withDuplicates(2));
  }

  @Test
  public void fullOuterJoin() {
    // Pay's row 5 has no person, so its key fills the left key position and NAME and CITY read
    // null.
    assertRows(MATCHED + "4 Dan Rome null null null\n5 null null null 500 false\n", join(3, c));
    // Right-only key 3 gives "3 null null 9": the key in the left position, a null left V and a
    // null right K.
    assertRows(ONES + "2 20 null null\n3 null null 9\n" + FOURS + "5 50 null null\n",
               withDuplicates(3));
    // Two key columns: rows that agree on the first key only do not match.
    String[] names = {"A", "B", "V"};
    int[] types = {Variant.INT, Variant.INT, Variant.INT};
    Cursor left = table("L", names, types, new Object[][] {{1, 2, 20}, {1, 1, 10}});
    Cursor right = table("R", names, types, new Object[][] {{1, 3, 8}, {1, 2, 7}});
    // Only (1,2) matches on both keys. (1,1) is left-only and (1,3) is right-only, and output is
    // in order of both keys.
    assertRows("1 1 10 null null null\n1 2 20 null null 7\n1 3 null null null 8\n",
        SqlJoins.createJoinCursor(null, new Cursor[] {left, right}, null, keys(0, 1), keys(0, 1),
                                  0, 3, c));
    // The side left over provides the field bytes of the rows it fills alone.
    assertEquals("R L L ", providers(new Object[][] {{2, 0}, {3, 0}}, new Object[][] {{1, 0}}));
    assertEquals("L R R ", providers(new Object[][] {{1, 0}}, new Object[][] {{2, 0}, {3, 0}}));
  }

  /** The sides (L, R) asked for field bytes at each row of a full outer join of sorted input. */
  private static String providers(Object[][] leftRows, Object[][] rightRows) {
    StringBuilder provided = new StringBuilder();
    Cursor[] sides = new Cursor[2];
    // Each side reuses a pairs table's column definitions over the given rows. Its
    // provideFieldBytes records the side's name instead of supplying bytes.
    for (int i = 0; i < 2; i++)
      sides[i] = new Cursor(i == 0 ? "L" : "R", pairs(leftRows).getColumns(),
                            i == 0 ? leftRows : rightRows) {
        public void provideFieldBytes(int currentRow, int ord) {
          provided.append(name());
        }
      };
    QueryContext sorted = new QueryContext();
    // The sort factory returns its source unchanged, so the rows passed in must already be in key
    // order.
    sorted.cursorFactory = new CursorFactory() {
      public Cursor createSortCursor(Cursor source, Column[] columns, Column[] outColumns,
          SortDescriptor sort, int[] keys, Object unused, boolean b1, boolean b2, boolean b3) {
        return source;
      }
    };
    Cursor join = SqlJoins.createJoinCursor(null, sides, null, keys(0), keys(0), 0, 3, sorted);
    for (boolean more = join.first(); more; more = join.next()) {
      // The join passes the request to whichever side supplies the current row; the space ends
      // that row's record.
      join.provideFieldBytes(0, 0);
      provided.append(' ');
    }
    return provided.toString();
  }

  @Test
  public void rightOuterJoin() {
    assertRows(MATCHED + "5 null null null 500 false\n", join(4, c));
    // The mirror of the left join: right-only key 3 appears, and left-only keys 2 and 5 are
    // dropped.
    assertRows(ONES + "3 null null 9\n" + FOURS, withDuplicates(4));
  }

  @Test
  public void innerJoinPairsEveryDuplicateKey() {
    // The input is unsorted, yet both left rows with key 2 (20, 30) pair with both right rows (7,
    // 8), giving four rows; keys 1, 3 and 4 have no partner.
    Cursor left = pairs(new Object[][] {{3, 40}, {2, 20}, {1, 10}, {2, 30}});
    Cursor right = pairs(new Object[][] {{2, 7}, {4, 9}, {2, 8}});
    assertRows("2 20 2 7\n2 20 2 8\n2 30 2 7\n2 30 2 8\n", SqlJoins.createJoinCursor(null,
        new Cursor[] {left, right}, null, keys(0), keys(0), 0, 1, c));
  }

  @Test
  public void outerJoinsWithAnEmptySide() {
    Cursor noPay = table("PAY", new String[] {"ID", "AMOUNT", "PAID"},
        new int[] {Variant.INT, Variant.INT, Variant.BOOLEAN}, new Object[0][]);
    Cursor noPerson = table("PERSON", new String[] {"ID", "NAME", "CITY"},
        new int[] {Variant.INT, Variant.STRING, Variant.STRING}, new Object[0][]);
    String persons = "1 Ann Oslo null null null\n2 Bob Rome null null null\n"
        + "3 Cy Oslo null null null\n4 Dan Rome null null null\n";
    String pays = "1 null null null 100 true\n2 null null null null true\n"
        + "3 null null null 250 true\n5 null null null 500 false\n";
    // Indexed by [side left empty][joinType - 1]. With pay empty, the left and full joins keep
    // every person; with person empty, the full and right joins keep every pay row. All other
    // cases give nothing.
    String[][] expected = {{"", persons, persons, ""}, {"", "", pays, pays}};
    for (int joinType = 1; joinType <= 4; joinType++) {
      assertRows(expected[0][joinType - 1], SqlJoins.createJoinCursor(null,
          new Cursor[] {person(), noPay}, null, keys(0), keys(0), 0, joinType, c));
      assertRows(expected[1][joinType - 1], SqlJoins.createJoinCursor(null,
          new Cursor[] {noPerson, pay()}, null, keys(0), keys(0), 0, joinType, c));
    }
  }

  @Test
  public void filterPassesTrueRowsWithTheirRowIds() {
    // NAME, and the row id of PERSON (ordinal 9 is past the join's columns) where PAID is true.
    int[] ordinals = {1, 9};
    // Filters the full outer join on column 5 (PAID), keeping NAME and the out-of-range ordinal 9.
    ExpressionCursor paid = new ExpressionCursor(join(3, c), c, ordinals, column(5), false);
    assertEquals("ROWID", paid.getColumns()[1].getColumnName());
    // The constructor overwrites the caller's array entry for the row id with -1.
    assertEquals(-1, ordinals[1]);
    // PERSON's stored order is Dan, Ann, Cy, Bob, so the zero-based row ids are Ann 1, Bob 3 and
    // Cy 2. Dan (PAID null) and pay's row 5 (PAID false) are filtered out.
    assertRows("Ann 1\nBob 3\nCy 2\n", paid);
  }

  @Test
  public void groupsWithAggregates() {
    // Groups on CITY (2) and aggregates AMOUNT (4). Oslo's 100 and 250 give count 2, sum 350,
    // average 175.0, min 100 and max 250. Rome's only amount that passes the filter is Bob's null,
    // so count is 0 and the rest are null.
    assertRows("Oslo 2 350 175.0 100 250\nRome 0 null null null null\n",
               totals(groupInput(join(3, c), column(5), 2, 4, c), c));
  }

  @Test
  public void aggregatesSkipNullsAndGiveOneRowForNoInput() {
    Cursor amounts = pairs(new Object[][] {{9, null}, {8, 7}, {9, 4}, {9, 1}});
    // Grouping on K over V: group 9 has null, 4 and 1, so the null is skipped, giving count 2, sum
    // 5, average 2.5. Group 8 sorts ahead of 9 though 9 came first.
    assertRows("8 1 7 7.0 7 7\n9 2 5 2.5 1 4\n", totals(groupInput(amounts, null, 0, 1, c), c));
    Cursor none = groupInput(pairs(new Object[0][]), null, 0, 1, c);
    // With no input rows the result is still one row, with a null key, count 0 and null
    // aggregates.
    assertRows("null 0 null null null null\n", totals(none, c));
  }

  @Test
  public void selectListReadsGroupsAggregatesAndLiterals() {
    // SELECT CITY, SUM, 'x' ... HAVING COUNT: Rome's count is 0.
    AST[] items = new AST[3];
    AST[] args = {column(0), aggregate(57, Variant.INT), new AST()};
    args[1].intValue2 = 2;
    args[2].value = "x";
    for (int i = 0; i < items.length; i++) {
      items[i] = aggregate(0, i == 1 ? Variant.INT : Variant.STRING);
      // Each select item wraps one argument and is named C0 to C2; only the sum item is typed INT.
      items[i].value = "C" + i;
      items[i].args = new AST[] {args[i]};
    }
    AST having = aggregate(60, Variant.INT);
    having.intValue2 = 1;
    Cursor groups = totals(groupInput(join(3, c), column(5), 2, 4, c), c);
    // Each row is the group key, Oslo's sum of 350 from the groups cursor, and the literal; Rome
    // fails the HAVING test.
    assertRows("Oslo 350 x\n", new ExpressionCursor(groups, c, items, having, false, false));
  }
}
