/*
 * Implemented to learn when a viewer has opened an edit.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import java.util.EventListener;

public interface BeginEditEventListener extends EventListener {
    void editingBegan(BeginEditEvent e);
}
