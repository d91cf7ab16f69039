// Stand-in for ActiveAndroid's com.activeandroid.query.Set (not served): the SET and WHERE parts of
// an UPDATE, run with their values as parameters.
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class Set {

    private final Class<? extends Model> mType;
    private final String mSet;
    private final List<Object> mSetArgs = new ArrayList<Object>();
    private String mWhere;
    private final List<Object> mWhereArgs = new ArrayList<Object>();

    Set(Class<? extends Model> type, String set, Object[] args) {
        mType = type;
        mSet = set;
        From.addArguments(mSetArgs, args);
    }

    public Set where(String where, Object... args) {
        mWhere = mWhere == null ? where : "(" + mWhere + ") AND (" + where + ")";
        From.addArguments(mWhereArgs, args);
        return this;
    }

    public void execute() {
        String sql = "UPDATE \"" + Cache.getTableInfo(mType).getTableName() + "\" SET " + mSet;
        if (mWhere != null) {
            sql += " WHERE " + mWhere;
        }
        List<Object> args = new ArrayList<Object>(mSetArgs);
        args.addAll(mWhereArgs);
        // Unlike ActiveAndroid, no content change notice follows the UPDATE.
        From.execSql(sql, args);
    }
}
