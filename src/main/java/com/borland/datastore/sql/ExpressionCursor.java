/*
 * Wraps a source cursor to filter its rows and expose a projected column set, where each output
 * column is either a source column passed through by ordinal or a value computed per row. next and
 * first pull rows from the source until passesFilter accepts one; that check points the shared
 * QueryContext at this cursor, evaluates the filter, and then runs calc, which evaluates the
 * column expressions through the same context. Four constructors build the layout from raw
 * ordinals, from a ColumnList (optionally with extra link columns) or from an expression array,
 * each ending in SqlCalcCursor.init. extendColumns and attachSource later swap in a different
 * source.
 */
package com.borland.datastore.sql;

import com.borland.datastore.Cursor;
import com.borland.datastore.SqlCalcCursor;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

class ExpressionCursor extends SqlCalcCursor
{
    private AST[] expressions;	// a local reference to expressions
    private AST filter;		// a local reference to the filter expression
    /**
     * Source ordinal per output column for the ordinal-based constructor; getColumns rewrites
     * out-of-range entries to -1.
     */
    private int [] ordinals;
    /**
     * Scratch mapping used only while a ColumnList constructor runs; it is nulled once init has
     * consumed it.
     */
    private int [] sourceOrdinals;
    /**
     * Number of output columns computed rather than read from the source; passed to init and
     * checked by passesFilter to skip calc when zero.
     */
    private int computedCount;
    /**
     * Chooses ColumnObj.cursorOrdinal over ColumnObj.ordinal when resolving a column.
     */
    boolean useCursorOrdinals;
    private Column[] columns;
    Cursor source;	// a local reference to source cursor
    QueryContext context;

    public String name() {
        return source.name();
    }

    public void dump() {
    }

    final boolean isPlainColumn(int ordinal) {
        // true when the ordinal is taken from the source without an expression
        return ordinal >= 0 && (expressions == null || expressions[ordinal] == null);
    }

    final void setFilter(AST filterAst) {
        filter = filterAst;
    }

    final AST getFilter() {
        return filter;
    }
    
    // attaches a new source and appends its remaining columns
    final void extendColumns(Cursor attach, int nAttachColumns) {
        // base aligns the appended ordinals with source columns beyond those already mapped; e.g.
        // a 5-column source with 3 ordinals gives base 2, so 2 attached columns get ordinals 5 and
        // 6.
        int base = source.getColumnCount() - ordinals.length;
        
        int [] newOrdinals = new int[nAttachColumns + ordinals.length];
        
        System.arraycopy(ordinals, 0, newOrdinals, 0, ordinals.length);

        for (int i = ordinals.length; i < newOrdinals.length; i++) {
            newOrdinals[i] = i + base;
        }

        source = attach;
        ordinals = newOrdinals;
        // Clearing columns forces getColumns to rebuild them from the extended ordinals before
        // init runs again.
        columns = null;
        getColumns();
        super.init(context.owner, attach, ordinals, computedCount, columns, false);
    }

    final Cursor getSource() {
        return source;
    }

    public final Variant getValue(int ordinal) {
        return source.getValue(ordinal);
    }

    Variant getValue(ColumnObj column)
    {
        int ordinal = useCursorOrdinals ? column.cursorOrdinal : column.ordinal;

        if (ordinal >= 0) {
            return source.getValue(ordinal);
        } else {
            // a negative ordinal selects an internal row id of the source
            ordinal = -(1 + ordinal);
            // -1 maps to internal row slot 0 and -3 to slot 2; the result lives in the shared
            // context.value, so the next evaluation overwrites it.
            context.value.setLong(source.getThisInternalRow(ordinal));
            return context.value;
        }
    }

    public int getRowCount() {
        return -1;
    }

    public void close() {
        super.close();
        
        // With the source dropped, a later first returns false instead of using a closed cursor.
        source = null;
    }

    public Column[] getColumns() 
    {
        if (columns == null) {
            if (expressions != null) {
                columns = new Column[expressions.length];

                // a source column is reused only if its ordinal is higher
                // than the last reused one and its name matches; otherwise
                // a new column is made
                int lastOrdinal = -1;

                // Example: items naming source columns at ordinals 2 and then 1 reuse the first
                // column but get a new Column for the second, because 1 is not above 2; a name
                // differing from the source column's also gives a new column.
                for (int i = 0; i < expressions.length; i++) {
                    String colname = expressions[i].value.toString();
                    // The column the item, or its first argument, refers to; null when neither is a column.
                    Column sourceColumn = ColumnResolver.resolveColumn(expressions[i]);
		
                    if (sourceColumn != null) {
                        int ordinal = sourceColumn.getOrdinal();

                        // always leave lastOrdinal at the highest seen ordinal
                        if (ordinal > lastOrdinal && sourceColumn.getColumnName().equalsIgnoreCase(colname)) {
                            columns[i] = sourceColumn;
                            lastOrdinal = ordinal;
                            continue;
                        }
                    }

                    columns[i] = new Column(colname, null, ((TypedExpr) expressions[i]).dataType);
                    
                    // A new column takes precision and inline size from the referenced source
                    // column, or -1 and 0 when the item refers to none.
                    columns[i].setPrecision(sourceColumn == null ? -1 : sourceColumn.getPrecision());
                    columns[i].setMaxInline(sourceColumn == null ? 0 : sourceColumn.getMaxInline());
                    columns[i].setScale(((TypedExpr) expressions[i]).scale);
                }
            }
            else {
                // Without expressions, each output column is either a source column or a row id;
                // computedCount counts the row ids.
                computedCount = 0;

                Column[] scols = source.getColumns();

                columns = new Column[ordinals.length];

                for (int i = 0; i < ordinals.length; i++) {
                    int ordinal = ordinals[i];

                    // An out-of-range ordinal becomes a LONG row-id column and is rewritten to -1
                    // in the shared ordinals array, so init treats it as computed.
                    if (ordinal < 0 || ordinal >= scols.length) {
                        columns[i] = new Column(SqlNames.rowId, null, Variant.LONG);
                        ordinals[i] = -1;
                        computedCount++;
                    }
                    else {
                        columns[i] = scols[ordinal];
                    }
                }
            }
        }

        return columns;
    }

    public void calc(int ordinal, Variant value)
    {
        // No expression array, or no expression at this ordinal, means the column is a row id
        // taken from the source's internal row slot 0.
        if (expressions == null) {
            // row id of the source
            value.setLong(source.getThisInternalRow(0));
        }
        else {
            AST ast = expressions[ordinal];

            if (ast == null) {
                // row id of the source
                value.setLong(source.getThisInternalRow(0));
            }
            else {
                context.evaluate(ast);

                // The result is converted to the declared type so the stored value matches the
                // column's type.
                if (context.value.getType() != ((TypedExpr) ast).dataType) {
                    ConvertVariant.convertVariant(context.value, ((TypedExpr) ast).dataType, -1, ast.origin);
                }

                value.setVariant(context.value);
            }
        }
    }
    
    private final boolean passesFilter() {
        // The shared context is pointed at this cursor before any evaluation.
        context.currentCursor = this;

        if (filter != null) {
            context.evaluate(filter);

	    if (!context.value.getBoolean()) {
                return false;
            }
        }
        
        // Computed values are produced only for rows that pass the filter, and not at all when
        // nothing is computed.
        if (computedCount > 0) {
            calc();
        }

        return true;
    }

    public boolean next() {
        // Loops until a source row passes the filter, so rejected rows are never seen by callers.
        while (true) {
            if (!source.next()) {
                return false;
            }
	    
            if (passesFilter()) {
                return true;
            }
        }
    }

    public boolean first() {
        // the source may already have been closed
        if (source == null) {
            return false;
        }

        if (!source.first()) {
            return false;
        }

        return passesFilter() ? true : next(); // move forward to the first matching row
    }

    ExpressionCursor(Cursor source, QueryContext m, int [] ordinals, AST filter, boolean useCursorOrdinals) {
        this.source = source;
        this.filter = filter;
        context = m;
        this.ordinals = ordinals;
        this.useCursorOrdinals = useCursorOrdinals;
        
        // getColumns must run before init because it sets columns and computedCount.
        getColumns();
        super.init(m.owner, source, ordinals, computedCount, columns, false);
    }
    
    /*
     * assigns sourceOrdinals[i] = i-start+sourceOffset for all i >= start
     * assumes sourceOrdinals array is OK
     */
    private final void mapColumns(int start, int len, int sourceOffset) {
        Column [] scols = source.getColumns();
            
        // Fills from start to the end of sourceOrdinals; e.g. start 3 and sourceOffset 7 give
        // sourceOrdinals[3] = 7 and sourceOrdinals[4] = 8.
        for (int i = start; i < sourceOrdinals.length; i++) {
            int ordinal = i - start + sourceOffset;
            sourceOrdinals[i] = ordinal;
            columns[i] = scols[ordinal];
        }
    }
    
    /*
     * sets up the columns from a ColumnList object
     * assumes expressions, sourceOrdinals, columns have been set up already
     */
    private final void setupColumns(ColumnList cols) {
        Column [] scols;
        int len = cols.count;
        scols = source.getColumns();
        
        for (int i = 0; i < len; i++) {
            ColumnObj col = cols.columns[i];

            // A plain column keeps its ordinal; a negative one denotes a row id, which is counted
            // as computed and typed LONG.
            if (col.expr == null) {
                if (col.ordinal >= 0) {
                    columns[i] = scols[col.ordinal];
                } else {
                    computedCount++;
                    columns[i] = new Column(SqlNames.rowId, null, Variant.LONG);
                }
                       
                sourceOrdinals[i] = col.ordinal;
            } else {
                // An expression column gets ordinal -1 and a new Column carrying the expression's
                // type and scale.
                sourceOrdinals[i] = -1;
                computedCount++;
                expressions[i] = col.expr;
                columns[i] = new Column("LTEMP", null, ((TypedExpr) col.expr).dataType);
                columns[i].setScale(((TypedExpr) col.expr).scale);
            }
        }
    }
    
    /*
     * allocates columns, expressions, sourceOrdinals arrays of the given
     * size and sets computedCount to 0
     */
    private final void allocate(int len) {
        columns = new Column[len];
        expressions = new AST[len];
        sourceOrdinals = new int[len];

        computedCount = 0;
    }
    
    /*
     * copies the columns of the list and then nLinks further columns
     * from source, starting at offset
     */
    ExpressionCursor(Cursor source, QueryContext m, ColumnList cols, int offset, int nLinks, AST filter, boolean useCursorOrdinals) {
        this.source = source;
        this.filter = filter;
        context = m;
        this.useCursorOrdinals = useCursorOrdinals;

        // The list's columns come first, followed by nLinks columns mapped from the source
        // starting at offset.
        int len = cols.count + nLinks;
        allocate(len);
        setupColumns(cols);

        // set up the internal link columns in the sourceOrdinals array
        mapColumns(cols.count, nLinks, offset);

        super.init(m.owner, source, sourceOrdinals, computedCount, columns, false);

        // no longer need this
        sourceOrdinals = null;
    }
    
    /*
     * creates an ExpressionCursor for the columns of a ColumnList
     */
    ExpressionCursor(Cursor source, QueryContext m, ColumnList cols, AST filter, boolean useCursorOrdinals) {
        this.source = source;
        this.filter = filter;
        context = m;
        this.useCursorOrdinals = useCursorOrdinals;
        
        allocate(cols.count);
        setupColumns(cols);
        super.init(m.owner, source, sourceOrdinals, computedCount, columns, false);
        sourceOrdinals = null;
    }

    ExpressionCursor(Cursor source, QueryContext m, AST [] expressions, AST filter, boolean useCursorOrdinals, boolean forceNewColumns) {
        this.source = source;
        this.expressions = expressions;
        this.filter = filter;
        context = m;
        this.useCursorOrdinals = useCursorOrdinals;
        
        Column[] scols = getColumns();
        int [] ordinals = new int[expressions.length];

        int ncomputed = 0;

        for (int i = 0; i < expressions.length; i++) {
            // Only each item's first argument decides its ordinal.
            AST ast = expressions[i].args[0];

            // A column reference (tag 80, with its ColumnObj in value2) maps straight to a source
            // ordinal when a source exists, though a negative ordinal still counts as computed.
            if (ast.tag == 80 && source!=null) {
                ColumnObj co = (ColumnObj) ast.value2;
                int ordinal = useCursorOrdinals ? co.cursorOrdinal : co.ordinal;

                if (ordinal < 0) {
                    ncomputed++;
                }

                ordinals[i] = ordinal;
            } else if (56 <= ast.tag && ast.tag <= 60) {
                // Tags 56 to 60, the aggregate tags AggregateCursor handles, take their ordinal
                // from intValue2.
                ordinals[i] = ast.intValue2;
            } else {
                // Anything else is computed from its expression.
                ordinals[i] = -1;
                ncomputed++;
            }
        }

        // Replaces whatever getColumns left, since here computedness follows the argument analysis
        // above.
        computedCount = ncomputed;

        super.init(m.owner, source, ordinals, ncomputed, scols, forceNewColumns);
        
        m.blobStore.setBlobUser(this);
    }

    final void attachSource(Cursor newSource, QueryContext c)
    {
        // Only source and context change; columns and ordinals are kept as they are and init is
        // not called again.
        source = newSource;
        context = c;
        c.blobStore.setBlobUser(this);
    }
}
