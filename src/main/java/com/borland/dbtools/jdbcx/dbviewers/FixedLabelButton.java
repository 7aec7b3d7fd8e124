/*
 * Button whose label is set once, in the constructor; later setText calls are ignored.
 */
package com.borland.dbtools.jdbcx.dbviewers;

import javax.swing.JButton;

class FixedLabelButton extends JButton
{
    public void setText(String s)
    {
    }

    FixedLabelButton(String s)
    {
        super.setText(s);
    }
}
