/*
 * Feeds a list view with one hourly weather row for each entry in the hourly list of the current
 * WeatherJSONModel. updateData installs that model and refreshes the list. getView reuses or
 * creates a WeatherHourlyLayout for each row. When the model asks for tides, getView finds the
 * tide entry nearest in time to the hour and picks either a rising/falling icon or a high/low tide
 * to show. Only one model is held at a time, and until updateData is called the list reports zero
 * rows.
 */
package com.cyririo.zyfish.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyririo.zyfish.weather.model.HourlyJSONModel;
import com.cyririo.zyfish.weather.model.HourlyTideJSONModel;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;
import com.cyririo.zyfish.weather.widget.weather.WeatherHourlyLayout;

import java.util.List;

public class WeatherAdapter<T> extends BaseAdapter {

    private Context mContext = null;
    private LayoutInflater layoutInflater;
    /**
     * The single data source for every callback below; it stays null until updateData is first
     * called.
     */
    private WeatherJSONModel weatherJSONModel;


    public WeatherAdapter(Context context){
        super();
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }


    /**
     * Replacing the model and calling notifyDataSetChanged makes the list view ask getCount and
     * getView again, so rows show the new hours.
     */
    public void updateData(WeatherJSONModel weatherJSONModel){
        this.weatherJSONModel = weatherJSONModel;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(weatherJSONModel != null){
            return weatherJSONModel.getHourlyLists().size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return weatherJSONModel.getHourlyLists().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeatherHourlyLayout hourlyView = null;

        // A non-null convertView is a row this adapter returned earlier, so the cast is valid and
        // only its contents are refreshed.
        if(convertView == null){
            hourlyView = new WeatherHourlyLayout(mContext);
        }else{
            hourlyView = (WeatherHourlyLayout) convertView;
        }

        HourlyJSONModel model = (HourlyJSONModel) getItem(position);
        // This hourly tide entry carries the hour's own time and TideNormal, as set when the
        // HourlyJSONModel was built.
        HourlyTideJSONModel tideJSONModel = model.getHourlyTide();
        if(weatherJSONModel.isShouldShowTide()){
            HourlyTideJSONModel nearestModel = nearestTideJSONModel(tideJSONModel);
            WeatherHourlyLayout.TideImageType imageType = tideImageType(nearestModel, tideJSONModel);
            // within half an hour of a high/low tide, show that tide instead of the hourly one
            if(Math.abs(nearestModel.getTimeSeconds() - tideJSONModel.getTimeSeconds()) <= 30*60){
                // Example: an hour at 43200 s and a high tide at 44000 s differ by 800 s, which is
                // within 1800 s, so the high tide entry and TideImageHigh are passed instead of
                // the hourly entry and the arrow.
                imageType = nearestModel.getTideType() == HourlyTideJSONModel.TideType.TideHigh ? WeatherHourlyLayout.TideImageType.TideImageHigh : WeatherHourlyLayout.TideImageType.TideImageLow;
                hourlyView.updateHourlyView(model, weatherJSONModel.isShouldShowTide(), nearestModel, imageType);
            }else{
                hourlyView.updateHourlyView(model, weatherJSONModel.isShouldShowTide(), tideJSONModel, imageType);
            }
        }else{
            // Without tides no tide entry is passed; the image type is only a placeholder value.
            hourlyView.updateHourlyView(model, weatherJSONModel.isShouldShowTide(), null, WeatherHourlyLayout.TideImageType.TideImageHigh);
        }

        return hourlyView;
    }

    /**
     * Chooses an arrow from whether the nearest event lies ahead or behind. Example: hour 12:00
     * with a high tide at 14:00 gives Up, and with a high tide at 10:00 gives Down. A low tide
     * reverses both. Equal times fall into the else branch.
     */
    private WeatherHourlyLayout.TideImageType tideImageType(HourlyTideJSONModel nearestJSONModel ,HourlyTideJSONModel hourlyTideJSONModel){
        WeatherHourlyLayout.TideImageType imageType = WeatherHourlyLayout.TideImageType.TideImageHigh;
        if(nearestJSONModel.getTimeSeconds() > hourlyTideJSONModel.getTimeSeconds()){
            if(nearestJSONModel.getTideType() == HourlyTideJSONModel.TideType.TideHigh){
                imageType = WeatherHourlyLayout.TideImageType.TideImageUp;
            }else{
                imageType = WeatherHourlyLayout.TideImageType.TideImageDown;
            }

        }else{
            if(nearestJSONModel.getTideType() == HourlyTideJSONModel.TideType.TideHigh){
                imageType = WeatherHourlyLayout.TideImageType.TideImageDown;
            }else{
                imageType = WeatherHourlyLayout.TideImageType.TideImageUp;
            }
        }
        return imageType;
    }

    /**
     * Linear scan over the model's tide list for the entry with the smallest absolute time gap to
     * the given entry.
     */
    private HourlyTideJSONModel nearestTideJSONModel(HourlyTideJSONModel hourlyTideJSONModel){

        List<HourlyTideJSONModel> tideJSONModels = weatherJSONModel.getTideLists();

        if(tideJSONModels != null && tideJSONModels.size() > 0){
            HourlyTideJSONModel tmpModel = tideJSONModels.get(0);
            for (HourlyTideJSONModel model : tideJSONModels){
                // The strict comparison keeps the earlier entry on ties. Example: with the hour at
                // 1000 s and tides at 400 s and 1600 s, both are 600 s away, so the 400 s entry
                // stays.
                if(Math.abs(tmpModel.getTimeSeconds() - hourlyTideJSONModel.getTimeSeconds())
                        > Math.abs(model.getTimeSeconds() - hourlyTideJSONModel.getTimeSeconds())){
                    tmpModel = model;
                }
            }

            return tmpModel;
        }

        // A null or empty tide list gives null.
        return null;
    }

}
