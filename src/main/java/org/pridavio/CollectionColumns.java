/*
 * Describes the "statistics" table to the DataBaseColumns base: its table name, and a map from
 * column name to SQL type that a static block fills once.
 */
package org.pridavio;

import java.util.HashMap;
import java.util.Map;

import org.pridavio.util.DataBaseColumns;

public class CollectionColumns extends DataBaseColumns {

    /**
     * StatisticsDbHelper.createTables loads and instantiates these classes by reflection from
     * their names, so renaming or moving a class means editing this string.
     */
    public static final String[] classNames = new String[]{
        "org.pridavio.CollectionColumns"
    };

    @Override
    public String getTableName() {
        return "statistics";
    }

    private static HashMap<String, String> columns = new HashMap<String, String>();

    @Override
    protected Map<String, String> getColumns() {
        return columns;
    }

    static {
        columns.put("_id", "integer primary key autoincrement");

        columns.put("version", "text");

        columns.put("time", "text");

        columns.put("language", "text");

        columns.put("device_no", "text");
    }
}
