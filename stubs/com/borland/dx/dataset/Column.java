// Stand-in for the maker's Column (com.borland.dx.dataset): the description of one column of a
// data set (name, caption, type code, sizes, flags, default, pick list) plus its change
// listeners. Width is in characters; a column with visible 0 or hidden set is not shown in grids.
package com.borland.dx.dataset;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Column implements Cloneable {
  private String columnName, caption, defaultText, javaClass;
  private int dataType = Variant.STRING, precision = -1, scale = -1, width, visible = 1,
      maxInline = -1;
  int ordinal = -1;
  private boolean hidden, editable = true, required, fixedPrecision;
  private Variant defaultValue;
  private Locale locale;
  private PickListDescriptor pickList;
  List<ColumnChangeListener> listeners = new ArrayList<>();

  /** A column not yet named has the empty name. */
  public Column() {
    columnName = "";
  }

  public Column(String columnName, String caption, int dataType) {
    this.columnName = columnName;
    this.caption = caption;
    this.dataType = dataType;
  }

  public String getColumnName() { return columnName; }
  public void setColumnName(String name) { columnName = name; }
  public String getCaption() { return caption != null ? caption : columnName; }
  public void setCaption(String caption) { this.caption = caption; }
  public int getDataType() { return dataType; }
  public void setDataType(int type) { dataType = type; }
  public int getPrecision() { return precision; }
  public void setPrecision(int precision) { this.precision = precision; }
  public int getScale() { return scale; }
  public void setScale(int scale) { this.scale = scale; }
  public int getMaxInline() { return maxInline; }
  public void setMaxInline(int maxInline) { this.maxInline = maxInline; }
  public int getOrdinal() { return ordinal; }
  public boolean isHidden() { return hidden; }
  public void setHidden(boolean hidden) { this.hidden = hidden; }
  public int getVisible() { return visible; }
  public void setVisible(int visible) { this.visible = visible; }
  public boolean isEditable() { return editable; }
  public void setEditable(boolean editable) { this.editable = editable; }
  public boolean isRequired() { return required; }
  public void setRequired(boolean required) { this.required = required; }
  public boolean isFixedPrecision() { return fixedPrecision; }
  public void setFixedPrecision(boolean fixed) { fixedPrecision = fixed; }
  public String getJavaClass() { return javaClass; }
  public void setJavaClass(String javaClass) { this.javaClass = javaClass; }
  public Locale getLocale() { return locale; }
  public void setLocale(Locale locale) { this.locale = locale; }
  public PickListDescriptor getPickList() { return pickList; }
  public void setPickList(PickListDescriptor pickList) { this.pickList = pickList; }
  public Variant getDefaultValue() { return defaultValue; }
  public void setDefaultValue(Variant value) { defaultValue = value; }
  /** The default as text ("now" for date and time columns means the current time). */
  public String getDefault() { return defaultText; }
  public void setDefault(String text) { defaultText = text; }

  public int getWidth() {
    return width > 0 ? width : precision > 0 && precision < 40 ? Math.max(precision, 8) : 12;
  }

  public void setWidth(int width) { this.width = width; }

  public void addColumnChangeListener(ColumnChangeListener l) {
    listeners.add(l);
  }

  public void removeColumnChangeListener(ColumnChangeListener l) {
    listeners.remove(l);
  }

  /** The value a new row starts with in this column, or null. */
  Object defaultFor() {
    if (defaultValue != null && !defaultValue.isNull())
      return Variant.convert(defaultValue.getObject(), dataType);
    if (defaultText == null)
      return null;
    if ("now".equalsIgnoreCase(defaultText) && dataType >= Variant.DATE && dataType <= Variant.TIMESTAMP && dataType != Variant.BOOLEAN)
      return Variant.convert(new java.util.Date(), dataType);
    try {
      return Variant.convert(defaultText, dataType);
    } catch (DataSetException e) {
      return null;
    }
  }

  /** A copy without listeners or owner, as in cloneColumns. */
  public Column copy() {
    try {
      Column c = (Column)super.clone();
      c.listeners = new ArrayList<>();
      return c;
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Text of the stored definition, for comparing structures. */
  String signature() {
    return columnName + "|" + dataType + "|" + precision + "|" + scale + "|" + hidden + "|"
        + required + "|" + fixedPrecision + "|" + maxInline + "|" + javaClass + "|" + defaultText
        + "|" + (defaultValue == null ? null : defaultValue.getObject()) + "|" + locale;
  }

  public String toString() {
    return columnName;
  }
}
