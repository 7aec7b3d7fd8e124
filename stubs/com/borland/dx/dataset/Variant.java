// Stand-in for the maker's Variant (com.borland.dx.dataset): one value with its type code.
// Type codes are this stand-in's own, chosen to match the literals the callers pass
// (4 int, 11 boolean, 16 string, 17 object). Values are held as plain Java objects:
// Short, Integer, Long, Float, Double, BigDecimal, java.sql.Date/Time/Timestamp, Boolean,
// InputStream or byte[], String, any Object.
package com.borland.dx.dataset;

import java.math.BigDecimal;

public class Variant {
  public static final int SHORT = 3, INT = 4, LONG = 5, FLOAT = 6, DOUBLE = 7, BIGDECIMAL = 8,
      DATE = 9, TIME = 10, BOOLEAN = 11, TIMESTAMP = 12, INPUTSTREAM = 13, STRING = 16, OBJECT = 17;
  private static final String[] NAMES = {null, null, null, "SHORT", "INT", "LONG", "FLOAT",
      "DOUBLE", "BIGDECIMAL", "DATE", "TIME", "BOOLEAN", "TIMESTAMP", "INPUTSTREAM", null, null,
      "STRING", "OBJECT"};

  private int type;
  private Object value;

  public Variant() {}

  public Variant(int type) {
    this.type = type;
  }

  public static int typeId(String name) {
    for (int i = 0; i < NAMES.length; i++)
      if (NAMES[i] != null && NAMES[i].equalsIgnoreCase(name))
        return i;
    throw new DataSetException("Unknown data type: " + name);
  }

  public static String typeName(int type) {
    return type >= 0 && type < NAMES.length && NAMES[type] != null ? NAMES[type] : "UNKNOWN";
  }

  /** Converts o to the Java class of the type code; null stays null. */
  public static Object convert(Object o, int type) {
    if (o == null)
      return null;
    try {
      switch (type) {
      case SHORT: return o instanceof Number ? (Object)((Number)o).shortValue() : Short.valueOf(o.toString().trim());
      case INT: return o instanceof Number ? (Object)((Number)o).intValue() : Integer.valueOf(o.toString().trim());
      case LONG: return o instanceof Number ? (Object)((Number)o).longValue() : Long.valueOf(o.toString().trim());
      case FLOAT: return o instanceof Number ? (Object)((Number)o).floatValue() : Float.valueOf(o.toString().trim());
      case DOUBLE: return o instanceof Number ? (Object)((Number)o).doubleValue() : Double.valueOf(o.toString().trim());
      case BIGDECIMAL: return o instanceof BigDecimal ? o : new BigDecimal(o.toString().trim());
      case BOOLEAN: return o instanceof Boolean ? o : o instanceof Number ? (Object)(((Number)o).intValue() != 0) : Boolean.valueOf(o.toString().trim());
      case STRING: return o.toString();
      case DATE: return o instanceof java.sql.Date ? o : o instanceof java.util.Date ? new java.sql.Date(((java.util.Date)o).getTime()) : java.sql.Date.valueOf(o.toString().trim());
      case TIME: return o instanceof java.sql.Time ? o : o instanceof java.util.Date ? new java.sql.Time(((java.util.Date)o).getTime()) : java.sql.Time.valueOf(o.toString().trim());
      case TIMESTAMP: return o instanceof java.sql.Timestamp ? o : o instanceof java.util.Date ? new java.sql.Timestamp(((java.util.Date)o).getTime()) : java.sql.Timestamp.valueOf(o.toString().trim());
      default: return o;
      }
    } catch (IllegalArgumentException e) {
      throw new DataSetException("Cannot convert '" + o + "' to " + typeName(type), e);
    }
  }

  public int getType() {
    return type;
  }

  public boolean isNull() {
    return value == null;
  }

  public void setAssignedNull() {
    value = null;
  }

  /** Sets a value of the given type code, converting it when needed. */
  public void setAsObject(Object o, int type) {
    this.type = type;
    value = convert(o, type);
  }

  public void setBoolean(boolean b) { setAsObject(b, BOOLEAN); }
  public void setInt(int i) { setAsObject(i, INT); }
  public void setLong(long l) { setAsObject(l, LONG); }
  public void setDouble(double d) { setAsObject(d, DOUBLE); }
  public void setString(String s) { setAsObject(s, STRING); }
  public void setObject(Object o) { setAsObject(o, OBJECT); }

  public void setVariant(Variant v) {
    type = v.type;
    value = v.value;
  }

  public Object getAsObject() {
    return value;
  }

  public Object getObject() { return value; }
  public boolean getBoolean() { return value != null && (Boolean)convert(value, BOOLEAN); }
  public int getInt() { return value == null ? 0 : (Integer)convert(value, INT); }
  public long getLong() { return value == null ? 0 : (Long)convert(value, LONG); }
  public String getString() { return value == null ? null : value.toString(); }

  public double getAsDouble() {
    return value == null ? 0 : (Double)convert(value, DOUBLE);
  }

  /** result = this + v, in the wider of the two numeric types. */
  public void add(Variant v, Variant result) {
    int t = Math.max(type, v.type);
    if (t == BIGDECIMAL)
      result.setAsObject(((BigDecimal)convert(value, t)).add((BigDecimal)convert(v.value, t)), t);
    else if (t == FLOAT || t == DOUBLE)
      result.setAsObject(getAsDouble() + v.getAsDouble(), t);
    else
      result.setAsObject(getLong() + v.getLong(), t);
  }

  /** Nulls sort first; numbers by value, everything else by its natural order or text. */
  public int compareTo(Variant v) {
    return compare(value, v.value);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  static int compare(Object a, Object b) {
    if (a == null || b == null)
      return a == null ? (b == null ? 0 : -1) : 1;
    if (a instanceof Number && b instanceof Number)
      return a instanceof BigDecimal || b instanceof BigDecimal
          ? new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()))
          : Double.compare(((Number)a).doubleValue(), ((Number)b).doubleValue());
    if (a instanceof Comparable && a.getClass().isInstance(b))
      return ((Comparable)a).compareTo(b);
    return a.toString().compareTo(b.toString());
  }

  public String toString() {
    return value == null ? "" : value.toString();
  }
}
