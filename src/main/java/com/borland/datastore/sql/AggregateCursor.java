/*
 * Computes SQL aggregate results (count, sum, minimum, maximum, average) over rows read from a
 * source cursor, using the grouping support of SqlGroupCursor. Per group, resetAccumulators clears
 * the running state, accumulate folds each current source row into running values and counts, and
 * calc turns that state into output column values. Output columns are any reusable source columns
 * first, then one AGGn column per aggregate. first always reports a row, even on an empty source,
 * and the following next then reports the end.
 */
package com.borland.datastore.sql;

import com.borland.datastore.Cursor;
import com.borland.datastore.SqlCalcCursor;
import com.borland.datastore.SqlGroupCursor;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

class AggregateCursor extends SqlGroupCursor 
{
    /**
     * Number of leading aggregates folded value by value in accumulate; it is set from
     * groupByCount, and every aggregate at or above it is counted as count(*).
     */
    private int aggregateCount;
    private boolean groupedByColumn;
    /**
     * Count of reused source columns placed before the aggregate columns; an output ordinal minus
     * this gives the aggregate index, and it stays 0 when forceNewColumn is set.
     */
    private int columnOffset;
    private AST[] aggregates;
    /**
     * Running result per aggregate for minimum, maximum and sum/average; it starts as assigned
     * null so the first non-null input is copied rather than compared or added.
     */
    private Variant[] aggregateValues;
    /**
     * Non-null inputs seen per aggregate, or every row for count(*) entries; count reports it and
     * average divides by it.
     */
    private int[] aggregateCounts;
    /**
     * Set by first when the source had no rows, so the next call to next returns false once and
     * clears it.
     */
    private boolean exhausted;
    private Column [] columns;

    public void dump() {
    }

    protected void calc(int ordinal, Variant val) {
        // Ordinals below columnOffset belong to reused source columns, so they get a negative
        // index and are left untouched.
        int ai = ordinal - columnOffset;

        if (ai < 0) {
            return;
        }

        switch (aggregates[ai].tag) {
        case 60: // count
            val.setInt(aggregateCounts[ai]);
            break;

        case 57: // sum
        case 58: // minimum
        case 59: // maximum
            val.setVariant(aggregateValues[ai]);
            break;

        case 56: // average
            // Average over no non-null inputs is null rather than a division by zero; otherwise,
            // e.g., a sum of 10 over 4 inputs gives 2.5.
            if (aggregateCounts[ai] == 0) {
                val.setAssignedNull();
            }
            else {
                val.setDouble(aggregateValues[ai].getAsDouble() / aggregateCounts[ai]);
            }
            break;
        }
    }

    protected void accumulate() {
        // When grouping by a column and the superclass reports sameColumnData, aggregate 0 is
        // skipped and the fold starts at index 1.
        int i = groupedByColumn && super.sameColumnData ? 1 : 0;

        for (; i < aggregateCount; i++) {
            AST ast = aggregates[i];
            int column = i + columnOffset;
            Variant running = aggregateValues[i];
            Variant var = cursor.getValue(column);

            switch (ast.tag) {
            case 58: // minimum
            case 59: // maximum
                if (running.isNull()) {
                    running.setVariant(var);
                }
                else if (!var.isNull()) {
                    // compareTo above 0 means the running value is larger, so a minimum takes the
                    // input; e.g. running 5 and input 3 make a minimum of 3 but leave a maximum at
                    // 5.
                    int res = running.compareTo(var);

                    if ((res > 0 && ast.tag == 58) ||
                        (res < 0 && ast.tag == 59)) {
                        running.setVariant(var);
                    }
                }
                break;

            case 60: // count
                if (!var.isNull()) {
                    aggregateCounts[i]++;
                }
                break;

            case 57: // sum
            case 56: // average
                if (!var.isNull()) {
                    aggregateCounts[i]++;
					
                    // The first non-null input seeds the sum and later ones are added in place, so
                    // null inputs never reach add.
                    if (running.isNull()) {
                        running.setVariant(var);
                    }
                    else {
                        running.add(var, running);
                    }
                }
                break;
            }
        }

        for (i = aggregateCount; i < aggregates.length; i++) {
            // This is count(*), include it always
            aggregateCounts[i]++;
        }
    }

    protected void resetAccumulators() {
        // Clearing both arrays makes count report 0 and sum, minimum, maximum and average report
        // null.
        for (int i = 0; i < aggregates.length; i++) {
            aggregateValues[i].setAssignedNull();
            aggregateCounts[i] = 0;
        }
    }

    public Column[] getColumns() {
        return columns;
    }

    public boolean next() {
        if (exhausted) {
            exhausted = false;
            return false;
        }
        else {
            return super.next();
        }
    }

    public boolean first() {
        if (!super.first()) {
            // There were no rows, still emit 1 row:
            // aggregates without source rows still give a result set with one row.
            exhausted = true;
            resetAccumulators();
            calc();
        }
        else {
            exhausted = false;
        }

        // Both branches report a row, so callers always see at least one result row.
        return true;
    }

    AggregateCursor(Cursor source, QueryContext m, int groupByCount, int canReuse, AST[] aggregates, boolean emitAggregateRow, boolean forceNewColumn) {
        // With 3 aggregates and canReuse 2 this gives 5 columns: source columns 0 and 1, then AGG0
        // to AGG2 at 2 to 4.
        int ncolumns = aggregates.length + (!forceNewColumn ? canReuse : 0);

        this.aggregates = aggregates;
        aggregateValues = new Variant[aggregates.length];
        aggregateCounts = new int[aggregates.length];
        columns = new Column[ncolumns];
        this.aggregateCount = groupByCount;
        columnOffset = 0;

        int [] ordinals = new int[ncolumns];
        int i;

        if (!forceNewColumn) {
            columnOffset = canReuse;

            // Grab columns of all columns usable directly
            Column[] scols = source.getColumns();

            for (i = 0; i < canReuse; i++) {
                ordinals[i] = -1;
                columns[i] = scols[i];
            }
        }

        // Make a Column for every aggregate expression
        for (i = 0; i < aggregates.length; i++) {
            int idx = columnOffset + i;
            ordinals[idx] = -1;

            columns[idx] = new Column("AGG" + String.valueOf(i),
                                      null, ((TypedExpr) aggregates[i]).dataType);
            columns[idx].setScale(((TypedExpr) aggregates[i]).scale);
            aggregateValues[i] = new Variant();
        }

        // Reads aggregates[0], so the array must not be empty; groupedByColumn is set only when no
        // aggregate row is requested and the first aggregate's intValue is non-zero.
        groupedByColumn = !emitAggregateRow && aggregates[0].intValue != 0;
    
        super.init(m.owner, source, canReuse, ordinals, aggregates.length, columns,
                   groupedByColumn, forceNewColumn);
 
        m.blobStore.setBlobUser(this);
    }
}
