/*
 * Looks up cities by name in the city table of city_map.db and returns them as WeatherCityModel
 * objects holding name, latitude and longitude. getInstance must be called first, since it creates
 * the static DBHelper the query uses; the query opens and closes that helper itself.
 */
package com.cyririo.zyfish.dbhelp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyririo.zyfish.weather.utils.WeatherCityModel;

import java.util.ArrayList;
import java.util.List;

public class DBOpenHelper {


    private final static String TABNAME = "city";

    private DBOpenHelper(Context context) {

    }

    static private DBHelper mDbHelper;

    private static DBOpenHelper instance;

    public static DBOpenHelper getInstance(Context context) {

        // Only the first call builds the helper; the context of any later call is ignored.
        if (instance == null) {

            instance = new DBOpenHelper(context.getApplicationContext());

            mDbHelper = new DBHelper(context.getApplicationContext());

        }

        return instance;

    }


    /**
     * Substring match on name, at most 30 rows. Like the area queries, this closes the
     * helper before it returns.
     */
    public static List<WeatherCityModel> queryAllData(String loactionCode) {

        mDbHelper.openDataBase();
        SQLiteDatabase mDataBase = mDbHelper.getReadableDatabase();
        List<WeatherCityModel> tempList = new ArrayList<WeatherCityModel>();
        String sql = "select * from " + TABNAME + " where name like ? limit ? ";
        if (mDataBase.isOpen()) {
            // The input is matched as a substring, so "an" is bound as "%an%"; the row limit is
            // bound as the string "30", which SQLite applies as the LIMIT value.
            Cursor mCursor = mDataBase.rawQuery(sql, new String[]{"%" + loactionCode + "%", "30"});
            while (mCursor.moveToNext()) {

                double lat = mCursor.getDouble(mCursor.getColumnIndex("lat"));
                double lng = mCursor.getDouble(mCursor.getColumnIndex("lng"));
                // Only these three columns are read; all other columns in the row are ignored.
                String name = mCursor.getString(mCursor.getColumnIndex("name"));

                WeatherCityModel mWeatherCityModel = new WeatherCityModel();
                mWeatherCityModel.setCityName(name);
                mWeatherCityModel.setLatitude(lat);
                mWeatherCityModel.setLongitude(lng);

                tempList.add(mWeatherCityModel);
            }
            mCursor.close();

        }
        mDbHelper.close();

        return tempList;


    }


}
