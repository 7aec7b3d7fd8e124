package com.borland.dbtools.jdbcx.dbviewers;

/**
 * A viewer shown in a tab of the explorer; the tab is titled with getTabText.
 */
public interface ViewerHints {
    String getTabText();
}
