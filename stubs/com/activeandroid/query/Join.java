// Stand-in for ActiveAndroid's com.activeandroid.query.Join (not served): an
// "INNER JOIN <table> ON <condition>" of a query.
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;

public final class Join {

    private final From mFrom;
    private final Class<? extends Model> mType;
    private String mOn;

    Join(From from, Class<? extends Model> type) {
        mFrom = from;
        mType = type;
        Cache.getTableInfo(type);
    }

    public From on(String on) {
        mOn = on;
        return mFrom;
    }

    String toSql() {
        String sql = "INNER JOIN \"" + Cache.getTableInfo(mType).getTableName() + "\" ";
        if (mOn != null) {
            sql += "ON " + mOn + " ";
        }
        return sql;
    }
}
