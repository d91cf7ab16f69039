// Stand-in for ActiveAndroid's com.activeandroid.Model (not served): the base of the stored models.
// save() writes the @Column fields as one row (insert, or update by id), delete() removes the row,
// and rows read back by a query fill the fields again; a field of a Model type is stored as that
// row's id and loaded when its owner is read.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public abstract class Model {

    private Long mId = null;
    private final TableInfo mTableInfo;

    public Model() {
        mTableInfo = Cache.getTableInfo(getClass());
    }

    public final Long getId() {
        return mId;
    }

    public final void delete() {
        SQLiteDatabase db = Cache.openDatabase();
        db.delete("\"" + mTableInfo.getTableName() + "\"", TableInfo.ID_NAME + "=?", new String[]{String.valueOf(mId)});
        Cache.removeEntity(this);
    }

    public final Long save() {
        SQLiteDatabase db = Cache.openDatabase();
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> entry : mTableInfo.getColumns().entrySet()) {
            putValue(values, entry.getKey(), readField(entry.getValue()));
        }
        String table = "\"" + mTableInfo.getTableName() + "\"";
        if (mId == null) {
            mId = db.insert(table, null, values);
        } else {
            db.update(table, values, TableInfo.ID_NAME + "=?", new String[]{String.valueOf(mId)});
        }
        // Unlike ActiveAndroid, no content-resolver change is notified after the write, here or in
        // delete().
        Cache.addEntity(this);
        return mId;
    }

    /** The rows of type whose foreignKey column holds this model's id. */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type).where("\"" + Cache.getTableName(type) + "\"." + foreignKey + "=?", getId()).execute();
    }

    /** Fills the fields from the cursor's current row; columns that the cursor lacks are left as they are. */
    public final void loadFromCursor(Cursor cursor) {
        int idIndex = cursor.getColumnIndex(TableInfo.ID_NAME);
        if (idIndex >= 0 && !cursor.isNull(idIndex)) {
            mId = cursor.getLong(idIndex);
        }
        for (Map.Entry<String, Field> entry : mTableInfo.getColumns().entrySet()) {
            int index = cursor.getColumnIndex(entry.getKey());
            if (index < 0) {
                continue;
            }
            Field field = entry.getValue();
            Class<?> type = field.getType();
            Object value = null;
            if (!cursor.isNull(index)) {
                if (type == String.class) {
                    value = cursor.getString(index);
                } else if (type == int.class || type == Integer.class) {
                    value = cursor.getInt(index);
                } else if (type == long.class || type == Long.class) {
                    value = cursor.getLong(index);
                } else if (type == boolean.class || type == Boolean.class) {
                    value = cursor.getInt(index) != 0;
                } else if (type == double.class || type == Double.class) {
                    value = cursor.getDouble(index);
                } else if (type == float.class || type == Float.class) {
                    value = cursor.getFloat(index);
                } else if (type == short.class || type == Short.class) {
                    value = cursor.getShort(index);
                } else if (type == byte[].class) {
                    value = cursor.getBlob(index);
                } else if (type.isEnum()) {
                    value = enumValue(type, cursor.getString(index));
                } else if (Model.class.isAssignableFrom(type)) {
                    value = loadReference(type, cursor.getLong(index));
                }
            }
            try {
                if (value != null || !type.isPrimitive()) {
                    field.set(this, value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        if (mId != null) {
            Cache.addEntity(this);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> type, String name) {
        return Enum.valueOf((Class) type, name);
    }

    @SuppressWarnings("unchecked")
    private static Model loadReference(Class<?> type, long id) {
        Class<? extends Model> modelType = (Class<? extends Model>) type;
        Model entity = Cache.getEntity(modelType, id);
        if (entity == null) {
            entity = new Select().from(modelType).where("\"" + Cache.getTableName(modelType) + "\"." + TableInfo.ID_NAME + "=?", id).executeSingle();
        }
        return entity;
    }

    private Object readField(Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Model) {
            values.put(column, ((Model) value).getId());
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof Short) {
            values.put(column, (Short) value);
        } else if (value instanceof Character) {
            values.put(column, value.toString());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Enum) {
            values.put(column, ((Enum<?>) value).name());
        } else {
            // Other types fall back to toString() here, while ActiveAndroid converts types such as
            // java.util.Date through its type serializers.
            values.put(column, value.toString());
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Model && mId != null) {
            Model other = (Model) obj;
            return mId.equals(other.mId) && mTableInfo.getTableName().equals(other.mTableInfo.getTableName());
        }
        return this == obj;
    }

    @Override
    public int hashCode() {
        return 31 * (mId == null ? super.hashCode() : mId.hashCode()) + mTableInfo.getTableName().hashCode();
    }

    @Override
    public String toString() {
        return mTableInfo.getTableName() + "@" + getId();
    }
}
