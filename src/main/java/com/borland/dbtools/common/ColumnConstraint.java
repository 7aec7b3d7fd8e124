package com.borland.dbtools.common;

import com.borland.dx.dataset.Variant;

/**
 * One named column setting (for example a default value or a required flag) with its value.
 * Choices, when set, are the values offered in the grid's drop-down list.
 */
public class ColumnConstraint {
  private String name;
  private Variant value;
  private Object[] choices;

  public ColumnConstraint(String name, Variant value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public Variant getValue() {
    return value;
  }

  public Object[] getChoices() {
    return choices;
  }

  public void setChoices(Object[] choices) {
    this.choices = choices;
  }
}
