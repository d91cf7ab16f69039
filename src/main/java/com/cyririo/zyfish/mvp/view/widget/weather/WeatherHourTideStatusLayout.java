/*
 * A horizontal row of hourly tide cells for the weather detail screen, built by appending a label,
 * data cells and placeholder cells in the caller's order. For each hour, createChildView keeps the
 * given WeatherJSONModel in a field and scans that model's tide list for the entry closest in time
 * to the hour's tide sample. From that entry it picks a rising or falling icon. If the entry lies
 * within 30 minutes, the cell shows that high or low point instead, with its height and HH:mm
 * time. nearestTideJSONModel reads the stored model, so it only works after createChildView has
 * set it.
 */
package com.cyririo.zyfish.mvp.view.widget.weather;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.weather.model.HourlyJSONModel;
import com.cyririo.zyfish.weather.model.HourlyTideJSONModel;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherUtils;

import java.util.List;

/**
 * 天气详情页面上, 潮汐信息。 Layout
 */
public class WeatherHourTideStatusLayout extends LinearLayout {

    private Context mContext;
    /**
     * Assigned at the start of each two-argument createChildView call and read by
     * nearestTideJSONModel; the latest call's model replaces the previous one.
     */
    private WeatherJSONModel mWeatherJSONModel;

    private WeatherUtils mWeatherUtils;

    private int bgColor = 0xffc0e7f8;

    public WeatherHourTideStatusLayout(Context context) {
        super(context);
        initUI(context);
    }

    public WeatherHourTideStatusLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public WeatherHourTideStatusLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    private void initUI(Context context) {
        mContext = context;
        mWeatherUtils = WeatherUtils.getInstance(mContext);

        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * A null hourly or weather model adds no column.
     */
    public void createChildView(HourlyJSONModel hourlyJSONModel, WeatherJSONModel weatherJSONModel) {

        if (hourlyJSONModel != null && weatherJSONModel != null) {

            mWeatherJSONModel = weatherJSONModel;

            LayoutInflater inflater = LayoutInflater.from(mContext);
            View hourWaveItemView = inflater.inflate(R.layout.weather_detail_hour_tide_item_layout, this, false);

            TextView tideTimeTv = (TextView) hourWaveItemView.findViewById(R.id.weather_hour_tide_tv);
            ImageView tideIv = (ImageView) hourWaveItemView.findViewById(R.id.weather_hour_tide_iv);
            TextView tideValueTv = (TextView) hourWaveItemView.findViewById(R.id.weather_hour_tide_value_tv);

            // The time label starts hidden and is only shown for a high or low point. INVISIBLE
            // rather than GONE keeps its space, so cells with and without a time keep the same
            // height.
            tideTimeTv.setVisibility(View.INVISIBLE);

            if (hourlyJSONModel != null) {

                HourlyTideJSONModel compareTide = hourlyJSONModel.getHourlyTide();
                HourlyTideJSONModel nearestTide = nearestTideJSONModel(compareTide);
                HourTideImageType tideType = tideImageType(nearestTide, compareTide);

                // Within half an hour of the nearest high or low, that point replaces the hourly
                // sample. Example: sample at 36000s (10:00) and a high at 37200s (10:20) differ by
                // 1200s ≤ 1800, so the High icon, that point's height and the time "10:20" are
                // shown.
                if (Math.abs(nearestTide.getTimeSeconds() - compareTide.getTimeSeconds()) <= 30 * 60) {
                    if (nearestTide.getTideType() == HourlyTideJSONModel.TideType.TideHigh) {
                        tideType = HourTideImageType.TideImageHigh;
                    } else {
                        tideType = HourTideImageType.TideImageLow;
                    }
                    compareTide = nearestTide;
                }

                double tideHeight = compareTide.getTideHeight();
                int tideS = compareTide.getTimeSeconds();


                // 潮汐的图片类型(涨潮, 退潮, 高潮, 低潮)
                tideIv.setImageResource(tideImageResource(tideType));
                // Formats to one decimal place using the default locale, e.g. 0.84 becomes "0.8";
                // some locales use a comma as the separator.
                tideValueTv.setText("" + String.format("%.1f", tideHeight));

                // Replaces the formatted height with "--" when the chosen sample says no point
                // should be shown; the icon is still set.
                if (compareTide.isShouldShowPoint() == false) {
                    tideValueTv.setText("--");
                }


                if (tideType == HourTideImageType.TideImageHigh || tideType == HourTideImageType.TideImageLow) {
                    tideTimeTv.setVisibility(View.VISIBLE);
                    tideTimeTv.setText("" + timeFormatM(tideS));
                }
            }


            this.addView(hourWaveItemView);

        }
    }


    /**
     * Same 40dp right-aligned label cell as the other hourly rows, with 5dp of right padding and
     * 11dp grey text.
     */
    private TextView childTipView(String tipString) {
        TextView childTv = new TextView(mContext);
        int childTvWidth = DisplayUtils.dip2px(mContext, 40);

        int bottomPadding = DisplayUtils.dip2px(mContext, 5);

        LayoutParams childTvParams = new LayoutParams(childTvWidth, ViewGroup.LayoutParams.MATCH_PARENT);

        childTv.setPadding(0, 0, bottomPadding, 0);

        childTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        //画面上左右布局
        childTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        childTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        childTv.setTextColor(0xFF999999);
        childTv.setBackgroundResource(R.drawable.layer_right_small_line_bg);
        childTv.setLayoutParams(childTvParams);


        childTv.setText(tipString + "");

        return childTv;
    }

    public void createChildTipView() {
        this.addView(childTipView("潮汐"));
    }

    /**
     * Appends the hold-item placeholder layout with no data and no null check.
     */
    public void createChildView() {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View sunChildView = inflater.inflate(R.layout.weather_detail_hour_tide_hold_item_layout, this, false);
        this.addView(sunChildView);
    }

    /**
     * Splits seconds into hours and minutes and zero-pads each to two digits, e.g. 3900 gives
     * "01:05" and 37200 gives "10:20". Hours are not wrapped, so 90000 gives "25:00".
     */
    public String timeFormatM(int timeSeconds) {

        int hor = timeSeconds / 3600;
        int min = timeSeconds % 3600 / 60;

        String pHor = "" + hor;
        if (hor == 0) {
            pHor = "00";
        } else if (hor > 0 && hor < 10) {
            pHor = "0" + hor;
        }

        if (min == 0) {
            return pHor + ":00";
        } else if (min > 0 && min < 10) {
            return pHor + ":0" + min;
        } else {
            return pHor + ":" + min;
        }
    }


    /**
     * Up and Down describe the tide between points; High and Low are used when the hour is within
     * 30 minutes of such a point.
     */
    public enum HourTideImageType {
        TideImageUp,
        TideImageDown,
        TideImageHigh,
        TideImageLow
    }

    private int tideImageResource(HourTideImageType type) {

        // The starting value is the same as the High mapping, so a null type also gets the High
        // icon.
        int resID = R.drawable.mc_icon;

        if (type == HourTideImageType.TideImageHigh) {
            resID = R.drawable.mc_icon;
        } else if (type == HourTideImageType.TideImageLow) {
            resID = R.drawable.gc_icon;
        } else if (type == HourTideImageType.TideImageUp) {
            resID = R.drawable.zc_icon;
        } else if (type == HourTideImageType.TideImageDown) {
            resID = R.drawable.lc_icon;
        }

        return resID;
    }

    /**
     * Linear scan for the smallest absolute time difference. The strict > keeps the earlier list
     * entry on ties. Returns null when the tide list is null or empty.
     */
    private HourlyTideJSONModel nearestTideJSONModel(HourlyTideJSONModel hourlyTideJSONModel) {

        List<HourlyTideJSONModel> countDownLists = mWeatherJSONModel.getTideLists();
        if (countDownLists != null && countDownLists.size() > 0) {
            HourlyTideJSONModel nearestHourlyTideJSONModel = countDownLists.get(0);

            for (HourlyTideJSONModel tideJSONModel : countDownLists) {
                if (Math.abs(nearestHourlyTideJSONModel.getTimeSeconds() - hourlyTideJSONModel.getTimeSeconds()) > Math.abs(tideJSONModel.getTimeSeconds() - hourlyTideJSONModel.getTimeSeconds())) {
                    nearestHourlyTideJSONModel = tideJSONModel;
                }
            }
            return nearestHourlyTideJSONModel;
        }

        return null;
    }

    /**
     * A later high or an earlier low means the water is rising (Up); a later low or an earlier
     * high means it is falling (Down). Example: sample at 10:00 and nearest high at 11:30 gives
     * Up.
     */
    private HourTideImageType tideImageType(HourlyTideJSONModel nearestHourlyTideJSONModel, HourlyTideJSONModel hourlyTideJSONModel) {

        HourTideImageType tideType = HourTideImageType.TideImageHigh;

        if (nearestHourlyTideJSONModel.getTimeSeconds() > hourlyTideJSONModel.getTimeSeconds()) {
            if (nearestHourlyTideJSONModel.getTideType() == HourlyTideJSONModel.TideType.TideHigh) {
                tideType = HourTideImageType.TideImageUp;
            } else {
                tideType = HourTideImageType.TideImageDown;
            }
        } else {
            if (nearestHourlyTideJSONModel.getTideType() == HourlyTideJSONModel.TideType.TideHigh) {
                tideType = HourTideImageType.TideImageDown;
            } else {
                tideType = HourTideImageType.TideImageUp;
            }
        }

        return tideType;
    }

}
