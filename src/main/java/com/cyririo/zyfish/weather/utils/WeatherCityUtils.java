/*
 * Loads the city list from the bundled city.json asset once into a shared singleton and keeps
 * three results: every city, the hot cities and one default city. The constructor reads and parses
 * the asset, then fills those three results in order. The getters hand back these cached results.
 * Keyword search does not use the parsed lists; it queries the database through DBOpenHelper,
 * using the Context saved by the latest getInstance call.
 */
package com.cyririo.zyfish.weather.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cyririo.zyfish.dbhelp.DBOpenHelper;
import com.cyririo.zyfish.utils.InputStreamUtils;
import com.cyririo.zyfish.utils.JSONUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 这个是一个天气城市管理的一个工具类 */
public class WeatherCityUtils {

  /**
   * Created by the first getInstance call and kept for the life of the process.
   */
  private static WeatherCityUtils single = null;

  /**
   * Replaced on every getInstance call; searchWithKeyword passes it to DBOpenHelper.
   */
  Context mContext;
  
  private List<WeatherCityModel> allWeatherCities;
  private List<WeatherCityModel> hotWeatherCities;
  private WeatherCityModel defaultCityModel;

  /** 构造方法 */
  private WeatherCityUtils() {}

  /**
   * Only the first call parses the asset; later calls only swap the stored context. If the first
   * call passes null, nothing is parsed and the three fields stay null for the life of the
   * singleton.
   */
  public static WeatherCityUtils getInstance(Context context) {
    if (single == null) {
      single = new WeatherCityUtils(context);
    }

    single.mContext = context;
    return single;
  }

  /** 构造方法 */
  private WeatherCityUtils(Context context) {
    // An IOException or JSONException stops the remaining steps. For example, if city.json cannot
    // be opened, all three getters return null.
    if (context != null) {
      // 1 process the data
      try {
        // 2 get the assets
        InputStream inputStream = context.getAssets().open("city.json");
        // 3 change the results into string
        String weatherCityDataString = InputStreamUtils.toString(inputStream);
        // 4 into the json
        JSONObject weatherCityDataJSONObject = new JSONObject(weatherCityDataString);

        // 5 massage all cities
        massageAllCities(weatherCityDataJSONObject);

        // 6 massage all hot cities
        massageHotCities(weatherCityDataJSONObject);

        // 7 massage default city
        massageDefaultCity(weatherCityDataJSONObject);

      } catch (IOException e) {
        e.printStackTrace();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /** 实例化热门城市列表Models */
  private void massageHotCities(JSONObject weatherCityDataJSONObject) {
    // Rebuilt from scratch, so the list never holds entries from an earlier parse.
    hotWeatherCities = new ArrayList<WeatherCityModel>();

    JSONArray hotCitiesJSONArray = JSONUtils.getJSONArray(weatherCityDataJSONObject, "hotCities", new JSONArray());

    // An element that is not a JSON object makes getJSONObject throw; only that element is skipped
    // and the loop continues.
    for (int index = 0; index < hotCitiesJSONArray.length(); index++) {
      try {
        JSONObject hotCityJSONObject = hotCitiesJSONArray.getJSONObject(index);
        WeatherCityModel weatherCityModel = new WeatherCityModel(hotCityJSONObject);

        hotWeatherCities.add(weatherCityModel);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /** 实例化列表Models */
  private void massageAllCities(JSONObject weatherCityDataJSONObject) {
    // Same scheme as massageHotCities but reads the "cities" array.
    allWeatherCities = new ArrayList<WeatherCityModel>();

    JSONArray allCitiesJSONArray = JSONUtils.getJSONArray(weatherCityDataJSONObject, "cities", new JSONArray());

    for (int index = 0; index < allCitiesJSONArray.length(); index++) {
      try {
        JSONObject allCityJSONObject = allCitiesJSONArray.getJSONObject(index);
        WeatherCityModel weatherCityModel = new WeatherCityModel(allCityJSONObject);

        allWeatherCities.add(weatherCityModel);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /** 实例化默认的城市 */
  private void massageDefaultCity(JSONObject weatherCityDataJSONObject) {
    // Uses an empty object as the fallback, so once this step runs the default model is never
    // null.
    JSONObject defaultCityJSONObject = JSONUtils.getJSONObject(weatherCityDataJSONObject, "defaultCity", new JSONObject());
    defaultCityModel = new WeatherCityModel(defaultCityJSONObject);
  }

  /** 获取默认城市 */
  public WeatherCityModel defaultCityModel() {
    return defaultCityModel;
  }

  /** 获取所有城市列表 */
  public List<WeatherCityModel> allCities() {
    // Returns the cached list itself, so changes a caller makes show up for every other caller.
    return allWeatherCities;
  }

  /** 获取热门城市列表 */
  public List<WeatherCityModel> hotCities() {
    return hotWeatherCities;
  }

  public static interface OnCitySearchListener {
    public void onCitySearchResult(List<WeatherCityModel> list);
  }

  /** 根据关键词搜索对应的城市 */
  public void searchWithKeyword(final String keyword, final OnCitySearchListener listener) {
    // A new list per call. An empty or null keyword skips the database and reports an empty list.
    List<WeatherCityModel> searchResults = new ArrayList<WeatherCityModel>();
    if (!TextUtils.isEmpty(keyword)) {
      searchResults.clear();
      //查询数据表
      DBOpenHelper.getInstance(mContext);
      List<WeatherCityModel> cityModelList = DBOpenHelper.queryAllData(keyword);
      searchResults.addAll(cityModelList);
    }
    // The listener runs synchronously on the caller's thread, before this method returns.
    if(listener != null){
        listener.onCitySearchResult(searchResults);
    }
  }
}
