// Stand-in for ActiveAndroid's com.activeandroid.TableInfo (not served): what one Model class maps
// to, read from its annotations: the table name, the id column and the @Column fields.
package com.activeandroid;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {

    static final String ID_NAME = "Id";

    private final Class<? extends Model> mType;
    private final String mTableName;
    /** Column fields by column name, in declaration order (superclasses first). */
    private final Map<String, Field> mColumns = new LinkedHashMap<String, Field>();

    TableInfo(Class<? extends Model> type, String tableName) {
        mType = type;
        mTableName = tableName;
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                String name = column.name().length() > 0 ? column.name() : field.getName();
                mColumns.put(name, field);
            }
        }
    }

    /** The table name that the class's @Table annotation declares, or the class's simple name. */
    static String declaredTableName(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getSimpleName();
    }

    public Class<? extends Model> getType() {
        return mType;
    }

    public String getTableName() {
        return mTableName;
    }

    public String getIdName() {
        return ID_NAME;
    }

    Map<String, Field> getColumns() {
        return mColumns;
    }

    /** CREATE TABLE and CREATE INDEX statements of this table. */
    List<String> createSql() {
        List<String> sql = new ArrayList<String>();
        StringBuilder def = new StringBuilder();
        def.append("CREATE TABLE IF NOT EXISTS \"").append(mTableName).append("\" (\"")
                .append(ID_NAME).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> entry : mColumns.entrySet()) {
            Field field = entry.getValue();
            Column column = field.getAnnotation(Column.class);
            def.append(", \"").append(entry.getKey()).append("\" ").append(sqlType(field.getType()));
            if (column.unique()) {
                def.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
            if (Model.class.isAssignableFrom(field.getType())) {
                @SuppressWarnings("unchecked")
                TableInfo parent = Cache.getTableInfo((Class<? extends Model>) field.getType());
                def.append(" REFERENCES \"").append(parent.getTableName()).append("\"(\"")
                        .append(ID_NAME).append("\") ON DELETE ").append(column.onDelete().toSql())
                        .append(" ON UPDATE ").append(column.onUpdate().toSql());
            }
        }
        def.append(")");
        sql.add(def.toString());
        for (Map.Entry<String, Field> entry : mColumns.entrySet()) {
            if (entry.getValue().getAnnotation(Column.class).index()) {
                sql.add("CREATE INDEX IF NOT EXISTS \"index_" + mTableName + "_" + entry.getKey()
                        + "\" ON \"" + mTableName + "\" (\"" + entry.getKey() + "\")");
            }
        }
        return sql;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class || type.isEnum()) {
            return "TEXT";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }
}
