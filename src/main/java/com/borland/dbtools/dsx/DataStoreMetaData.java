/*
 * Converts between dataset Column objects in a DataStore table and the tool-neutral
 * ColumnDesc/ColumnConstraint descriptions, and creates DataStore tables from a list of
 * descriptions. initColumnFromColumnDesc applies a description's type, precision, scale and named
 * constraints to a Column, and initColumnDescFromColumn builds the reverse description with seven
 * constraints. createTable converts every description to a Column, then opens and closes a
 * TableDataSet against the DataStore given to the constructor. getColumnTypes and
 * getColumnConstraints list the types and constraint defaults offered for editing; the locale
 * choices come from a static cache shared by all instances and filled on a background thread.
 */
package com.borland.dbtools.dsx;

import com.borland.datastore.DataStore;
import com.borland.dbtools.common.ColumnConstraint;
import com.borland.dbtools.common.ColumnDesc;
import com.borland.dbtools.common.ColumnType;
import com.borland.dbtools.common.TableDefinition;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;

import java.util.Locale;
import java.util.Vector;

public class DataStoreMetaData implements TableDefinition {

    /**
     * Shared by all instances; null means the locale list is not available yet, which is the
     * condition getLocales polls on.
     */
    private static Object[] cachedLocales = null;
	static Object[] getCachedLocales(){
		return cachedLocales;
	}
	/**
	 * Returns its argument so a caller can store and use the value in one expression.
	 */
	static Object[] setCachedLocales(Object[] reset_to){
		cachedLocales = reset_to;
		return reset_to;
	}
    private static Object lock = new Object();
	static Object getLock(){
		return lock;
	}
    /**
     * Sentinel text: a Locale whose toString equals this is treated by isNullLocale as meaning no
     * locale.
     */
    private static String nullLocaleString = "<null>";
	static String getNullLocaleString(){
		return nullLocaleString;
	}

	/**
	 * Constraints are matched by their localized names from the resource bundle, so a constraint
	 * whose name matches none of the seven keys has no effect; the type name is turned into a
	 * Variant type id before anything is set.
	 */
	public void initColumnFromColumnDesc(Column col, ColumnDesc cd) throws Exception {
		try {
			int dataTypeId = Variant.typeId(cd.getColumnType().getName());
			// The column is renamed only when the names differ, so an equal name causes no
			// setColumnName call.
			if (!col.getColumnName().equals(cd.getName())) col.setColumnName(cd.getName());
			col.setCaption(cd.getName());
			col.setDataType(dataTypeId);
			if (cd.getColumnType().getHasPrecision()) {
				col.setPrecision(cd.getColumnType().getPrecision());
			}
			if (cd.getColumnType().getHasScale()) {
				col.setScale(cd.getColumnType().getScale());
			}
			// Constraints are applied in array order, so if two share a name the later one's value
			// wins.
			for (int cnstrCt = 0; cnstrCt < cd.getColumnConstraints().length; cnstrCt++) {
				ColumnConstraint cst = cd.getColumnConstraints()[cnstrCt];
				if (cst.getName().equals(Res.bundle.getString(243))) {
					Object valueObj = cst.getValue().getObject();
					// A value that is not a Locale, including a missing object, clears the column
					// locale, and so does a Locale that isNullLocale matches.
					if (valueObj instanceof Locale) {
						Locale l = (Locale) valueObj;
						if (isNullLocale(l))
							col.setLocale(null);
						else
							col.setLocale(l);
					} else {
						col.setLocale(null);
					}
				} else if (cst.getName().equals(Res.bundle.getString(241))) {
					col.setRequired(cst.getValue().getBoolean());
				} else if (cst.getName().equals(Res.bundle.getString(242))) {
					// The default depends on dataTypeId: for INT the text is parsed, so "42"
					// becomes int 42 set via setDefaultValue, while "4x" makes parseInt throw and
					// is reported as an exception formatted with the column name; DATE, TIME and
					// TIMESTAMP accept only "now" in any letter case; STRING passes the text
					// through; FLOAT, DOUBLE and other types set no default.
					if (!cst.getValue().isNull()) {
						break_default:
						switch (dataTypeId) {
						case Variant.INT:
							Variant defaultValue = new Variant();
							try {
								defaultValue.setInt(Integer.parseInt(cst.getValue().toString()));
								col.setDefaultValue(defaultValue);
							} catch (Exception toe) {
								throw new Exception(Res.bundle.format(248, cd.getName()));
							}
							break break_default;
						case Variant.FLOAT:
						case Variant.DOUBLE:
							break;
						case Variant.DATE:
						case Variant.TIME:
						case Variant.TIMESTAMP:
							if (cst.getValue().getString().equalsIgnoreCase("now")) {
								col.setDefault(cst.getValue().getString());
							}
							break break_default;
						case Variant.STRING:
							col.setDefault(cst.getValue().getString());
							break break_default;
						default:
							break break_default;
						}
					}
				} else if (cst.getName().equals(Res.bundle.getString(244))) {
					col.setFixedPrecision(cst.getValue().getBoolean());
				} else if (cst.getName().equals(Res.bundle.getString(245))) {
					col.setMaxInline(cst.getValue().getInt());
				} else if (cst.getName().equals(Res.bundle.getString(246))) {
					// A null or empty class name leaves the column's Java class as it was.
					if ((cst.getValue().getString() != null)
							&& (cst.getValue().getString().length() > 0)) {
						col.setJavaClass(cst.getValue().getString());
					}
				} else if (cst.getName().equals(Res.bundle.getString(247))) {
					col.setHidden(cst.getValue().getBoolean());
				}
			}

		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Emits exactly seven constraints in the order locale, required, default, fixed precision, max
	 * inline, Java class, hidden, named with the same bundle keys that initColumnFromColumnDesc
	 * matches on.
	 */
	public void initColumnDescFromColumn(ColumnDesc cd, Column col) throws Exception {
		cd.setName(col.getColumnName());
		cd.setColumnType(new ColumnType(Variant.typeName(col.getDataType()), col.getPrecision(),
				col.getScale()));
		ColumnConstraint[] cst = new ColumnConstraint[7];
		// object-typed variant holding the column locale
		Variant vLocaleValue = new Variant(Variant.OBJECT);
		// With no column locale the object variant is left without a value, which
		// initColumnFromColumnDesc reads back as no locale.
		if (col.getLocale() != null) {
			vLocaleValue.setObject(col.getLocale());
		}
		cst[0] = new ColumnConstraint(Res.bundle.getString(243), vLocaleValue);
		Variant vRequiredValue = new Variant(Variant.BOOLEAN);
		vRequiredValue.setBoolean(col.isRequired());
		cst[1] = new ColumnConstraint(Res.bundle.getString(241), vRequiredValue);
		Variant vDefaultValue = new Variant(Variant.STRING);
		// The default travels as text and is reparsed by initColumnFromColumnDesc according to the
		// column's type.
		vDefaultValue.setString(col.getDefault());
		cst[2] = new ColumnConstraint(Res.bundle.getString(242), vDefaultValue);
		Variant vFixedPrecisionValue = new Variant(Variant.BOOLEAN);
		vFixedPrecisionValue.setBoolean(col.isFixedPrecision());
		cst[3] = new ColumnConstraint(Res.bundle.getString(244), vFixedPrecisionValue);
		Variant vMaxInlineValue = new Variant(Variant.INT);
		vMaxInlineValue.setInt(col.getMaxInline());
		cst[4] = new ColumnConstraint(Res.bundle.getString(245), vMaxInlineValue);
		Variant vJavaClassValue = new Variant(Variant.STRING);
		vJavaClassValue.setString(col.getJavaClass());
		cst[5] = new ColumnConstraint(Res.bundle.getString(246), vJavaClassValue);
		Variant vHiddenValue = new Variant(Variant.BOOLEAN);
		vHiddenValue.setBoolean(col.isHidden());
		cst[6] = new ColumnConstraint(Res.bundle.getString(247), vHiddenValue);
		cd.setColumnConstraints(cst);
	}
	
	 /**
	  * Every description is converted before the table is touched, so a failing description, such
	  * as a non-integer INT default, aborts without opening anything; includeRowId is passed to
	  * setResolvable.
	  */
	 public void createTable(String tableName, Locale locale, ColumnDesc[] colDesc,
                             boolean includeRowId)
			throws Exception {
		int numColumns = colDesc.length;
		Column[] columns = new Column[numColumns];
		for (int ct = 0; ct < numColumns; ct++) {
			ColumnDesc cd = colDesc[ct];
			columns[ct] = new Column();
			initColumnFromColumnDesc(columns[ct], cd);
		}
		TableDataSet table = new TableDataSet();
		table.setStoreName(tableName);
		table.setColumns(columns);
		table.setStore(dataStore);
		table.setLocale(locale);
		table.setResolvable(includeRowId);
		// The dataset is opened under tableName in dataStore and closed at once, so no dataset
		// stays open after the call.
		table.open();
		table.close();
	}

	/**
	 * Tables here are built through the store API rather than SQL, so no SQL text is produced and
	 * isSQLBased answers false.
	 */
	public String getSQL(String tableName, ColumnDesc[] colDesc) {
		return null;
	}

	public boolean isSQLBased() {
		return false;
	}

    /**
     * Store that createTable targets; set once by the constructor.
     */
    DataStore dataStore;

    /**
     * Offers seven constraints with defaults for new columns; locale comes last, and its choices
     * come from getLocales, which can block until the locale cache is filled.
     */
    public ColumnConstraint[] getColumnConstraints() {
        Vector constraints = new Vector();

        Variant vRequiredValue = new Variant();
        vRequiredValue.setBoolean(true);
        constraints.addElement(new ColumnConstraint(Res.bundle.getString(241), vRequiredValue));

        Variant vDefaultValue = new Variant();
        vDefaultValue.setString("");
        constraints.addElement(new ColumnConstraint(Res.bundle.getString(242), vDefaultValue));

        Variant vFixedPrecisionValue = new Variant();
        vFixedPrecisionValue.setBoolean(false);
        constraints.addElement(new ColumnConstraint(Res.bundle.getString(244), vFixedPrecisionValue));

        Variant vMaxInlineValue = new Variant();
        vMaxInlineValue.setInt(0);
        constraints.addElement(new ColumnConstraint(Res.bundle.getString(245), vMaxInlineValue));

        Variant vJavaClassValue = new Variant();
        vJavaClassValue.setString("");
        constraints.addElement(new ColumnConstraint(Res.bundle.getString(246), vJavaClassValue));

        Variant vHiddenValue = new Variant();
        vHiddenValue.setBoolean(true);
        constraints.addElement(new ColumnConstraint(Res.bundle.getString(247), vHiddenValue));

        Variant vLocaleValue = new Variant();
        vLocaleValue.setObject(null);
        ColumnConstraint c = new ColumnConstraint(Res.bundle.getString(243), vLocaleValue);
        c.setChoices(getLocales());
        constraints.addElement(c);

        ColumnConstraint[] cc = new ColumnConstraint[constraints.size()];
        constraints.copyInto(cc);

        return cc;
    }

    /**
     * Offers thirteen type names; FLOAT and DOUBLE carry precision 8 and scale 2, and STRING
     * carries precision 10.
     */
    public ColumnType[] getColumnTypes() {
        Vector types = new Vector();

        types.addElement(new ColumnType("SHORT"));
        types.addElement(new ColumnType("INT"));
        types.addElement(new ColumnType("LONG"));
        types.addElement(new ColumnType("FLOAT", 8, 2));
        types.addElement(new ColumnType("DOUBLE", 8, 2));
        types.addElement(new ColumnType("BIGDECIMAL"));
        types.addElement(new ColumnType("BOOLEAN"));
        types.addElement(new ColumnType("INPUTSTREAM"));
        types.addElement(new ColumnType("DATE"));
        types.addElement(new ColumnType("TIME"));
        types.addElement(new ColumnType("TIMESTAMP"));
        types.addElement(new ColumnType("STRING", 10));
        types.addElement(new ColumnType("OBJECT"));

        int size = types.size();
        ColumnType[] ct = new ColumnType[size];
        types.copyInto(ct);

        boolean sorted = false;

        // Simple bubble sort by type name.
        while (!sorted) {
            // A pass that makes no swap ends the loop, giving the order BIGDECIMAL, BOOLEAN, DATE,
            // DOUBLE, FLOAT, INPUTSTREAM, INT, LONG, OBJECT, SHORT, STRING, TIME, TIMESTAMP.
            sorted = true;

            for (int i = 0; i < (size - 1); i++) {
                if (ct[i].getName().compareTo(ct[i + 1].getName()) > 0) {
                    sorted = false;
                    ColumnType tmp = ct[i];
                    ct[i] = ct[i + 1];
                    ct[i + 1] = tmp;
                }
            }
        }

        return ct;
    }

    /**
     * Starts the loader if needed, then checks every 100 ms until cachedLocales is non-null; being
     * synchronized on the class, a second caller waits until the first returns, and an interrupt
     * during sleep only leads to another check.
     */
    public synchronized static Object[] getLocales() {
        loadLocales();

        while (cachedLocales == null) {
            try {
                Thread.sleep(100); // allow the thread to do its job.
            } catch (Exception ex) {
            }
        }

        return cachedLocales;
    }

    /**
     * When there is no cache yet, starts a LocaleCacheLoader thread at minimum priority and
     * returns without waiting for it.
     */
    public synchronized static void loadLocales() {
        if (cachedLocales == null) {
            Thread dt = new LocaleCacheLoader();
            dt.setPriority(Thread.MIN_PRIORITY);
            dt.start();
        }
    }

    /**
     * Compares the locale's text form with the sentinel; l must not be null.
     */
    public static boolean isNullLocale(Locale l) {
    	return l.toString().equals(nullLocaleString);
	}

    public DataStoreMetaData(DataStore ds) {
        dataStore = ds;
    }

}
