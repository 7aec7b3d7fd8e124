package com.borland.dbtools.jdbcx.dbviewers;

import com.borland.jb.util.StringArrayResourceBundle;

/**
 * Each entry's index is its position in this array, so inserting or removing one shifts every
 * later index; add new entries at the end. The trailing comment names each entry.
 */
public class ResTable extends StringArrayResourceBundle {
    public ResTable() {
        strings = new String[]{
"Definition", //definition
"URL", //url
"Driver", //driver
"UserName", //userName
"Use Extended Properties", //useExtProps
"Extended Properties", //extProps
"Database Product", //databaseProduct
"Database Version", //databaseVersion
"Driver Version", //driverVersion
"Extended Properties", //summary
"Help", //help
"Cancel", //cancel
"OK", //ok
"Add Row", //addRow
"A", //a
"Remove Row", //removeRow
"R", //r
"Use Driver Defaults", //useDrvDefaults
"U", //u
"Name", //name
"Value", //value
"Required", //required
"Yes", //y
"At least one required value has not been filled in.  Unable to save changes.", //extPropNoValuesError
"Alert", //extPropAlertTitle
"Summary", //indexSummary
"Name", //column
"Type", //type
"Size", //size
"Nulls", //nulls
"Sql Type", //sqlType
"Decimals", //decimals
"Delete Rule", //deleteRule
"Update Rule", //updateRule
"Foreign Key Fields", //fkfields
"Foreign Key Field", //fkfield
"Reference Table", //reftable
"Unique", //unique
"Yes", //yes
"No", //no
"Columns", //columns
"Data", //data
"Result Type", //resultType
"Parameter Type", //paramType
"Data Type", //param
"Precision", //precision
"Length", //length
"<Not available>", //notAvailable
"Text", //text
"Catalog", //catalog
"Schema", //schema
"Remarks", //remarks
"Native Type" //nativeType

        };
    }
}
