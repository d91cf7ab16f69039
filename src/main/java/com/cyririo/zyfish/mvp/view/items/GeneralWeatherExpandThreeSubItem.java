package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IExpandable;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.ISubItem;
import com.mikepenz.fastadapter.expandable.items.AbstractExpandableItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.weather.model.HourlyJSONModel;
import com.cyririo.zyfish.weather.model.HourlyWeatherJSONModel;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherUtils;

import java.util.List;

/**
 * Sub row of an expanded day: one hour with its time, weather icon and text, temperature and
 * wind (direction and grade).
 */
public class GeneralWeatherExpandThreeSubItem<Parent extends IItem & IExpandable, SubItem extends IItem & ISubItem> extends AbstractExpandableItem<GeneralWeatherExpandThreeSubItem<Parent, SubItem>, GeneralWeatherExpandThreeSubItem.ViewHolder, SubItem> {

    /**
     * Filled by the chained setters before the item reaches the adapter. bindView reads only the
     * hourly model.
     */
    private HourlyJSONModel mHourlyJSONModel;

    private WeatherJSONModel mWeatherJSONModel;

    public GeneralWeatherExpandThreeSubItem setHourlyJSONModel(HourlyJSONModel hourlyJSONModel) {
        this.mHourlyJSONModel = hourlyJSONModel;
        return this;
    }

    public GeneralWeatherExpandThreeSubItem setWeatherJSONModel(WeatherJSONModel weatherJSONModel) {
        this.mWeatherJSONModel = weatherJSONModel;
        return this;
    }

    @NonNull
    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_weather_expand_three_sub_item_layout;
    }

    @Override
    public int getType() {
        return R.id.zyfish_general_weather_expand_three_sub_item_id;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralWeatherExpandThreeSubItem> {
        private Context mContext;
        private TextView timeTv;
        private ImageView weatherIv;
        private TextView weatherTv;
        private TextView temperatureTv;
        private TextView windTv;
        private WeatherUtils mWeatherUtils;

        public ViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            timeTv = (TextView) itemView.findViewById(R.id.general_three_sub_time_tv);
            weatherIv = (ImageView) itemView.findViewById(R.id.general_three_sub_weather_iv);
            weatherTv = (TextView) itemView.findViewById(R.id.general_three_sub_weather_tv);
            temperatureTv = (TextView) itemView.findViewById(R.id.general_three_sub_temperature_tv);
            windTv = (TextView) itemView.findViewById(R.id.general_three_sub_wind_tv);
            // Fetched once per holder rather than on every bind.
            mWeatherUtils = WeatherUtils.getInstance(mContext);
        }

        @Override
        public void bindView(GeneralWeatherExpandThreeSubItem item, List<Object> payloads) {
            HourlyJSONModel hourly = item.mHourlyJSONModel;
            // Without an hourly model the row's views are left as they are.
            if (hourly == null) {
                return;
            }
            // Read as seconds since midnight by the day test below: 6 * 3600 = 21600 is 06:00, and
            // 18 * 3600 = 64800 is 18:00.
            int seconds = hourly.getTimeSeconds();
            timeTv.setText(WeatherUtils.timeDescription(seconds, "HH:MM"));
            HourlyWeatherJSONModel weather = hourly.getHourlyWeather();
            if (weather != null) {
                WeatherUtils.WeatherCodeModel codeModel = mWeatherUtils.getWeatherModel(weather.getWeatherCode());
                if (codeModel != null) {
                    weatherTv.setText(codeModel.getDesc_cn());
                    String image = codeModel.getWeatherImage();
                    // Tries the exact name first. getIdentifier returns 0 when no drawable has
                    // that name.
                    int imageResId = mContext.getResources().getIdentifier(image, "drawable", "com.cyririo.zyfish");
                    if (imageResId == 0) {
                        // The day/night codes have only _day and _night images.
                        boolean day = seconds >= 6 * 3600 && seconds < 18 * 3600;
                        // Day runs from 06:00 inclusive to 18:00 exclusive, e.g. 64800 s (18:00)
                        // picks the _night image.
                        imageResId = mContext.getResources().getIdentifier(image + (day ? "_day" : "_night"), "drawable", "com.cyririo.zyfish");
                    }
                    weatherIv.setImageResource(imageResId);
                } else {
                    // For an unknown weather code the raw description is shown. The "" + turns any
                    // value into text, null included.
                    weatherTv.setText("" + weather.getWeatherDesc());
                }
                temperatureTv.setText(weather.getTemperature() + "°");
            }
            if (hourly.getHourlyWind() != null) {
                String direction = hourly.getHourlyWind().getWinddir16Point();
                // With no direction the lookup is skipped and no direction name is printed, e.g. a
                // grade 3 wind reads only "3级".
                WeatherUtils.DirectionCodeModel directionModel = direction == null ? null : mWeatherUtils.getDirectionModel(direction);
                windTv.setText((directionModel != null ? directionModel.getDirectionName() : "") + hourly.getHourlyWind().getWindGrading() + "级");
            }
        }

        @Override
        public void unbindView(GeneralWeatherExpandThreeSubItem item) {
        }
    }
}
