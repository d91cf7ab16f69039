// Stand-in for ActiveAndroid's com.activeandroid.query.Update (not served): starts
// "UPDATE <table> SET ...".
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;

public final class Update {

    private final Class<? extends Model> mType;

    public Update(Class<? extends Model> table) {
        mType = table;
        Cache.getTableInfo(table);
    }

    public Set set(String set, Object... args) {
        return new Set(mType, set, args);
    }
}
