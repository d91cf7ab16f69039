/*
 * Keeps the user's saved weather cities as one in-memory list and mirrors it to a JSON file under
 * the app's save directory. The shared instance loads the file once, when it is first requested.
 * Each change made through addCity or deleteCity rewrites the whole file and then notifies every
 * registered listener. addCity keeps one location city and updates it in place instead of adding
 * another; normal cities are matched by case-insensitive name. Listeners run on the thread that
 * made the change, in registration order.
 */
package com.cyririo.zyfish.weather.utils;

import android.text.TextUtils;

import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.utils.JSONUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedCityUtils {

    public static final String SAVE_CITY_DATE = "SAVE_CITY_LIST";

    /**
     * Holder class: the instance is created on the first call to getInstance, and class
     * initialisation guarantees it is built only once.
     */
    private static class SavedCityUtilsHodler{
        static final SavedCityUtils sInstance = new SavedCityUtils();
    }

    public static SavedCityUtils getInstance() {
        return SavedCityUtilsHodler.sInstance;
    }

    private Object readResolve() {
        return getInstance();
    }

    /**
     * Instance field initialisers run before this body even though saveWeatherCities is declared
     * below, so the list exists when the loop adds to it. A missing or empty file gives an empty
     * list, and a JSONException stops loading while keeping the cities read so far.
     */
    private SavedCityUtils() {
        String saveJson = readObjectToString(SAVE_CITY_DATE);
        if (!TextUtils.isEmpty(saveJson)){
            try {
                JSONObject jsonObject = new JSONObject(saveJson);
                JSONArray hotCitiesJSONArray = JSONUtils.getJSONArray(jsonObject, "hotCities", new JSONArray());
                for (int i =0; i < hotCitiesJSONArray.length(); i++){
                    JSONObject cityJSONObject = hotCitiesJSONArray.getJSONObject(i);
                    WeatherCityModel cityModel = new WeatherCityModel(cityJSONObject);
                    saveWeatherCities.add(cityModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private  List<WeatherCityModel> saveWeatherCities = new ArrayList<WeatherCityModel>();

    public List<WeatherCityModel> allSavedCities(){
        return saveWeatherCities;
    }

    public boolean isCityHasAdded(String cityName){
        // The name "定位" stands for the location city, so it is answered by whether any location
        // city is saved, not by name.
        if ("定位".equals(cityName)){
            return didLocatCitySaved();
        }


        WeatherCityModel existModel = findModel(cityName);
        if (existModel == null || existModel.isLocationCity()){
            return false;
        }else{
            return true;
        }

    }


    /**
     * The match ignores case and skips location cities, so a normal city and the location city can
     * share a name without clashing.
     */
    private WeatherCityModel findModel(String cityName){
        for (WeatherCityModel cityModel : saveWeatherCities){
            if (cityName.equalsIgnoreCase(cityModel.getCityName()) && !cityModel.isLocationCity()){
                return cityModel;
            }
        }
        return null;
    }

    public void addCity(WeatherCityModel cityModel){
        boolean isAdd = false;
        boolean isUpdate = false;
        // A location city is added only when none is saved; later ones update the stored entry's
        // coordinates and name in place, keeping its position in the list.
        if (cityModel.isLocationCity()){
            if (!didLocatCitySaved()){
                isAdd = true;
            }else{
                isUpdate = true;
            }
        }else{
            // A normal city is ignored when one with the same case-insensitive name is already
            // saved; no file write or notification follows.
            isAdd = !isCityHasAdded(cityModel.getCityName());
        }

        if (isAdd){
            saveWeatherCities.add(cityModel);

            saveListToFile();

            for (OnSavedCityChangedListener listener : listeners){
                listener.onAddCity(cityModel);
            }

        }

        if (isUpdate){
            WeatherCityModel willUpdateModel = findLocatCity();
            willUpdateModel.setLatitude(cityModel.getLatitude());
            willUpdateModel.setLongitude(cityModel.getLongitude());
            willUpdateModel.setCityName(cityModel.getCityName());

            saveListToFile();
            for (OnSavedCityChangedListener listener : listeners){
                // Listeners receive the passed model, not the stored entry that was changed.
                listener.onUpdateCity(cityModel);
            }
        }
    }

    public boolean didLocatCitySaved(){
        for (WeatherCityModel cityModel : saveWeatherCities){
            if (cityModel.isLocationCity()){
                return true;
            }
        }
        return false;
    }

    public WeatherCityModel findLocatCity(){
        for (WeatherCityModel cityModel : saveWeatherCities){
            if (cityModel.isLocationCity()){
                return cityModel;
            }
        }
        return null;
    }

    private void saveListToFile(){
        JSONObject saveDateJSONObject = new JSONObject();
        JSONArray saveArrayJSONArray = new JSONArray();
        for (WeatherCityModel smodel : saveWeatherCities){
            JSONObject modelObject = smodel.toJSONObject();
            saveArrayJSONArray.put(modelObject);
        }
        try {
            saveDateJSONObject.put("hotCities", saveArrayJSONArray);
            saveFile(saveDateJSONObject, SAVE_CITY_DATE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void deleteCity(WeatherCityModel cityModel){
        WeatherCityModel deletedCityModel = null;
        // The stored instance is looked up here, so a caller may pass any model with the same name
        // or the same location flag.
        if (cityModel.isLocationCity()){
            deletedCityModel = findLocatCity();
        }else {
            deletedCityModel = findModel(cityModel.getCityName());
        }
        if (deletedCityModel != null){
            saveWeatherCities.remove(deletedCityModel);
            saveListToFile();

            // Read after the removal, so it is the new first city, or null when the list became
            // empty.
            WeatherCityModel firstSavedCityModel = firstSavedCity();

            for (OnSavedCityChangedListener listener : listeners){
                // Each listener is passed itself as the last argument.
                listener.onDeletedCity(deletedCityModel, firstSavedCityModel, listener);
            }
        }
    }

    public WeatherCityModel firstSavedCity(){
        WeatherCityModel firstSavedCityModel = null;
        if (saveWeatherCities != null && saveWeatherCities.size() > 0){
            firstSavedCityModel = saveWeatherCities.get(0);
        }
        return firstSavedCityModel;
    }

    /**
     * Replaces the file content with the whole list each time; write failures are swallowed
     * silently.
     */
    private void saveFile(JSONObject jsonObject, String fileUrl) {

        String filePath = SingleObject.getInstance().getSaveFilePublishDirPath()
                + File.separator + fileUrl;



        FileWriter writer = null;
        try {


            writer = new FileWriter(filePath);
            writer.write(jsonObject.toString());


        } catch (Exception e) {
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }


            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lines are joined without separators, which leaves JSON content intact. A missing, unreadable
     * or empty file yields null rather than an empty string.
     */
    public String readObjectToString(String fileUrl) {

        String filePath = SingleObject.getInstance().getSaveFilePublishDirPath()
                + File.separator + fileUrl;

        StringBuilder stringBuilder = new StringBuilder();

        FileReader reader = null;
        BufferedReader bufferedReader = null;
        try {

            reader = new FileReader(filePath);
            bufferedReader = new BufferedReader(reader);

            String line = "";


            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }

        } catch (Exception e) {

        } finally {
            try {
                if(bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if(reader != null) {
                    reader.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(stringBuilder.length() == 0) {
            return null;
        }else {
            return stringBuilder.toString();
        }
    }


    public interface OnSavedCityChangedListener{
        public void onAddCity(WeatherCityModel cityModel);
        public void onDeletedCity(WeatherCityModel deletedCityModel, WeatherCityModel firstSavedCityModel, OnSavedCityChangedListener currentListener);
        public void onUpdateCity(WeatherCityModel cityModel);
    }

    List<OnSavedCityChangedListener> listeners = new ArrayList<OnSavedCityChangedListener>();

    /**
     * Compares by identity, so the same listener object is registered only once and called once
     * per change.
     */
    public void addListener(OnSavedCityChangedListener listener){
        if (listeners == null || listeners.size() <= 0){
            listeners.add(listener);
        }else {
            boolean hasAdd = false;

            for (int i =0; i < listeners.size(); i++){
                OnSavedCityChangedListener oneListener = listeners.get(i);
                if (oneListener == listener){
                    hasAdd = true;
                    break;
                }
            }
            if (!hasAdd){
                listeners.add(listener);
            }
        }
    }

    /**
     * List.remove uses equals and removes only the first match.
     */
    public void removeListener(OnSavedCityChangedListener listener){
        listeners.remove(listener);
    }


}
