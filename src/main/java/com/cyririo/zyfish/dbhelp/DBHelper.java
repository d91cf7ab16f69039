/*
 * Gives read-only access to the prebuilt city_map.db in the app's databases directory, and
 * DBOpenHelper uses it for city name lookups. openDataBase must run before a query and close after
 * it; close shuts both the handle opened here and any handle the base helper opened.
 */
package com.cyririo.zyfish.dbhelp;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "city_map.db";
    private static final int DATABASE_VERSION = 1;

    private static final String LOG_TAG = "DataHelper";

    private SQLiteDatabase mDataBase;
    private final Context mContext;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;

    }

    /**
     * Left empty, so nothing here builds tables for a missing file; the file has to be in place
     * already.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // nothing to be done here
    }

    public void openDataBase() throws SQLException {

        Log.d(LOG_TAG, "openDataBase");
        //这里每次都会重新打开数据库
        String myPath = mContext.getDatabasePath(DATABASE_NAME).getPath();

        mDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

    }

    @Override
    public synchronized void close() {

        // Null until openDataBase has run once.
        if (mDataBase != null)
            mDataBase.close();

        super.close();

    }

    public DBHelper(Context context, String name,
                     SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.mContext = context;
    }


}
