package com.borland.dbtools.dsx;

/**
 * One key column of an index being defined, with its direction. The lists show the name followed
 * by the direction.
 */
class SortColumn {
    private String column;
    private boolean descending;

    /**
     * The first argument is unused; callers pass null.
     */
    SortColumn( Object owner, String column ) {
        this.column = column;
    }

    String getColumn() {
        return column;
    }

    boolean isDescending() {
        return descending;
    }

    void setDescending( boolean descending ) {
        this.descending = descending;
    }

    public String toString() {
        return column + Res.bundle.getString( descending ? 141 : 142 );
    }
}
