/*
 * Builds the collapsible header row of a FastAdapter list for one day's weather: a day label and
 * date, sunrise, sunset, moonrise and moonset times, a fishing-index star rating, and a summary
 * line with its icon and temperature range. The caller sets the day index and a WeatherJSONModel
 * through the chained setters. The adapter then creates a ViewHolder from the layout named by
 * getLayoutRes and calls bindView, which reads both values from the item. Clicks go first to the
 * internal onClickListener. When the item has sub-items, it logs an analytics event and swaps the
 * drawable of both sq images. It then forwards the click to the listener given to
 * withOnClickListener, if one is set.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IExpandable;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.ISubItem;
import com.mikepenz.fastadapter.expandable.items.AbstractExpandableItem;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.widget.calendar.CalendarDateUtils;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.weather.model.SunMoonJSONModel;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;
import com.cyririo.zyfish.weather.model.WeatherSummaryJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

public class GeneralWeatherExpandHeadItem<Parent extends IItem & IExpandable, SubItem extends IItem & ISubItem> extends AbstractExpandableItem<GeneralWeatherExpandHeadItem<Parent, SubItem>, GeneralWeatherExpandHeadItem.ViewHolder, SubItem> {

    /**
     * The day's position. In bindView, 0 and 1 pick fixed labels and any other value shows a
     * formatted date.
     */
    private int dayIndex;

    /**
     * Outside listener, called after the internal handling; it may be null.
     */
    private OnClickListener<GeneralWeatherExpandHeadItem> mOnClickListener;

    /**
     * Returns this so the setters can be chained while the item is built.
     */
    public GeneralWeatherExpandHeadItem setDayIndex(int index) {
        this.dayIndex = index;
        return this;
    }

    public int getDayIndex() {
        return this.dayIndex;
    }

    public GeneralWeatherExpandHeadItem setWeatherJSONModel(WeatherJSONModel weatherJSONModel) {
        this.mWeatherJSONModel = weatherJSONModel;
        return this;
    }

    public OnClickListener<GeneralWeatherExpandHeadItem> getOnClickListener() {
        return mOnClickListener;
    }

    public GeneralWeatherExpandHeadItem<Parent, SubItem> withOnClickListener(OnClickListener<GeneralWeatherExpandHeadItem> listener) {
        this.mOnClickListener = listener;
        return this;
    }

    /**
     * Gives FastAdapter the internal listener rather than mOnClickListener. The analytics event
     * and the icon swap therefore run before the outside listener sees the click.
     */
    @Override
    public OnClickListener<GeneralWeatherExpandHeadItem<Parent, SubItem>> getOnItemClickListener() {
        return onClickListener;
    }

    /**
     * The result depends on two things. With sub-items, it returns the outside listener's result,
     * or true when there is no outside listener. Without sub-items, it returns the outside
     * listener's result, or false when there is none.
     */
    private final OnClickListener<GeneralWeatherExpandHeadItem<Parent, SubItem>> onClickListener = new OnClickListener<GeneralWeatherExpandHeadItem<Parent, SubItem>>() {
        @Override
        public boolean onClick(View v, IAdapter adapter, GeneralWeatherExpandHeadItem item, int position) {
            // Only rows that have a sub-item list log the event and change icons. Rows without one
            // go straight to the outside listener.
            if (item.getSubItems() != null) {
                MobclickAgent.onEvent(v.getContext(), "new_w_e_tap");

                // The two drawables are found under the clicked view v, so they must be inside
                // that row's view tree. The drawable chosen for each expanded state matches the
                // one bindView picks for the same state, so a later rebind shows the same icons.
                if (!item.isExpanded()) {
                    item.withIsExpanded(false);

                    View generalWeatherSQIv = v.findViewById(R.id.general_weather_sq_iv);
                    View generalWeatherSQTwoIv = v.findViewById(R.id.general_weather_sq_two_iv);
                    if (generalWeatherSQIv != null && generalWeatherSQIv instanceof ImageView) {
                        ((ImageView) generalWeatherSQIv).setImageResource(R.drawable.sq_a_icon);
                        ((ImageView) generalWeatherSQTwoIv).setImageResource(R.drawable.sq_a_icon);
                    }
                }else {
                    item.withIsExpanded(true);
                    View generalWeatherSQIv = v.findViewById(R.id.general_weather_sq_iv);
                    View generalWeatherSQTwoIv = v.findViewById(R.id.general_weather_sq_two_iv);
                    if (generalWeatherSQIv != null && generalWeatherSQIv instanceof ImageView) {
                        ((ImageView) generalWeatherSQIv).setImageResource(R.drawable.sq_n_icon);
                        ((ImageView) generalWeatherSQTwoIv).setImageResource(R.drawable.sq_n_icon);
                    }
                }


                if (mOnClickListener != null) {
                    return mOnClickListener.onClick(v, adapter, item, position);
                }
                return true;
            } else {
                if (mOnClickListener != null) {
                    return mOnClickListener.onClick(v, adapter, item, position);
                } else {
                    return false;
                }
            }
        }
    };

    /**
     * Each new row view gets a holder whose constructor binds the view fields through Butterknife.
     */
    @NonNull
    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_weather_expand_head_item_layout;
    }

    /**
     * This id also serves as the view type, so recycled views for this item always come from the
     * layout above.
     */
    @Override
    public int getType() {
        return R.id.zyfish_general_weather_expand_head_item_id;
    }

    /**
     * Caches the row's views and pixel margins, and fills them from an item in bindView. The
     * holder is reused for other items, so both fishing-index branches set visibility and layout
     * params on every view they touch.
     */
    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralWeatherExpandHeadItem> {
        public Context mContext;

        @BindView(R.id.general_head_day_tv)
        public TextView generalHeadDayTv;

        @BindView(R.id.general_weather_sq_iv)
        public ImageView generalWeatherSQIv;

        @BindView(R.id.general_weather_sq_two_iv)
        public ImageView generalWeatherSQTwoIv;

        @BindView(R.id.general_head_time_tv)
        public TextView generalHeadTimeTv;

        @BindView(R.id.general_head_zs_iv)
        public ImageView generalHeadZsIv;

        @BindView(R.id.general_head_star_iv)
        public ImageView generalHeadStarIv;

        @BindView(R.id.general_head_zs_tv)
        public TextView generalHeadZSTv;

        @BindView(R.id.general_head_rc_tv)
        public TextView generalHeadRcTv;

        @BindView(R.id.general_head_rl_tv)
        public TextView generalHeadRlTv;

        @BindView(R.id.general_head_yc_tv)
        public TextView generalHeadYcTv;

        @BindView(R.id.general_head_yl_tv)
        public TextView generalHeadYlTv;

        @BindView(R.id.general_head_yun_iv)
        public ImageView generalHeadYunIv;

        @BindView(R.id.general_head_yun_tv)
        public TextView generalHeadYunTv;

        @BindView(R.id.general_head_shidu_tv)
        public TextView generalHeadShiDuTv;

        @BindView(R.id.general_head_qiya_tv)
        public TextView generalHeadQiYaTv;

        @BindView(R.id.general_head_feng_tv)
        public TextView generalHeadFengTv;

        @BindView(R.id.general_head_njd_tv)
        public TextView generalHeadNJDTv;

        //钓鱼指数布局
        @BindView(R.id.general_head_zs_layout)
        public RelativeLayout generalHeadZSLayout;

        //云布局
        @BindView(R.id.general_weather_yun_layout)
        public RelativeLayout generalWeatherYunLayout;

        //日期布局
        @BindView(R.id.general_weather_day_layout)
        public LinearLayout generalWeatherDayLayout;

        /**
         * Pixel values for 5 dp and 10 dp, converted once per holder with the item view's context,
         * so bindView does not convert them on every bind.
         */
        private int marginTop;
        private int marginDayTop;

        /**
         * Shared instance from getInstance, used to map a weather code to an image name.
         */
        private WeatherUtils weatherUtils;


        public ViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            // Binding must finish before any view field is read, both here and in bindView.
            ButterKnife.bind(this, itemView);

            mContext = itemView.getContext();
            marginTop = DisplayUtils.dip2px(mContext, 5);
            marginDayTop = DisplayUtils.dip2px(mContext, 10);
            weatherUtils = WeatherUtils.getInstance(mContext);
        }

        /**
         * The sq icons are set from the expanded flag before anything else, so they are correct
         * even when the model is null. All other views are written only when a model is present;
         * with a null model they keep whatever they last showed.
         */
        @Override
        public void bindView(GeneralWeatherExpandHeadItem item, List<Object> payloads) {
            WeatherJSONModel weatherJSONModel = item.mWeatherJSONModel;
            int dayIndex = item.getDayIndex();

            if (!item.isExpanded()) {
                generalWeatherSQIv.setImageResource(R.drawable.sq_a_icon);
                generalWeatherSQTwoIv.setImageResource(R.drawable.sq_a_icon);
            }else {
                generalWeatherSQIv.setImageResource(R.drawable.sq_n_icon);
                generalWeatherSQTwoIv.setImageResource(R.drawable.sq_n_icon);
            }

            if (weatherJSONModel != null) {
                SunMoonJSONModel sunMoonJSONModel = weatherJSONModel.getSunMoonJSONModel();

                int fsi = weatherJSONModel.getFishZhishuLevel();

                Date weatherDate = weatherJSONModel.getWeatherDate();

                // Index 0 shows today (今天) and 1 shows tomorrow (明天). From 2 on, the label is the
                // text CalendarDateUtils.getTimeWithWeek gives for the date's millisecond time. A
                // null date leaves the label unchanged.
                if (dayIndex == 0) {
                    generalHeadDayTv.setText("今天");
                } else if (dayIndex == 1) {
                    generalHeadDayTv.setText("明天");
                } else {
                    if (weatherDate != null) {
                        generalHeadDayTv.setText("" + CalendarDateUtils.getTimeWithWeek(weatherDate.getTime()));
                    }
                }


                if (weatherDate != null) {
                    generalHeadTimeTv.setText("" + CalendarDateUtils.getStrTime(weatherDate));
                }

                // The four times are seconds values from the sun/moon model, each formatted by the
                // static WeatherUtils.timeDescription with the same pattern string. A null
                // sun/moon model leaves the four texts unchanged.
                if (sunMoonJSONModel != null) {
                    int irseconds = sunMoonJSONModel.getSunriseSeconds();
                    int sneconds = sunMoonJSONModel.getSunsetSeconds();

                    int mrseconds = sunMoonJSONModel.getMoonriseSeconds();
                    int mseconds = sunMoonJSONModel.getMoonsetSeconds();


                    //日出
                    generalHeadRcTv.setText("" + WeatherUtils.timeDescription(irseconds, "HH:MM"));

                    //日落
                    generalHeadRlTv.setText("" + WeatherUtils.timeDescription(sneconds, "HH:MM"));


                    //月落
                    generalHeadYlTv.setText("" + WeatherUtils.timeDescription(mseconds, "HH:MM"));

                    //月出
                    generalHeadYcTv.setText("" + WeatherUtils.timeDescription(mrseconds, "HH:MM"));
                }

                //钓鱼指数
                if (fsi > 0) {
                    // A positive index shows the index block, the star and its text, and hides the
                    // second sq image. It also sets a top margin of marginTop on the cloud layout
                    // and marginDayTop on the day layout. An index of zero or less reverses all of
                    // these and sets both margins to 0.
                    generalHeadZSLayout.setVisibility(View.VISIBLE);
                    generalWeatherSQTwoIv.setVisibility(View.GONE);
                    generalHeadStarIv.setVisibility(View.VISIBLE);
                    generalHeadZSTv.setVisibility(View.VISIBLE);

                    // Fresh LinearLayout params replace the old ones on each bind, so a margin
                    // from a previous item never carries over. In both branches the day layout
                    // keeps width 0 with weight 1, taking its share of the row by weight.
                    LinearLayout.LayoutParams generalWeatherYunLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    generalWeatherYunLayoutParams.setMargins(0, marginTop, 0, 0);
                    generalWeatherYunLayout.setLayoutParams(generalWeatherYunLayoutParams);

                    LinearLayout.LayoutParams generalWeatherDayLayoutParams = new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    generalWeatherDayLayoutParams.setMargins(0, marginDayTop, 0, 0);
                    generalWeatherDayLayoutParams.weight = 1;
                    generalWeatherDayLayout.setLayoutParams(generalWeatherDayLayoutParams);

                    // Levels 1 and 2 use the zs_l drawable and levels 3 and 4 use zs_h; each level
                    // has its own star drawable. A positive value above 4 shows the star and index
                    // views with the images from the last bind.
                    if (fsi == 1) {
                        generalHeadStarIv.setImageResource(R.drawable.start_one_icon);
                        generalHeadZsIv.setImageResource(R.drawable.zs_l_icon);
                    } else if (fsi == 2) {
                        generalHeadStarIv.setImageResource(R.drawable.start_two_icon);
                        generalHeadZsIv.setImageResource(R.drawable.zs_l_icon);
                    } else if (fsi == 3) {
                        generalHeadZsIv.setImageResource(R.drawable.zs_h_icon);
                        generalHeadStarIv.setImageResource(R.drawable.start_three_icon);
                    } else if (fsi == 4) {
                        generalHeadZsIv.setImageResource(R.drawable.zs_h_icon);
                        generalHeadStarIv.setImageResource(R.drawable.start_four_icon);
                    }
                } else {
                    LinearLayout.LayoutParams generalWeatherYunLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    generalWeatherYunLayoutParams.setMargins(0, 0, 0, 0);
                    generalWeatherYunLayout.setLayoutParams(generalWeatherYunLayoutParams);


                    LinearLayout.LayoutParams generalWeatherDayLayoutParams = new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    generalWeatherDayLayoutParams.weight = 1;
                    generalWeatherDayLayoutParams.setMargins(0, 0, 0, 0);
                    generalWeatherDayLayout.setLayoutParams(generalWeatherDayLayoutParams);

                    generalHeadZSLayout.setVisibility(View.GONE);
                    generalWeatherSQTwoIv.setVisibility(View.VISIBLE);
                    generalHeadStarIv.setVisibility(View.INVISIBLE);
                    generalHeadZSTv.setVisibility(View.INVISIBLE);
                }

                // Nothing in the icon and summary-text block runs without a summary model.
                WeatherSummaryJSONModel weatherSummaryJSONModel = weatherJSONModel.getSummaryJSONModel();

                if (weatherSummaryJSONModel != null) {
                    //当前时间距零点的秒数
                    int timeZeroSeconds = WeatherUtils.timeSecondsFromZero();

                    //最高温度
                    String mMaxTemp = weatherSummaryJSONModel.getMaxTemp();
                    //最低温度
                    String mMinTemp = weatherSummaryJSONModel.getMinTemp();
                    //天气情况
                    String mWeatherDesc = weatherSummaryJSONModel.getWeatherDesc();
                    //天气代码
                    int weatherCode = weatherSummaryJSONModel.getWeatherIconCode();

                    // The code is mapped to a model carrying an image name. When no model comes
                    // back, the else branch below falls back to the fixed weather_119 name.
                    WeatherUtils.WeatherCodeModel weatherCodeModel = weatherUtils.getWeatherModel(weatherCode);

                    if (weatherCodeModel != null) {
                        String weatherImageId = weatherCodeModel.getWeatherImage();

                        // For the listed codes only, the image name gets a _day or _night suffix
                        // chosen by the current time of day, not the forecast date. 21600 s is
                        // 06:00 and 64800 s is 18:00, both counted as day. For example, 07:30
                        // (27000 s) gives _day and 19:00 (68400 s) gives _night.
                        if (weatherCode == 113 ||
                                weatherCode == 116 ||
                                weatherCode == 201 ||
                                weatherCode == 227 ||
                                weatherCode == 353 ||
                                weatherCode == 356 ||
                                weatherCode == 359 ||
                                weatherCode == 392 ||
                                weatherCode == 395) {
                            //白天
                            if (timeZeroSeconds >= 21600 && timeZeroSeconds <= 64800) {
                                weatherImageId = weatherImageId + "_day";
                            } else {
                                //晚上
                                weatherImageId = weatherImageId + "_night";
                            }
                        }

                        // The drawable is looked up by name in the app's package. Android's
                        // getIdentifier returns 0 when no drawable has that name.
                        int imageResId = mContext.getResources().getIdentifier(weatherImageId, "drawable", "com.cyririo.zyfish");

                        generalHeadYunIv.setImageResource(imageResId);

                        // The text is the description, two spaces, then min~max with the degree
                        // sign. For example, min 12 and max 20 give "<desc>  12~20˚C". A null part
                        // is shown as "null" because of string concatenation.
                        generalHeadYunTv.setText(mWeatherDesc + "  " + mMinTemp + "~" + mMaxTemp + "˚C");
                    } else {
                        // Same summary text as above; only the image falls back to a fixed name.
                        String weatherImageId = "weather_119";

                        int imageResId = mContext.getResources().getIdentifier(weatherImageId, "drawable", "com.cyririo.zyfish");

                        generalHeadYunIv.setImageResource(imageResId);

                        generalHeadYunTv.setText(mWeatherDesc + "  " + mMinTemp + "~" + mMaxTemp + "˚C");
                    }
                }
            }
        }


        /**
         * Nothing is released here; the next bindView overwrites the views.
         */
        @Override
        public void unbindView(GeneralWeatherExpandHeadItem item) {

        }
    }

    /**
     * Set through setWeatherJSONModel and read directly by the holder's bindView. When it is null,
     * all content binding except the sq icons is skipped.
     */
    private WeatherJSONModel mWeatherJSONModel;
}
