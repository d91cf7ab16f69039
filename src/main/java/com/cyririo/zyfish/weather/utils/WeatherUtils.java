/*
 * Loads three code tables from the weatherMapping_s.json asset into a singleton and offers lookups
 * by code. The tables are lunar codes, wind/wave direction codes and weather codes. The
 * constructor parses the asset once and fills a map from each table's JSON keys to a model object.
 * getLunarModel, getDirectionModel and getWeatherModel then convert the caller's code into a key
 * and read these maps. Static helpers format times of day as seconds since midnight or from
 * millisecond timestamps; they need no instance.
 */
package com.cyririo.zyfish.weather.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cyririo.zyfish.utils.InputStreamUtils;
import com.cyririo.zyfish.utils.JSONUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherUtils {
  /**
   * Created by the first getInstance call; later calls only replace mContext.
   */
  private static WeatherUtils single = null;
    Context mContext;

	private Map<String, WeatherCodeModel> weatherCodeModelMap;//天气映射表
	private Map<String, DirectionCodeModel> directionCodeModelMap;
	private Map<String, LunarCodeModel> lunarCodeModelMap;
  
  /** 构造方法 */
  private WeatherUtils() {}

  public static WeatherUtils getInstance(Context context) {
    if (single == null) {
      single = new WeatherUtils(context);
    }
    single.mContext = context;
    return single;
  }

  /** 构造方法 */
  private WeatherUtils(Context context) {
      // The context must be non-null, because getAssets is called on it right away.
      mContext = context;
    // 1 process the data
    try {
      // 2 get the assets
      InputStream inputStream = context.getAssets().open("weatherMapping_s.json");
      // 3 change the results into string
      String weatherCityDataString = InputStreamUtils.toString(inputStream);
      // 4 into the json
      JSONObject weatherCityDataJSONObject = new JSONObject(weatherCityDataString);

      // 5 massage the lunar code
      massageLunarCodeMapping(weatherCityDataJSONObject);

      // 6 massage the direction code
      massageDirectionCodeMapping(weatherCityDataJSONObject);

        //7 massage the weathercode
        massageWeatherCodeMapping(weatherCityDataJSONObject);

    } catch (IOException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

	private void massageLunarCodeMapping(JSONObject weatherMappingJSONObject) {
		JSONObject lunarCodeJSONObject = JSONUtils.getJSONObject(weatherMappingJSONObject, "lunarCode", new JSONObject());
		// Each key of "lunarCode" becomes a map key unchanged. A value that is not an object falls
		// back to an empty object, which gives a model with empty strings.
		lunarCodeModelMap = new HashMap<String, LunarCodeModel>();
		Iterator<String> lunarCodeIterator = lunarCodeJSONObject.keys();
		while (lunarCodeIterator.hasNext()) {
			String keyString = lunarCodeIterator.next();
			JSONObject lunarCodeModelJSONObject = JSONUtils.getJSONObject(lunarCodeJSONObject, keyString, new JSONObject());
			LunarCodeModel lunarCodeModel = new LunarCodeModel(lunarCodeModelJSONObject);
			lunarCodeModelMap.put(keyString, lunarCodeModel);
		}
	}

	private void massageDirectionCodeMapping(JSONObject weatherMappingJSONObject) {
		// The map keys are taken exactly as written in the asset, while getDirectionModel
		// lowercases its input. Only lowercase keys in "directioncode" can ever be found.
		JSONObject directionCodeJSONObject = JSONUtils.getJSONObject(weatherMappingJSONObject, "directioncode", new JSONObject());
		directionCodeModelMap = new HashMap<String, DirectionCodeModel>();
		Iterator<String> directionCodeIterator = directionCodeJSONObject.keys();
		while (directionCodeIterator.hasNext()) {
			String keyString = directionCodeIterator.next();
			JSONObject directionCodeModelJsonObject = JSONUtils.getJSONObject(directionCodeJSONObject, keyString, new JSONObject());
			DirectionCodeModel directionCodeModel = new DirectionCodeModel(directionCodeModelJsonObject);
			directionCodeModelMap.put(keyString, directionCodeModel);
		}
	}
	
	private void massageWeatherCodeMapping(JSONObject weatherMappingJSONObject) {
		// Same scheme as the lunar table but reads "weathercode"; the keys are the weather codes
		// written as strings.
		JSONObject weatherCodeJSONObject = JSONUtils.getJSONObject(weatherMappingJSONObject, "weathercode", new JSONObject());
		weatherCodeModelMap = new HashMap<String, WeatherCodeModel>();
		Iterator<String> directionCodeIterator = weatherCodeJSONObject.keys();
		while (directionCodeIterator.hasNext()) {
			String keyString = directionCodeIterator.next();
			JSONObject weatherCodeModelJSONObject = JSONUtils.getJSONObject(weatherCodeJSONObject, keyString, new JSONObject());
			WeatherCodeModel weatherCodeModel = new WeatherCodeModel(weatherCodeModelJSONObject);
			weatherCodeModelMap.put(keyString, weatherCodeModel);
		}
	}
  
	/** 根据传入的秒数按格式转换为时间字符串 */
	public static String timeDescription(int timeSecondsFromZero, String dateFormat) {
	    // Splits the seconds into hours, minutes and seconds. For example, 3725 gives hour
	    // 3725/3600=1, minute (3725%3600)/60=2 and second 3725%60=5. Hours do not wrap at 24, so
	    // 90000 gives 25.
	    int hour = timeSecondsFromZero/(60*60);
	    int minute = (timeSecondsFromZero%(60*60))/60;
	    int second = timeSecondsFromZero%60;
	    //HH是小时，MM是分，SS是秒
	    String hour_str = "" + hour;
	    if(hour < 10){
	    	hour_str = "0"+ hour;
	    }
	    String minute_str = "" + minute;
	    if(minute < 10){
	    	minute_str = "0"+ minute;
	    }
	    String second_str = "" + second;
	    if(second < 10){
	    	second_str = "0"+ second;
	    }
	    // Only the uppercase tokens HH, MM and SS are replaced, every occurrence of each. With
	    // 3725 seconds, "HH:MM:SS" becomes "01:02:05".
	    dateFormat = dateFormat.replace("HH", hour_str);
	    dateFormat = dateFormat.replace("MM", minute_str);
	    dateFormat = dateFormat.replace("SS", second_str);
		return dateFormat;
	}
	
	/** 获取从零点开始计算过了多少秒 */
	public static int timeSecondsFromZero(){
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		// Seconds are dropped. At 14:30 this gives 14*3600 + 30*60 = 52200.
		return 60*60*hour + 60*minute;
	}

    /** 获取从零点开始到当前整点过了多少秒 */
    public static int timeSecondsFromZeroToHour(){
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        cal.get(Calendar.MINUTE);
        // Only the hour counts; the minute read above is discarded. At 14:30 this gives 50400.
        return 60*60*hour;
    }
	
	/** 根据时间戳转换为时间 */
	public static String getTimeFormat(long timeStampString){
	    // The argument is milliseconds since the epoch. It is shown as 24-hour "HH:mm" in the
	    // device's default time zone.
	    Date date = new Date(timeStampString);
	    long times = date.getTime();
	    Calendar c = Calendar.getInstance();
	    c.setTimeInMillis(times);
	    SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
	    return format1.format(c.getTime());
	}
	
	public LunarCodeModel getLunarModel(int lunar_code){
		// The int is turned into its decimal string key, so 3 looks up "3"; an unknown code
		// returns null.
		return lunarCodeModelMap.get("" +lunar_code);
	}
	
	/**
	 * An inner class, so each instance belongs to a WeatherUtils. The constructor never sets
	 * lunarCode, which stays 0 unless setLunarCode is called.
	 */
	public class LunarCodeModel {
		int lunarCode;
		String tideChange;

		String lunarName;
		String tideName;
		
		String lunarImage;

		/**
		 * Missing fields become empty strings rather than null.
		 */
		public LunarCodeModel(JSONObject lunarModelJSONObject) {
			super();
			setLunarName(JSONUtils.getString(lunarModelJSONObject, "lunarDesc", ""));
			setTideName(JSONUtils.getString(lunarModelJSONObject, "tideDesc", ""));
			setLunarImage(JSONUtils.getString(lunarModelJSONObject, "lunarIconURL", ""));
			setTideChange(JSONUtils.getString(lunarModelJSONObject, "tide_change", ""));
		}

		public String getTideChange() {
			return tideChange;
		}
		public void setTideChange(String tideChange) {
			this.tideChange = tideChange;
		}
		public int getLunarCode() {
			return lunarCode;
		}
		public void setLunarCode(int lunarCode) {
			this.lunarCode = lunarCode;
		}
		public String getLunarImage() {
			return lunarImage;
		}
		public void setLunarImage(String lunarImage) {
			this.lunarImage = lunarImage;
		}
		public String getTideName() {
			return tideName;
		}
		public void setTideName(String tideName) {
			this.tideName = tideName;
		}
		public String getLunarName() {
			return lunarName;
		}
		public void setLunarName(String lunarName) {
			this.lunarName = lunarName;
		}
	}
	
	public DirectionCodeModel getDirectionModel(String direction_code){
		// Null or empty input returns null without touching the map. Otherwise the code is
		// lowercased, so "NE" looks up "ne".
		if(!TextUtils.isEmpty(direction_code)){
			return directionCodeModelMap.get(direction_code.toLowerCase());
		}
		return null;
	}
	
	/**
	 * The constructor never sets directionCode, so it stays null unless setDirectionCode is
	 * called.
	 */
	public class DirectionCodeModel {
		String directionCode;
		String directionName;
		
		String windDirectionImage;
		String waveDirectionImage;
		
		public DirectionCodeModel(JSONObject directionCodeJSONObject) {
			super();
			setDirectionName(JSONUtils.getString(directionCodeJSONObject, "name", ""));
			setWaveDirectionImage(JSONUtils.getString(directionCodeJSONObject, "wave_image", ""));
			setWindDirectionImage(JSONUtils.getString(directionCodeJSONObject, "wind_image", ""));
		}
		
		public String getDirectionCode() {
			return directionCode;
		}

		public void setDirectionCode(String directionCode) {
			this.directionCode = directionCode;
		}

		public String getDirectionName() {
			return directionName;
		}

		public void setDirectionName(String directionName) {
			this.directionName = directionName;
		}

		public String getWindDirectionImage() {
			return windDirectionImage;
		}

		public void setWindDirectionImage(String windDirectionImage) {
			this.windDirectionImage = windDirectionImage;
		}

		public String getWaveDirectionImage() {
			return waveDirectionImage;
		}

		public void setWaveDirectionImage(String waveDirectionImage) {
			this.waveDirectionImage = waveDirectionImage;
		}
	}
	
	public WeatherCodeModel getWeatherModel(int weather_code){
		// Same string-key conversion as getLunarModel; an unknown code returns null.
		return weatherCodeModelMap.get("" + weather_code);
	}
	
	/**
	 * weatherCode is not read from the JSON and stays 0 unless setWeatherCode is called. The key
	 * stays only in the map.
	 */
	public class WeatherCodeModel {
		int weatherCode;
		String weatherImage;
		String desc_cn;
		String desc_en;
		
		public WeatherCodeModel(JSONObject weatherModelJSONObject) {
			super();
			setWeatherImage(JSONUtils.getString(weatherModelJSONObject, "image", ""));
			setDesc_cn(JSONUtils.getString(weatherModelJSONObject, "desc_cn", ""));
			setDesc_en(JSONUtils.getString(weatherModelJSONObject, "desc_en", ""));
		}
		
		public int getWeatherCode() {
			return weatherCode;
		}

		public void setWeatherCode(int weatherCode) {
			this.weatherCode = weatherCode;
		}

		public String getDesc_en() {
			return desc_en;
		}
		public void setDesc_en(String desc_en) {
			this.desc_en = desc_en;
		}
		public String getDesc_cn() {
			return desc_cn;
		}
		public void setDesc_cn(String desc_cn) {
			this.desc_cn = desc_cn;
		}
		public String getWeatherImage() {
			return weatherImage;
		}
		public void setWeatherImage(String weatherImage) {
			this.weatherImage = weatherImage;
		}
		
	}
}
