package com.cyririo.zyfish.dbhelp;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Read-only access to a prebuilt area database file; onCreate and onUpgrade do nothing, so the
 * file must already exist in the app's databases directory before openDataBase is called.
 */
public class DBAreaChooseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "area_choose_2.db";

    private static final int DATABASE_VERSION = 1;

    private static final String LOG_TAG = "DBAreaChooseHelper";

    private SQLiteDatabase mDataBase;
    private final Context mContext;

    public DBAreaChooseHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void openDataBase() throws SQLException {

        Log.d(LOG_TAG, "openDataBase");
        //Open the database

        String myPath = mContext.getDatabasePath(DATABASE_NAME).getPath();
        // Opened straight from the file, not through the helper, so a missing file throws
        // SQLException here instead of being created empty.
        mDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

    }

    /**
     * Closes the directly opened handle first, then whatever the parent helper opened through
     * getReadableDatabase.
     */
    @Override
    public synchronized void close() {

        if (mDataBase != null)
            mDataBase.close();

        super.close();

    }

    public DBAreaChooseHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.mContext = context;
    }


}
