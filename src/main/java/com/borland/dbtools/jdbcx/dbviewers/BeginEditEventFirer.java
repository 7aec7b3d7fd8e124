package com.borland.dbtools.jdbcx.dbviewers;

/**
 * A viewer whose edits are announced with a BeginEditEvent.
 */
public interface BeginEditEventFirer {
    void addBeginEditEventListener(BeginEditEventListener listener);
}
