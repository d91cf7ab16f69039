/*
 * Shows one page of a paged weather row: a day label, a date text, tide text, an hourly line chart
 * and three clickable icons. The caller fills the item through chained setters, including a page
 * index and a click listener. FastAdapter then binds the item through ViewHolder.bindView, which
 * reads the fields directly. Taps on the icons and the rl layout go to onWeatherCalendarClick,
 * which logs an analytics event and hands the whole item to the listener, so the listener can read
 * the page and the models back through the getters.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.widget.WeatherLineChartPreviewLayout;
import com.cyririo.zyfish.mvp.view.widget.calendar.CalendarDateUtils;
import com.cyririo.zyfish.weather.model.LunarTypeJSONModel;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

public class GeneralWeatherToolLineChartItem extends AbstractItem<GeneralWeatherToolLineChartItem, GeneralWeatherToolLineChartItem.ViewHolder> {

    /**
     * Page index: pages 0 and 1 get fixed day labels, 6 hides the YF icon, and any other value
     * shows a weekday label.
     */
    private int currentPager;
    private WeatherJSONModel mWeatherJSONModel;
    private OnGeneralWeatherToolLineClickListener onGeneralWeatherToolLineClickListener;
    /**
     * Nothing in this class reads it; it is only stored and returned to callers.
     */
    private List<WeatherJSONModel> weatherJSONModelList;

    public GeneralWeatherToolLineChartItem setCurrentPager(int currentPager) {
        this.currentPager = currentPager;
        return this;
    }

    /**
     * These getters serve listeners, which receive the item itself on every click.
     */
    public WeatherJSONModel getmWeatherJSONModel() {
        return mWeatherJSONModel;
    }

    public int getCurrentPager() {
        return currentPager;
    }

    public List<WeatherJSONModel> getWeatherJSONModelList() {
        return weatherJSONModelList;
    }


    public GeneralWeatherToolLineChartItem setWeatherJSONModelList(List<WeatherJSONModel> weatherJSONModelList) {
        this.weatherJSONModelList = weatherJSONModelList;
        return this;
    }

    public GeneralWeatherToolLineChartItem setOnGeneralWeatherToolLineClickListener(OnGeneralWeatherToolLineClickListener onGeneralWeatherToolLineClickListener) {
        this.onGeneralWeatherToolLineClickListener = onGeneralWeatherToolLineClickListener;
        return this;
    }

    public OnGeneralWeatherToolLineClickListener getOnGeneralWeatherToolLineClickListener() {
        return onGeneralWeatherToolLineClickListener;
    }

    public GeneralWeatherToolLineChartItem setWeatherJSONModel(WeatherJSONModel weatherJSONModel) {
        mWeatherJSONModel = weatherJSONModel;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_weather_tool_line_item_layout;
    }

    @Override
    public int getType() {
        return R.id.zyfish_general_weather_tool_line_chart_item_id;
    }

    static public class ViewHolder extends FastAdapter.ViewHolder<GeneralWeatherToolLineChartItem> {

        @BindView(R.id.general_weather_line_chart_layout)
        public WeatherLineChartPreviewLayout generalWeatherLineChartLayout;

        @BindView(R.id.general_weather_nl_iv)
        public TextView generalWeatherNLIv;

        @BindView(R.id.general_weather_zf_iv)
        public ImageView generalWeatherZFIv;

        @BindView(R.id.general_weather_yf_iv)
        public ImageView generalWeatherYFIv;

        @BindView(R.id.general_weather_rl_iv)
        public ImageView generalWeatherRLIv;

        @BindView(R.id.general_weather_cx_iv)
        public TextView generalWeatherCXIv;

        @BindView(R.id.general_weather_day_tv)
        public TextView generalWeatherDayTv;

        public Context mContext;

        /**
         * Fetched once per holder; getLunarModel maps the lunar code to the entry whose tide name
         * is displayed.
         */
        private WeatherUtils mWeatherUtils;

        private GeneralWeatherToolLineChartItem generalWeatherToolLineChartItem;

        /**
         * Set once in the constructor, so bindView compares each weather date with the moment this
         * holder was created, not with the time of binding.
         */
        private Date currentDate = null;

        public ViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            ButterKnife.bind(this, itemView);
            mWeatherUtils = WeatherUtils.getInstance(mContext);
            currentDate = new Date();
        }

        @Override
        public void bindView(GeneralWeatherToolLineChartItem weatherLineChartItem, List<Object> payloads) {
            this.generalWeatherToolLineChartItem = weatherLineChartItem;
            // The item must carry a model with lunar data before binding, because these lines
            // dereference it without a null check.
            WeatherJSONModel mWeatherJSONModel = weatherLineChartItem.mWeatherJSONModel;
            int currentPager = weatherLineChartItem.currentPager;
            LunarTypeJSONModel lunarJSONModel = mWeatherJSONModel.getLunarJSONModel();
            int lunarCode = lunarJSONModel.getLunarCode();
            String tideChange = lunarJSONModel.getTideChange();
            String lunarDescription = mWeatherUtils.getLunarModel(lunarCode).getTideName();
            // Shown as the tide name and the tide change joined by a middle dot.
            generalWeatherCXIv.setText(lunarDescription + "·" + tideChange);
            Date weatherDate = mWeatherJSONModel.getWeatherDate();
            // Only a date strictly later than currentDate shows the ZF icon. INVISIBLE rather than
            // GONE keeps the icon's space, so neighbouring views do not move.
            if (weatherDate.getTime() > currentDate.getTime()) {
                generalWeatherZFIv.setVisibility(View.VISIBLE);
            } else {
                generalWeatherZFIv.setVisibility(View.INVISIBLE);
            }
            if (currentPager == 6) {
                generalWeatherYFIv.setVisibility(View.INVISIBLE);
            } else {
                generalWeatherYFIv.setVisibility(View.VISIBLE);
            }
            if (currentPager == 0) {
                generalWeatherDayTv.setText("今天");
            } else if (currentPager == 1) {
                generalWeatherDayTv.setText("明天");
            } else {
                // Any page other than 0 and 1, for example 3, gets its label from getTimeWithWeek
                // on the weather date's milliseconds.
                String weatherWithWeek = CalendarDateUtils.getTimeWithWeek(weatherDate.getTime());
                generalWeatherDayTv.setText("" + weatherWithWeek);
            }
            String nongliDate = mWeatherJSONModel.getNongliDate();
            // Only the part after the last 年 is shown, so a value of the form A年B displays B. A
            // value without 年, or an empty one, leaves the previous text in place.
            if (!TextUtils.isEmpty(nongliDate) && nongliDate.contains("年")) {
                int ind = nongliDate.lastIndexOf("年");
                String substring = nongliDate.substring(ind + 1, nongliDate.length());
                generalWeatherNLIv.setText("" + substring);
            }
            // The chart is redrawn on each bind with the row's date and model. It needs at least one
            // hourly entry.
            if (mWeatherJSONModel.getHourlyLists().size() > 0) {
                generalWeatherLineChartLayout.updateChangeViewData(weatherDate, true, mWeatherJSONModel);
            }

        }

        @OnClick({R.id.general_weather_zf_iv, R.id.general_weather_yf_iv, R.id.general_weather_rl_iv, R.id.general_weather_rl_layout})
        public void onWeatherCalendarClick(View view) {
            // Reads the item stored by bindView, so a click can only be handled after the holder
            // has been bound.
            OnGeneralWeatherToolLineClickListener onGeneralWeatherToolLineClickListener = generalWeatherToolLineChartItem.getOnGeneralWeatherToolLineClickListener();
            // Without a listener, the tap is dropped before any analytics event is logged.
            if (onGeneralWeatherToolLineClickListener == null) return;
            // Each case logs its own MobclickAgent event and then passes this item to the matching
            // callback.
            switch (view.getId()) {
                case R.id.general_weather_zf_iv: {
                    MobclickAgent.onEvent(mContext, "new_w_l_t_tap");
                    onGeneralWeatherToolLineClickListener.onGeneralWeatherToolZFClick(generalWeatherToolLineChartItem);
                    break;
                }
                case R.id.general_weather_yf_iv: {
                    MobclickAgent.onEvent(mContext, "new_w_r_t_tap");
                    onGeneralWeatherToolLineClickListener.onGeneralWeatherToolYFClick(generalWeatherToolLineChartItem);
                }
                break;
                // The rl icon and the rl layout send the same event and the same callback, so a
                // tap on either counts as one action.
                case R.id.general_weather_rl_iv:
                    MobclickAgent.onEvent(mContext, "new_w_t_c_tap");
                    onGeneralWeatherToolLineClickListener.onGeneralWatherToolRLClick(generalWeatherToolLineChartItem);
                    break;
                case R.id.general_weather_rl_layout:
                    MobclickAgent.onEvent(mContext, "new_w_t_c_tap");
                    onGeneralWeatherToolLineClickListener.onGeneralWatherToolRLClick(generalWeatherToolLineChartItem);
                    break;
            }
        }

        /**
         * Nothing is released; the stored item stays until the next bindView.
         */
        @Override
        public void unbindView(GeneralWeatherToolLineChartItem generalWeatherToolLineChartItem) {

        }
    }

    /**
     * Each callback gets the tapped item, so the implementer reads the page index and the models
     * from it rather than from the views.
     */
    public interface OnGeneralWeatherToolLineClickListener {
        void onGeneralWeatherToolYFClick(GeneralWeatherToolLineChartItem weatherLineChartItem);

        void onGeneralWeatherToolZFClick(GeneralWeatherToolLineChartItem weatherLineChartItem);

        void onGeneralWatherToolRLClick(GeneralWeatherToolLineChartItem weatherLineChartItem);
    }

}
