/*
 * Runs queries against the area database and turns each row of its city table into a
 * LocationChooseModel. getInstance has to be called once before any static query, because it
 * creates the shared DBAreaChooseHelper that every query uses. Each query opens the database,
 * copies rows out through a cursor, then closes the helper, so no connection stays open between
 * calls. Top-level rows come from one query and children by parent code from another, and two more
 * list city rows in sort order, one of them filtered by name.
 */
package com.cyririo.zyfish.dbhelp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.cyririo.zyfish.domain.LocationChooseModel;

import java.util.ArrayList;
import java.util.List;

public class DBOpenAreaChooseHelper {


    private DBOpenAreaChooseHelper(Context context) {

    }

    /**
     * Static and shared by every query; it is null until the first getInstance call.
     */
    static private DBAreaChooseHelper mDbHelper;

    private static DBOpenAreaChooseHelper instance;

    public static DBOpenAreaChooseHelper getInstance(Context context) {

        // Only the first call builds the instance and the helper; the context of any later call is
        // ignored.
        if (instance == null) {

            instance = new DBOpenAreaChooseHelper(context.getApplicationContext());

            // Built from the application context, so the helper stores that rather than the
            // caller's short-lived context.
            mDbHelper = new DBAreaChooseHelper(context.getApplicationContext());

        }

        return instance;

    }


    public static List<LocationChooseModel> queryAllParentData() {

        // openDataBase runs first so that a missing file throws SQLException before
        // getReadableDatabase could create an empty database through the helper.
        mDbHelper.openDataBase();
        SQLiteDatabase mDataBase = mDbHelper.getReadableDatabase();
        List<LocationChooseModel> tempList = new ArrayList<LocationChooseModel>();
        // Rows with a null parent are the top level of the hierarchy.
        String sql = "select * from city where parent ISNULL ";
        if (mDataBase.isOpen()) {
            Cursor mCursor = mDataBase.rawQuery(sql, null);
            while (mCursor.moveToNext()) {
                LocationChooseModel mLocationChooseModel = getLocationChooseModel(mCursor.getString(mCursor.getColumnIndex("name")), mCursor.getString(mCursor.getColumnIndex("code")),mCursor.getDouble(mCursor.getColumnIndex("lat")), mCursor.getDouble(mCursor.getColumnIndex("lng")), mCursor.getString(mCursor.getColumnIndex("parent")), mCursor.getInt(mCursor.getColumnIndex("hasChild")));
                tempList.add(mLocationChooseModel);
            }
            mCursor.close();
        }
        // Each query therefore pays to reopen the file, but the returned list stays usable after
        // close because every value was copied out of the cursor.
        mDbHelper.close();

        return tempList;


    }


    /**
     * 找到指定parentModel的LocationChooseModel
     */
    public static List<LocationChooseModel> queryAllParentWithChildData(LocationChooseModel parentModel, String parentCode) {

        mDbHelper.openDataBase();
        SQLiteDatabase mDataBase = mDbHelper.getReadableDatabase();
        List<LocationChooseModel> tempList = new ArrayList<LocationChooseModel>();
        String sql = "select * from city where parent = ? ";
        if (mDataBase.isOpen()) {
            Cursor mCursor = mDataBase.rawQuery(sql, new String[]{parentCode});
            while (mCursor.moveToNext()) {
                LocationChooseModel tempChoodeModel = getLocationChooseModel(mCursor.getString(mCursor.getColumnIndex("name")), mCursor.getString(mCursor.getColumnIndex("code")),mCursor.getDouble(mCursor.getColumnIndex("lat")), mCursor.getDouble(mCursor.getColumnIndex("lng")), mCursor.getString(mCursor.getColumnIndex("parent")),mCursor.getInt(mCursor.getColumnIndex("hasChild")));
                // Each child is linked to the parentModel passed in, so callers can reach the
                // parent object from a child without another query.
                tempChoodeModel.setParentLocationModel(parentModel);
                tempList.add(tempChoodeModel);
            }
            mCursor.close();
        }
        mDbHelper.close();

        return tempList;

    }

    @NonNull
    private static LocationChooseModel getLocationChooseModel(String name, String code, double lat, double lng, String parent, int hasChild) {

        LocationChooseModel tempChoodeModel = new LocationChooseModel();
        tempChoodeModel.setName(name);
        tempChoodeModel.setCode(code);
        tempChoodeModel.setLat(lat);
        tempChoodeModel.setLng(lng);
        tempChoodeModel.setParentCode(parent);

        tempChoodeModel.setHasChild(hasChild);
        return tempChoodeModel;
    }

    public static List<LocationChooseModel> queryAllCityHasChildData() {


        mDbHelper.openDataBase();
        SQLiteDatabase mDataBase = mDbHelper.getReadableDatabase();
        List<LocationChooseModel> tempList = new ArrayList<LocationChooseModel>();
        // isCity is bound as the string "1", and rows come back in ascending order of the sort
        // column.
        String sql = "select * from city where isCity = ? order by sort asc ";
        if (mDataBase.isOpen()) {
            Cursor mCursor = mDataBase.rawQuery(sql, new String[]{"1"});
            while (mCursor.moveToNext()) {

                LocationChooseModel tempChoodeModel = getLocationChooseModel(mCursor.getString(mCursor.getColumnIndex("name")), mCursor.getString(mCursor.getColumnIndex("code")),mCursor.getDouble(mCursor.getColumnIndex("lat")), mCursor.getDouble(mCursor.getColumnIndex("lng")), mCursor.getString(mCursor.getColumnIndex("parent")), mCursor.getInt(mCursor.getColumnIndex("hasChild")));
                tempList.add(tempChoodeModel);

            }
            mCursor.close();
        }

        mDbHelper.close();
        return tempList;
    }

    public static List<LocationChooseModel> queryLikeCityHasChildData(String keyWord) {

        mDbHelper.openDataBase();
        SQLiteDatabase mDataBase = mDbHelper.getReadableDatabase();
        List<LocationChooseModel> tempList = new ArrayList<LocationChooseModel>();
        String sql = "select * from city where name like ? and isCity = ? order by sort asc ";
        if (mDataBase.isOpen()) {
            // The keyword is wrapped in percent signs for a substring match, so "an" is bound as
            // "%an%" and matches any city name containing "an"; % or _ inside the keyword also act
            // as LIKE wildcards.
            Cursor mCursor = mDataBase.rawQuery(sql, new String[]{"%" + keyWord + "%", "1"});
            while (mCursor.moveToNext()) {
                LocationChooseModel tempChoodeModel = getLocationChooseModel(mCursor.getString(mCursor.getColumnIndex("name")), mCursor.getString(mCursor.getColumnIndex("code")),mCursor.getDouble(mCursor.getColumnIndex("lat")), mCursor.getDouble(mCursor.getColumnIndex("lng")), mCursor.getString(mCursor.getColumnIndex("parent")), mCursor.getInt(mCursor.getColumnIndex("hasChild")));
                tempList.add(tempChoodeModel);
            }
            mCursor.close();
        }
        mDbHelper.close();
        return tempList;

    }


}
