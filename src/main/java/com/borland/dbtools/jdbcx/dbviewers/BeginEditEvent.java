package com.borland.dbtools.jdbcx.dbviewers;

import java.util.EventObject;

/**
 * Tells listeners that a viewer has started an edit, so that the frame can offer Apply and Cancel.
 */
public class BeginEditEvent extends EventObject {
    public BeginEditEvent(Object source) {
        super(source);
    }
}
