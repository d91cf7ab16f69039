/*
 * Shows one expandable row with either the sunset or the sunrise time and how long remains until
 * it, read from a WeatherJSONModel's sun/moon data. Callers set the flag and the model through the
 * chained setters before FastAdapter binds the row. getViewHolder, getLayoutRes and getType tell
 * the adapter how to inflate and recognise the row. ViewHolder.bindView reads both fields straight
 * from the item to fill the texts.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IExpandable;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.ISubItem;
import com.mikepenz.fastadapter.expandable.items.AbstractExpandableItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.widget.calendar.CalendarDateUtils;
import com.cyririo.zyfish.weather.model.SunMoonJSONModel;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherUtils;

import java.util.List;

/**
 * 天气SubItem 日出日落;
 */

public class GeneralWeatherExpandTwoSubItem<Parent extends IItem & IExpandable, SubItem extends IItem & ISubItem>
        extends AbstractExpandableItem<GeneralWeatherExpandTwoSubItem<Parent, SubItem>,
        GeneralWeatherExpandTwoSubItem.ViewHolder, SubItem> {
    /**
     * False by default, so a row whose flag is never set shows sunrise.
     */
    private boolean isSunSet = false;
    /**
     * Optional; while it is null, bindView leaves every text untouched.
     */
    private WeatherJSONModel mWeatherJSONModel;

    public GeneralWeatherExpandTwoSubItem setSunSet(boolean sunSet) {
        isSunSet = sunSet;
        return this;
    }

    public GeneralWeatherExpandTwoSubItem setWeatherJSONModel(WeatherJSONModel weatherJSONModel) {
        mWeatherJSONModel = weatherJSONModel;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_weather_expand_two_sub_item_layout;
    }

    /**
     * FastAdapter uses this id as the view type, so it must differ from the ids of other item
     * types in the same adapter for holders to be reused correctly.
     */
    @Override
    public int getType() {
        return R.id.zyfish_general_weather_expand_two_sub_item_id;
    }

    static public class ViewHolder extends FastAdapter.ViewHolder<GeneralWeatherExpandTwoSubItem> {
        @BindView(R.id.general_two_sub_time_tv)
        public TextView generalTwoSubTimeTv;

        @BindView(R.id.general_two_sub_rl_iv)
        public ImageView generalTwoSubRlIv;

        @BindView(R.id.general_two_sub_rl_tv)
        public TextView generalTwoSubRlTv;

        @BindView(R.id.general_two_sub_next_time_tv)
        public TextView generalTwoSubNextTimeTv;

        public Context mContext;

        private GeneralWeatherExpandTwoSubItem mGeneralSameCityTipsItem;

        public ViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            // ButterKnife.bind fills the four @BindView fields; they are null before this call.
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        @Override
        public void bindView(GeneralWeatherExpandTwoSubItem generalWeatherTwoExpandItem, List<Object> payloads) {
            mGeneralSameCityTipsItem = generalWeatherTwoExpandItem;
            boolean isSunSet = generalWeatherTwoExpandItem.isSunSet;
            WeatherJSONModel weatherJSONModel = generalWeatherTwoExpandItem.mWeatherJSONModel;
            if (weatherJSONModel != null) {
                SunMoonJSONModel sunMoonJSONModel = weatherJSONModel.getSunMoonJSONModel();
                // Both branches run the same steps on different seconds: format the time, append
                // it to the date string with :00 seconds, then ask CalendarDateUtils for the
                // distance from the current time to that moment.
                if (isSunSet) {

                    int sunsetRealSeconds = sunMoonJSONModel.getSunsetSeconds();

                    String sunsetTime = WeatherUtils.timeDescription(sunsetRealSeconds, "HH:MM");
                    // For a formatted time of 18:30 this yields the getCurrentDateWithYearAndMonth
                    // value, a space, then 18:30:00.
                    String sunsetTimeData = CalendarDateUtils.getCurrentDateWithYearAndMonth() + " " + sunsetTime + ":00";
                    String distanceSunSet = CalendarDateUtils.getDistanceTime(CalendarDateUtils.getCurrentDateWithMMSS(), sunsetTimeData);
                    generalTwoSubRlTv.setText("日落");
                    generalTwoSubNextTimeTv.setText("还有" + distanceSunSet);
                    // The time is formatted a second time with the same pattern, so this text
                    // equals sunsetTime.
                    generalTwoSubTimeTv.setText("" + WeatherUtils.timeDescription(sunsetRealSeconds, "HH:MM"));
                } else {

                    int sunriseRealSeconds = sunMoonJSONModel.getSunriseSeconds();

                    String sunriseTime = WeatherUtils.timeDescription(sunriseRealSeconds, "HH:MM");
                    String sunriseTimeData = CalendarDateUtils.getCurrentDateWithYearAndMonth() + " " + sunriseTime + ":00";
                    String distanceSunRise = CalendarDateUtils.getDistanceTime(CalendarDateUtils.getCurrentDateWithMMSS(), sunriseTimeData);
                    generalTwoSubRlTv.setText("日出");
                    generalTwoSubNextTimeTv.setText("还有" + distanceSunRise);
                    generalTwoSubTimeTv.setText("" + WeatherUtils.timeDescription(sunriseRealSeconds, "HH:MM"));
                }
            }
        }

        /**
         * Nothing is released here; the texts stay until the next bindView overwrites them.
         */
        @Override
        public void unbindView(GeneralWeatherExpandTwoSubItem generalWeatherTwoExpandItem) {

        }
    }
}
