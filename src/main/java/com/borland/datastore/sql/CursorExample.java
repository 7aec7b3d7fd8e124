package com.borland.datastore.sql;

import com.borland.datastore.Cursor;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;

/**
 * The start of the cursors library: joins two small tables on ID with each join type and with
 * no key, then filters the full outer join on PAID and groups it by CITY, printing the rows.
 * The outer joins leave the right ID null: the key shows in the left one.
 */
public class CursorExample {

  static Cursor person() {
    return table("PERSON", new String[] {"ID", "NAME", "CITY"},
                 new int[] {Variant.INT, Variant.STRING, Variant.STRING}, new Object[][] {
      {4, "Dan", "Rome"}, {1, "Ann", "Oslo"}, {3, "Cy", "Oslo"}, {2, "Bob", "Rome"}});
  }

  static Cursor pay() {
    return table("PAY", new String[] {"ID", "AMOUNT", "PAID"},
                 new int[] {Variant.INT, Variant.INT, Variant.BOOLEAN}, new Object[][] {
      {5, 500, false}, {3, 250, true}, {1, 100, true}, {2, null, true}});
  }

  static Cursor table(String name, String[] names, int[] types, Object[][] rows) {
    Column[] columns = new Column[names.length];
    for (int i = 0; i < names.length; i++)
      columns[i] = new Column(names[i], null, types[i]);
    return new Cursor(name, columns, rows);
  }

  /** A column reference to the column at ordinal in its own cursor. */
  static AST column(int ordinal) {
    ColumnObj co = new ColumnObj();
    co.ordinal = co.cursorOrdinal = ordinal;
    AST nd = new AST();
    nd.tag = 80;
    nd.value2 = co;
    nd.intValue2 = ordinal;
    return nd;
  }

  /** The key list of one side of a join. */
  static AST keys(int... ordinals) {
    AST nd = new AST();
    nd.args = new AST[ordinals.length];
    for (int i = 0; i < ordinals.length; i++)
      nd.args[i] = column(ordinals[i]);
    return nd;
  }

  /** An aggregate (tag 56 AVG to 60 COUNT) with the type of its result. */
  static TypedExpr aggregate(int tag, int dataType) {
    TypedExpr nd = new TypedExpr();
    nd.tag = tag;
    nd.dataType = dataType;
    return nd;
  }

  /** Joins PERSON and PAY on ID; joinType 1 inner, 2 left, 3 full, 4 right outer, 0 no key. */
  static SqlInnerJoinCursor join(int joinType, QueryContext c) {
    return SqlJoins.createJoinCursor(null, new Cursor[] {person(), pay()}, null,
                                     joinType == 0 ? null : keys(0), keys(0), 0, joinType, c);
  }

  /**
   * The rows of source that pass filter (when not null) as the key column and the argument
   * column five times, sorted on the key: the input of totals.
   */
  static Cursor groupInput(Cursor source, AST filter, int key, int argument, QueryContext c) {
    ExpressionCursor passed = new ExpressionCursor(source, c,
        new int[] {key, argument, argument, argument, argument, argument}, filter, false);
    Column[] columns = passed.getColumns();
    return c.cursorFactory.createSortCursor(passed, columns, columns,
        new SortDescriptor(null, null, null, false, false, null), new int[] {0}, null,
        false, false, true);
  }

  /** The key, then COUNT, SUM, AVG, MIN and MAX of the argument per key. */
  static Cursor totals(Cursor source, QueryContext c) {
    AST[] aggregates = {aggregate(60, Variant.INT), aggregate(57, Variant.INT),
        aggregate(56, Variant.DOUBLE), aggregate(58, Variant.INT), aggregate(59, Variant.INT)};
    return new AggregateCursor(source, c, aggregates.length, 1, aggregates, false, false);
  }

  /** The cursor's rows from first(), one line each, values apart by one blank. */
  static String rows(Cursor cursor) {
    StringBuilder text = new StringBuilder();
    Variant value = new Variant();
    for (boolean more = cursor.first(); more; more = cursor.next()) {
      for (int i = 0; i < cursor.getColumnCount(); i++) {
        cursor.getVariant(i, value);
        text.append(i > 0 ? " " : "").append(value.isNull() ? "null" : value.toString());
      }
      text.append('\n');
    }
    return text.toString();
  }

  public static void main(String[] args) {
    QueryContext c = new QueryContext();
    String[] titles = {"Cross product", "Inner join", "Left outer join", "Full outer join",
        "Right outer join"};
    for (int joinType = 0; joinType <= 4; joinType++)
      System.out.print(titles[joinType] + ":\n" + rows(join(joinType, c)));
    // PAID is column 5 of the join, CITY column 2 and AMOUNT column 4.
    Cursor paid = groupInput(join(3, c), column(5), 2, 4, c);
    System.out.print("Paid, by city:\n" + rows(paid));
    System.out.print("City, count, sum, avg, min, max:\n" + rows(totals(paid, c)));
  }
}
