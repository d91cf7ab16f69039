// Stand-in for ActiveAndroid's com.activeandroid.query.From (not served): the FROM, JOIN, WHERE,
// ORDER BY and LIMIT parts of a SELECT or DELETE. The values given with where() are bound as
// parameters; execute() maps the rows to model objects (a row already loaded is the same object).
package com.activeandroid.query;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> mType;
    private final Object mQueryBase;
    private final List<Join> mJoins = new ArrayList<Join>();
    private String mWhere;
    private final List<Object> mArguments = new ArrayList<Object>();
    private String mOrderBy;
    private String mLimit;

    From(Class<? extends Model> type, Object queryBase) {
        mType = type;
        mQueryBase = queryBase;
        Cache.getTableInfo(type);
    }

    public Join innerJoin(Class<? extends Model> table) {
        Join join = new Join(this, table);
        mJoins.add(join);
        return join;
    }

    /** A second where() is joined to the first with AND. */
    public From where(String clause, Object... args) {
        mWhere = mWhere == null ? clause : "(" + mWhere + ") AND (" + clause + ")";
        addArguments(mArguments, args);
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = String.valueOf(limit);
        return this;
    }

    String toSql() {
        StringBuilder sql = new StringBuilder();
        sql.append(mQueryBase instanceof Select ? ((Select) mQueryBase).toSql() : "DELETE ");
        sql.append("FROM \"").append(Cache.getTableInfo(mType).getTableName()).append("\" ");
        for (Join join : mJoins) {
            sql.append(join.toSql());
        }
        if (mWhere != null) {
            sql.append("WHERE ").append(mWhere).append(' ');
        }
        if (mOrderBy != null) {
            sql.append("ORDER BY ").append(mOrderBy).append(' ');
        }
        if (mLimit != null) {
            sql.append("LIMIT ").append(mLimit).append(' ');
        }
        return sql.toString().trim();
    }

    /** The rows of a SELECT as models; a DELETE runs and gives null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        if (!(mQueryBase instanceof Select)) {
            // Unlike ActiveAndroid, this stub sends no content change notice after a DELETE.
            execSql(toSql(), mArguments);
            return null;
        }
        final Object[] args = mArguments.toArray();
        String sql = toSql();
        SQLiteDatabase db = Cache.openDatabase();
        Cursor cursor = db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                // Each value is bound with its own type. ActiveAndroid passes every value to
                // rawQuery as a string.
                for (int i = 0; i < args.length; i++) {
                    DatabaseUtils.bindObjectToProgram(query, i + 1, args[i]);
                }
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
        List<T> entities = new ArrayList<T>();
        try {
            int idIndex = cursor.getColumnIndex(Cache.getTableInfo(mType).getIdName());
            while (cursor.moveToNext()) {
                Model entity = null;
                if (idIndex >= 0 && !cursor.isNull(idIndex)) {
                    entity = Cache.getEntity(mType, cursor.getLong(idIndex));
                }
                if (entity == null) {
                    entity = newInstance(mType);
                }
                entity.loadFromCursor(cursor);
                entities.add((T) entity);
            }
        } finally {
            cursor.close();
        }
        return entities;
    }

    /** The first row of a SELECT, or null. */
    public <T extends Model> T executeSingle() {
        limit(1);
        List<T> entities = execute();
        return entities != null && !entities.isEmpty() ? entities.get(0) : null;
    }

    private static Model newInstance(Class<? extends Model> type) {
        try {
            java.lang.reflect.Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    /** Adds where/set values as bind values: a model by its id, an enum by its name. */
    static void addArguments(List<Object> target, Object[] args) {
        if (args == null) {
            return;
        }
        for (Object arg : args) {
            if (arg instanceof Model) {
                arg = ((Model) arg).getId();
            } else if (arg instanceof Enum) {
                arg = ((Enum<?>) arg).name();
            } else if (arg instanceof Boolean) {
                arg = ((Boolean) arg) ? 1 : 0;
            }
            target.add(arg);
        }
    }

    static void execSql(String sql, List<Object> args) {
        Cache.openDatabase().execSQL(sql, args.toArray());
    }
}
